/*
 * Stand-in for the Baidu Mobads SDK's splash focus icon parameters (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

public class SplashFocusParams {

    public static class Builder {
        /**
         * The margins are dropped here, while the SDK places its focus icon by them.
         */
        public Builder setIconRightMarginDp(int dp) {
            return this;
        }

        public Builder setIconBottomMarginDp(int dp) {
            return this;
        }

        public SplashFocusParams build() {
            return new SplashFocusParams();
        }
    }
}
