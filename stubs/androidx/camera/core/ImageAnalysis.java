/*
 * Stand-in for CameraX (androidx.camera): frame analysis. The code builds it but sets no analyzer,
 * so it only keeps its settings.
 */
package androidx.camera.core;

import android.util.Size;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    private ImageAnalysis() {
    }

    public static final class Builder {
        /**
         * Both setters drop their argument here; CameraX's builder applies it to the built use
         * case.
         */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
