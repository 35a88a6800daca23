/*
 * Stand-in for the Pangle (TT) ad SDK's dislike dialog callbacks (see TTAdSdk).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        default void onSelected(int position, String value, boolean enforce) {
        }

        default void onCancel() {
        }

        default void onShow() {
        }
    }
}
