/*
 * Helpers for the Baidu ad SDK. They read app ids from the IAdSdkParamsManager that
 * CMMediationFactory creates, build per-key custom layout keys, and run SDK init. init builds and
 * starts the SDK config only when the baidu_ad platform has an app id. Unless an exception is
 * thrown first, it then sets the SDK permission flags and sHasInit, which hasInit reports, whether
 * or not an id was present.
 */
package cm.tt.cmmediationchina.utils;

import android.content.Context;
import android.text.TextUtils;

import cm.lib.utils.UtilsApp;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IAdSdkParamsManager;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

public class UtilsBaidu {

    public static final String TEST_APP_ID = "YOUR_BAIDU_APP_ID";


    /**
     * This flag is public and mutable; within this class it is set only by init and is never
     * reset.
     */
    public static boolean sHasInit = false;

    /**
     * For example, the key splash gives baidu_custom_layout_key_splash.
     */
    public static String getCustomLayoutKey(String key){
        return "baidu_custom_layout_key_" + key;
    }

    /**
     * Reads the id under the baidu_ad platform, which is the one init uses; the result may be
     * null, following the Nullable contract of getAppId.
     */
    public static String getAdAppId() {
        IAdSdkParamsManager adSdkParamsManager = CMMediationFactory.getInstance().createInstance(IAdSdkParamsManager.class);
        String baiduAdAppId = adSdkParamsManager.getAppId(IMediationConfig.VALUE_STRING_PLATFORM_BAIDU_AD);
        return baiduAdAppId;
    }

    /**
     * Reads the id under the baidu platform value, not baidu_ad, so it can differ from getAdAppId.
     */
    public static String getAppid(Context context) {
        IAdSdkParamsManager adSdkParamsManager = CMMediationFactory.getInstance().createInstance(IAdSdkParamsManager.class);
        String baiduAppId = adSdkParamsManager.getAppId(IMediationConfig.VALUE_STRING_PLATFORM_BAIDU);
        return baiduAppId;
    }

    public static String getTestId() {
        return "YOUR_BAIDU_TEST_AD_ID";
    }


    public static boolean hasInit() {
        return sHasInit;
    }

    public static void init(Context context) {
        try {
            String appId = getAdAppId();
            // With no baidu_ad id, the SDK config and the lock-screen setting are skipped, yet the
            // permission flags below are still applied.
            if (!TextUtils.isEmpty(appId)) {
                //初始化Builder
                BDAdConfig config = new BDAdConfig
                        .Builder()
                        .setAppName(UtilsApp.getMyAppName(context))
                        .setAppsid(appId)
                        .build(context);

                config.init();

                // 允许落地页在锁屏时展示
                AppActivity.canLpShowWhenLocked(true);
            }

            // 允许获取设备ID
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            // 允许获取地理位置信息
            MobadsPermissionSettings.setPermissionLocation(true);
            // 允许应用程序读取外部存储
            MobadsPermissionSettings.setPermissionStorage(true);
            // 允许获取设备上的应用列表
            MobadsPermissionSettings.setPermissionAppList(true);


            // This is set after all SDK calls, so an exception from any of them leaves the flag
            // unchanged and the catch only prints the stack trace.
            sHasInit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
