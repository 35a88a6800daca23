/*
 * An empty type binding the SDK dislike interaction callback interface.
 */
package ad.container;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
}
