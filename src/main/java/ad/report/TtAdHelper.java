/*
 * Helpers around TTAdSdk: manager access, layout key names, the app id, per-type slot ids, and
 * initialisation. init takes the app id from getAppId2 and uses isSdkReady so it does not
 * initialise the SDK a second time. It runs only in the main process.
 */
package ad.report;

import android.content.Context;
import android.text.TextUtils;

import cm.lib.utils.UtilsSystem;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.in.IAdSdkParamsManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtAdHelper {
  
  public static TTAdManager getAdManager() {
    return TTAdSdk.getAdManager();
  }
  
  /**
   * Every listed case yields the prefix followed by the number, and any other type yields the bare
   * prefix. For example, 3 gives "tt_custom_layout_key_3" and 7 gives "tt_custom_layout_key_".
   */
  public static String getCustomLayoutKey(int adType) {
    String template_custom_layout_key = "tt_custom_layout_key_";
    switch (adType) {
      case 2:
        template_custom_layout_key = "tt_custom_layout_key_" + 2;
        break;
      case 3:
        template_custom_layout_key = "tt_custom_layout_key_" + 3;
        break;
      case 4:
        template_custom_layout_key = "tt_custom_layout_key_" + 4;
        break;
      case 5:
        template_custom_layout_key = "tt_custom_layout_key_" + 5;
        break;
      case 16:
        template_custom_layout_key = "tt_custom_layout_key_" + 16;
        break;
    }
    return template_custom_layout_key;
  }
  
  public static String getAppId2(Context context) {
    // In debug mode a fixed debug id is returned. Otherwise the id comes from the params manager
    // under the platform key "tt".
    if (CMMediationFactory.sDebug) return "YOUR_DEBUG_APP_ID";
    return CMMediationFactory.getInstance().createInstance(IAdSdkParamsManager.class).getAppId("tt");
  }
  
  //渠道广告位
  public static String getAdSlotId(String adType) {
    // An empty or unlisted type yields an empty string, and several types share one slot id. The
    // initial value is replaced in every listed case.
    if (TextUtils.isEmpty(adType)) return "";
    String adSlotId = "901121041";
    switch (adType) {
      case "draw_ad": //draw
        adSlotId = "901121041";
        break;
      case "banner": //banner
        adSlotId = "901121246";
        break;
      case "rewarded_video": //激励视频
        adSlotId = "901121365";
        break;
      case "fullscreen_video": // 全屏视频
        adSlotId = "901121375";
        break;
      case "interstitial": //插屏
        adSlotId = "901121133";
        break;
      case "h_interstitial": //插屏
        adSlotId = "945509693";
        break;
      case "custom_splash": // 开屏
      case "splash": // 开屏
        adSlotId = "801121648";
        break;
      case "custom_native":
      case "fox_wall":
      case "fox_wall2":
      case "native_banner":
        adSlotId = "901121737";
        break;
      case "native": //native
        adSlotId = "901121253";
        break;
      case "nativevertical_video": //feed视频
        adSlotId = "901121041";
        break;
      default:
        return "";
    }
    return adSlotId;
  }
  
  public static void init(Context context, TTAdSdk.InitCallback initCallback) {
    try {
      // Nothing is initialised outside the main process, with an empty app id, or when the SDK
      // already reports success. In those cases initCallback is never called, and any Exception or
      // Error raised here is swallowed.
      if (UtilsSystem.isMainProcess(context)) {
        String appId = getAppId2(context);
        if (!TextUtils.isEmpty(appId) && !isSdkReady()) {
          // The configuration uses a texture view, turns notifications off, allows pages over the
          // lock screen, disables SDK debug output and enables multi-process support.
          TTAdConfig config = new TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(true)
            .appName(context.getString(R.string.app_name))
            .titleBarTheme(1)
            .allowShowNotify(false)
            .allowShowPageWhenScreenLock(true)
            .debug(false)
            .directDownloadNetworkType(4, 5, 6, 3)
            .supportMultiProcess(true)
            .build();
          TTAdSdk.init(context, config, initCallback);
        }
      }
    } catch (Exception | Error e) {
    }
  }
  
  public static boolean isSdkReady() {
    return TTAdSdk.isInitSuccess();
  }
}
