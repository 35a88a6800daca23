package cm.tt.cmmediationchina.core.in;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMMgr;

/**
 * Parameters are looked up per ad platform name, such as the platform values declared in
 * IMediationConfig; a platform with no entry yields null.
 */
public interface IAdSdkParamsManager extends ICMMgr, ICMJson {


    @Nullable
    String getAppId(@NonNull String platform);

    @Nullable
    String getAppSecret(@NonNull String platform);

    /**
     * 获取AppKey
     *
     * @return app_key
     */
    @Nullable
    String getAppKey(@NonNull String platform);

    /**
     * 根据不同的广告平台, 获取不同的 参数信息
     *
     * @param platform 广告平台
     * @param key      参数名
     * @return appInfo
     */
    String getAppInfo(@NonNull String platform, @NonNull String key);
}
