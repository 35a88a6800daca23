/*
 * Stand-in for the Baidu Mobads SDK's request parameters (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    public static class Builder {
        /**
         * Settings are dropped in this stub, unlike the SDK, which sends them with its request.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
