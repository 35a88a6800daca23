/*
 * Keeps a TTRewardVideoAd and its RewardAdInteractionListener together as one object, in public
 * fields set at construction.
 */
package ad.model.wrapper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoHolder {
	public TTRewardVideoAd rewardVideoAd;
	public TTRewardVideoAd.RewardAdInteractionListener rewardListener;
	public RewardVideoHolder(TTRewardVideoAd ad, TTRewardVideoAd.RewardAdInteractionListener listener) {
		this.rewardVideoAd = ad;
		this.rewardListener = listener;
	}
}
