/*
 * Adapts the Baidu mobile ads SDK to the mediation AdDisplayer contract. Each load method builds
 * an SDK ad object and forwards its SDK callbacks to the caller's AdEventListener. Success reaches
 * the listener either as the raw SDK object through onAdLoaded, or as an AdResponse wrapping the
 * first native response through onAdResult. Each show method then picks its path from the runtime
 * type of MediationAd.adObject, so an ad must be shown by the method that matches how it was
 * loaded. Load methods return true once the request is started, and false when construction
 * throws.
 */
package ad.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cm.logic.tool.CMSplashActivity;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.utils.UtilsBaidu;
import cm.tt.cmmediationchina.view.BaiduInterstitialActivity;
import cm.tt.cmmediationchina.view.CMBaiduCustomNativeView;
import cm.tt.cmmediationchina.view.CMCustomNativeView;

import com.baidu.mobads.sdk.api.AdSize;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashFocusParams;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.mobads.sdk.api.XAdNativeResponse;

import ad.container.CustomViewFactory;
import ad.contract.AdDisplayer;
import ad.contract.AdEventListener;

import java.util.List;

import org.json.JSONObject;

public class BaiduAdSource extends BaseAdDisplay implements AdDisplayer {

	@Override
	public boolean canShowAdView(MediationAd data, ViewGroup adContainer) {
		// Delegates to the inherited showAd with the same arguments and returns its result.
		return showAd(data, adContainer);
	}

	@Override
	public boolean loadAdWithDetail(String adId, int loadingID, String loadingStyle, int type, int tollgate, final AdEventListener listener) {
		Context context = CMMediationFactory.getApplication();
		try {
			// Builds a banner AdView on the application context. Every forwarded event checks the
			// listener first, because the caller may pass null.
			final AdView adView = new AdView(context, AdSize.Banner, adId);
			adView.setListener(new AdViewListener() {
				@Override
				public void onAdReady(AdView adView) {
					if (listener != null) listener.onAdLoaded(adView);
				}
				@Override
				public void onAdFailed(String statusCode) {
					if (listener != null) listener.onAdFailed(-1, statusCode);
					// The view is destroyed right after the failure is reported, which releases
					// its SDK resources.
					adView.destroy();
				}
				@Override
				public void onAdClose(JSONObject jsonObject) {
					if (listener != null) listener.onAdClose();
					// On close the view is detached from its container before it is destroyed, so
					// the layout never keeps a destroyed view.
					UtilsAd.removeViewFromParent(adView);
					adView.destroy();
				}
				@Override
				public void onAdClick(JSONObject jsonObject) {
					if (listener != null) listener.onAdClicked();
				}
				@Override
				public void onAdShow(JSONObject jsonObject) {
					if (listener != null) listener.onAdImpression();
				}
				@Override
				public void onAdSwitch() {
				}
			});
			// True only means the view and its listener were set up; false means the SDK
			// constructor threw.
			return true;
		} catch (Exception throwable) {
			return false;
		}
	}

	@Override
	public boolean handleActivityResult(Activity activity, Object adObject) {
		// Registers the splash focus transition on the activity, with the focus icon 15 dp from
		// the right and 95 dp from the bottom. The callbacks only log, and the method always
		// returns true.
		SplashFocusParams focusParams = new SplashFocusParams.Builder()
			.setIconRightMarginDp(15)
			.setIconBottomMarginDp(95)
			.build();
		SplashAd.registerEnterTransition(activity, focusParams, new SplashAd.SplashFocusAdListener() {
			@Override
			public void onAdClick() {
				// 聚焦广告点击回调
				Log.i("zhangsan", "onAdClick");
			}

			@Override
			public void onAdClose() {
				// 聚焦广告关闭回调
				Log.i("zhangsan", "onAdClose");
			}

			@Override
			public void onAdIconShow() {
				// 聚焦icon动画顺利展示回调
				Log.i("zhangsan", "onAdIconShow");
			}

			@Override
			public void onLpClosed() {
				// 点击后跳转的落地页关闭回调
				Log.i("zhangsan", "onLpClosed");
			}
		});
		return true;
	}

	@Override
	public boolean startMainActivity(CMSplashActivity activity, Intent intent, Object adObject) {
		if (adObject instanceof SplashAd) {
			SplashAd ad = (SplashAd) adObject;
			// finishAndJump gets the target intent and activity::finish as its callback, so the
			// splash activity is finished through the SDK. The ad is destroyed only after that
			// call.
			ad.finishAndJump(intent, activity::finish);
			ad.destroy();
			return true;
		}
		return false;
	}
	@Override
	public boolean showInterstitialAd(MediationAd state, Activity activity) {
		// An interstitial that arrived as a native AdResponse is rendered by a dedicated activity,
		// which receives the whole MediationAd.
		if (state.adObject instanceof AdResponse) {
			BaiduInterstitialActivity.launch(activity, state);
			return true;
		}
		return false;
	}

	@Override
	public boolean showSplashInActivity(MediationAd data, Activity activity, boolean canPause) {
		// Handles only a RewardVideoAd, and shows it only once isReady is true; any other object
		// or an unready ad returns false.
		if (data.adObject instanceof RewardVideoAd) {
			RewardVideoAd ad = (RewardVideoAd) data.adObject;
			if (ad.isReady()) {
				ad.show();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean showBannerAd(MediationAd data, final ViewGroup adContainer) {
		// Requires a non-null ad, ad item and container, plus an AdResponse that holds an
		// XAdNativeResponse; any other shape returns false.
		if (data != null && data.adItem != null && adContainer != null) {
			if (data.adObject instanceof AdResponse) {
				AdResponse response = (AdResponse) data.adObject;
				if (response.getAdObject() instanceof XAdNativeResponse) {
					XAdNativeResponse ad = (XAdNativeResponse) response.getAdObject();
					FeedNativeView adView = new FeedNativeView(adContainer.getContext());
					// When the user dislikes the ad, the view is removed and the close is reported
					// through the listener that the load call stored on the AdResponse.
					ad.setAdDislikeListener(() -> {
						UtilsAd.removeViewFromParent(adView);
						response.getListener().onAdClose();
					});
					adView.setAdData(ad);
					return UtilsAd.showAdView(adView, adContainer, data);
				}
			}
		}
		return false;
	}

	/**
	 * Requests native feed ads and hands the first one to the listener, wrapped in an AdResponse
	 * tagged "custom_native"; showAdWithOptions binds that form to a custom view. Load errors
	 * arrive later through onAdFailed.
	 */
	@Override
	public boolean loadRewardAd(String adId, final AdEventListener listener) {
		Context context = CMMediationFactory.getApplication();
		try {
			BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, adId);
			mBaiduNativeManager.setCacheVideoOnlyWifi(true);
			//参数列表
			final RequestParameters requestParameters = new RequestParameters.Builder()
				.downloadAppConfirmPolicy(3)
				.build();
			BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
				@Override
				public void onNativeLoad(List<NativeResponse> list) {
					// A null or empty list triggers no callback at all, so the listener hears
					// neither success nor failure.
					if (list != null && list.size() > 0) {
						// Only the first response is used. The listener is kept on the AdResponse
						// so later dislike and close events can reach it.
						AdResponse response = new AdResponse(BaiduAdSource.this, "custom_native");
						response.setAdObject(list.get(0));
						response.setListener(listener);
						response.setExtra(new Bundle());
						if (listener != null) listener.onAdResult(response);
					}
				}
				@Override
				public void onNativeFail(int code, String message) {
					if (listener != null) listener.onAdFailed(code, message);
				}
				@Override
				public void onNoAd(int code, String message) {
					if (listener != null) listener.onAdFailed(code, message);
				}
				@Override
				public void onVideoDownloadSuccess() {
				}
				@Override
				public void onVideoDownloadFailed() {
				}
				@Override
				public void onLpClosed() {
				}
			};
			mBaiduNativeManager.loadFeedAd(requestParameters, feedAdListener);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Loads a full-screen video ad bound to the shared CMMediationFactory.sActivity;
	 * showInterstitialWithFlag shows it once it is ready.
	 */
	@Override
	public boolean loadInterstitialAd(String adId, final AdEventListener listener, boolean canPause) {
		try {
			// A one-element array lets the anonymous listener refer to the ad while it is still
			// being constructed; onAdLoaded reads holder[0] after it has been assigned.
			final FullScreenVideoAd[] holder = new FullScreenVideoAd[1];
			holder[0] = new FullScreenVideoAd(CMMediationFactory.sActivity, adId, new FullScreenVideoAd.FullScreenVideoAdListener() {
				@Override
				public void onAdShow() {
					if (listener != null) listener.onAdImpression();
				}
				@Override
				public void onAdClick() {
					if (listener != null) listener.onAdClicked();
				}
				@Override
				public void onAdClose(float v) {
					if (listener != null) listener.onAdClose();
				}
				@Override
				public void onAdFailed(String s) {
					if (listener != null) listener.onAdFailed(-1, s);
				}
				@Override
				public void onVideoDownloadSuccess() {
				}
				@Override
				public void onVideoDownloadFailed() {
				}
				@Override
				public void playCompletion() {
					if (listener != null) listener.onVideoComplete();
				}
				@Override
				public void onAdLoaded() {
					if (listener != null) listener.onAdLoaded(holder[0]);
				}
				@Override
				public void onAdSkip(float v) {
				}
			}, true);
			holder[0].load();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Looks up a view class name in options, under a key built from this platform and
	 * "custom_native". An empty name, or a class that cannot be created, falls back to the
	 * built-in Baidu view.
	 */
	@Override
	public boolean showAdWithOptions(MediationAd data, final ViewGroup adContainer, @Nullable Bundle options) {
		if (data == null || data.adObject == null || data.adItem == null) return false;
		if (data.adObject instanceof AdResponse) {
			Context context = adContainer.getContext();
			CMCustomNativeView view = null;
			String clsName = CustomViewFactory.getBundleString(options, CustomViewFactory.buildClassName(getPlatform(), "custom_native"));
			if (!TextUtils.isEmpty(clsName)) {
				view = CustomViewFactory.createCustomView(context, clsName);
			}
			if (view == null) {
				view = new CMBaiduCustomNativeView(context);
			}
			// If binding fails, control falls through to the base class implementation.
			if (view.bindAd((AdResponse) data.adObject, options)) {
				return UtilsAd.showAdView(view, adContainer, data);
			}
		}
		return super.showAdWithOptions(data, adContainer, options);
	}

	/**
	 * Splash and reward ads report SDK readiness, and native responses report availability on the
	 * application context. Any other object, including null, counts as valid.
	 */
	@Override
	public boolean isValid(Object adObject) {
		if (adObject instanceof SplashAd) {
			return ((SplashAd)adObject).isReady();
		}
		if (adObject instanceof RewardVideoAd) {
			return ((RewardVideoAd)adObject).isReady();
		}
		if (adObject instanceof AdResponse) {
			AdResponse response = (AdResponse) adObject;
			if (response.getAdObject() instanceof NativeResponse) {
				return ((NativeResponse)response.getAdObject()).isAdAvailable(CMMediationFactory.getApplication());
			}
		}
		return true;
	}

	/**
	 * Reports whether the Baidu SDK has been set up, as UtilsBaidu tracks it.
	 */
	@Override
	public boolean hasInit() {
		return UtilsBaidu.hasInit();
	}

	@Override
	public boolean showDrawAd(MediationAd data, final ViewGroup adContainer) {
		// Only a banner AdView is handled here; it is added to the container through
		// UtilsAd.showAdView.
		if (data == null || data.adObject == null || data.adItem == null) return false;
		// banner
		if (data.adObject instanceof AdView) {
			return UtilsAd.showAdView((AdView) data.adObject, adContainer, data);
		}
		return false;
	}

	@Override
	public boolean showNativeAd(MediationAd data, final ViewGroup adContainer) {
		// A SplashAd from loadAdInterstitial is shown directly into the given container.
		if (data.adObject instanceof SplashAd) {
			SplashAd ad = (SplashAd) data.adObject;
			ad.show(adContainer);
			return true;
		}
		return false;
	}
	/**
	 * Runs the same feed request as loadRewardAd, but tags the AdResponse "native".
	 */
	@Override
	public boolean loadVideoAd(String adId, int width, int height, final AdEventListener listener) {
		Context context = CMMediationFactory.getApplication();
		try {
			BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, adId);
			mBaiduNativeManager.setCacheVideoOnlyWifi(true);
			//参数列表
			final RequestParameters requestParameters = new RequestParameters.Builder()
				.downloadAppConfirmPolicy(3)
				.build();
			BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
				@Override
				public void onNativeLoad(List<NativeResponse> list) {
					if (list != null && list.size() > 0) {
						AdResponse response = new AdResponse(BaiduAdSource.this, "native");
						response.setAdObject(list.get(0));
						response.setListener(listener);
						response.setExtra(new Bundle());
						if (listener != null) listener.onAdResult(response);
					}
				}

				@Override
				public void onNativeFail(int code, String message) {
					if (listener != null) listener.onAdFailed(code, message);
				}
				@Override
				public void onNoAd(int code, String message) {
					if (listener != null) listener.onAdFailed(code, message);
				}
				@Override
				public void onVideoDownloadSuccess() {
				}
				@Override
				public void onVideoDownloadFailed() {
				}
				@Override
				public void onLpClosed() {
				}
			};
			mBaiduNativeManager.loadFeedAd(requestParameters, feedAdListener);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean showInterstitialWithFlag(MediationAd data, Activity act, boolean flag) {
		// Shows a FullScreenVideoAd from loadInterstitialAd once it is ready; anything else
		// returns false.
		if (data == null || data.adObject == null) return false;
		if (data.adObject instanceof FullScreenVideoAd) {
			FullScreenVideoAd ad = (FullScreenVideoAd) data.adObject;
			if (ad.isReady()) {
				ad.show();
				return true;
			}
		}
		return false;
	}
	/**
	 * Loads a SplashAd on the application context with the extras below, and passes the SDK object
	 * itself to onAdLoaded. startMainActivity and showNativeAd consume it later.
	 */
	@Override
	public boolean loadAdInterstitial(String adId, final AdEventListener listener) {
		try {
			// This holder works like the one in loadInterstitialAd, so the callbacks can reach the
			// SplashAd that is assigned further down.
			final SplashAd[] holder = new SplashAd[1];
			Context context = CMMediationFactory.getApplication();
			RequestParameters.Builder builder = new RequestParameters.Builder()
				.addExtra("timeout", "4200")
				.addExtra("fetchAd", "false")
				.addExtra("displayDownloadInfo", "false")
				.addExtra("use_dialog_frame", "false")
				.addExtra("display_region", "false")
				.addExtra("region_click", "false");
			SplashInteractionListener splashInteractionListener = new SplashInteractionListener() {
				@Override
				public void onAdCacheSuccess() {
				}
				@Override
				public void onADLoaded() {
					if (listener != null) listener.onAdLoaded(holder[0]);
				}
				@Override
				public void onAdCacheFailed() {
				}
				@Override
				public void onAdFailed(String s) {
					if (listener != null) listener.onAdFailed(-1, s);
					// A failed splash is destroyed after the failure is reported.
					holder[0].destroy();
				}
				@Override
				public void onLpClosed() {
					// Closing the landing page is reported as an impression and destroys the splash
					// ad.
					if (listener != null) listener.onAdImpression();
					holder[0].destroy();
				}
				@Override
				public void onAdDismissed() {
					if (listener != null) listener.onAdClose();
				}
				@Override
				public void onAdPresent() {
					if (listener != null) listener.onAdImpression();
				}
				@Override
				public void onAdClick() {
					if (listener != null) listener.onAdClicked();
				}
			};
			// The listener is built before the ad, so holder[0] is set only here; callbacks that
			// arrive later read the ad from the array.
			holder[0] = new SplashAd(context, adId, builder.build(), splashInteractionListener);
			holder[0].load();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Ignores type and tollgate and runs the same native feed request as loadRewardAd.
	 */
	@Override
	public boolean loadAdWithCount(String id, int type, int tollgate, AdEventListener listener) {
		return loadRewardAd(id, listener);
	}

	/**
	 * Loads a RewardVideoAd bound to the shared activity, and returns false before trying if that
	 * activity is null. showSplashInActivity shows the loaded ad.
	 */
	@Override
	public boolean loadAdWithFlag(String adId, final AdEventListener listener, boolean canPause) {
		Activity activity = CMMediationFactory.sActivity;
		if (activity == null) return false;
		try {
			final RewardVideoAd[] holder = new RewardVideoAd[1];
			holder[0] = new RewardVideoAd(activity, adId, new RewardVideoAd.RewardVideoAdListener() {
				@Override
				public void onAdClick() {
					if (listener != null) listener.onAdClicked();
				}
				@Override
				public void onAdClose(float v) {
					if (listener != null) listener.onAdClose();
				}
				@Override
				public void onAdFailed(String s) {
					if (listener != null) listener.onAdFailed(-1, s);
				}
				@Override
				public void onVideoDownloadSuccess() {
				}
				@Override
				public void onVideoDownloadFailed() {
				}
				@Override
				public void playCompletion() {
					if (listener != null) listener.onVideoComplete();
				}
				@Override
				public void onAdShow() {
					if (listener != null) listener.onAdImpression();
				}
				@Override
				public void onAdSkip(float v) {
				}
				@Override
				public void onAdLoaded() {
					if (listener != null) listener.onAdLoaded(holder[0]);
				}
				@Override
				public void onRewardVerify(boolean b) { if (listener != null) listener.onRewarded();}
			});
			holder[0].load();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * This platform key is also part of the custom view lookup key in showAdWithOptions.
	 */
	@Override
	public String getPlatform() {
		return "baidu_ad";
	}

	@Override
	public boolean isAdReady(MediationAd data) {
		if(data.adObject instanceof AdView) {
			AdView adView = (AdView) data.adObject;
			adView.destroy();
			return true;
		}
		if(data.adObject instanceof SplashAd) {
			SplashAd splashAd = (SplashAd) data.adObject;
			splashAd.destroy();
			return true;
		}
		if(data.adObject instanceof InterstitialAd) {
			InterstitialAd inter = (InterstitialAd) data.adObject;
			inter.destroy();
			return true;
		}
		return false;
	}
}
