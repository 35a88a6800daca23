/*
 * Stand-in for the GDT (Tencent) ad SDK's video options; the stand-in plays no video.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        /**
         * Dropped here; the real builder keeps these.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
