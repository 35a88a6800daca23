/*
 * Contract for sharing a captured weather image to WeChat or QQ. It also caches today/tomorrow
 * weather data per share URL and supplies share text from a fixed list. Outcomes reach observers
 * as ShareListener callbacks: shareImage starts a share, and onShareFinished or notifyShareResult
 * later report how it ended.
 */
package app.share2;

import android.app.Activity;
import android.view.View;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.bean.ShareWeatherInfoBean;

import java.util.List;

public interface ShareManager extends ICMMgr, ICMObserver<ShareManager.ShareListener> {
    void init();

    void setShareUrl(String url);

    String getShareUrl();

    String getRandomShareContent();

    List<String> getShareContents();

    boolean isShareContent(String content);

    String getDefaultShareContent();

    void cacheShareInfo(String shareUrl, DailyBean dailyBean, RealTimeBean nowBean, long timeStamp);

    ShareWeatherInfoBean getShareInfo(String shareUrl, boolean today);

    void removeShareInfo(String shareUrl);

    boolean shareImage(Activity activity, View todayView, View yestView, int platform);

    void notifyShareResult(Object o, String msg);

    void onShareFinished(boolean isSuccess, String errMsg);

    IWXAPI getWxApi();

    void destroy();

    /**
     * Every callback has an empty body, so a listener overrides only the events it cares about.
     */
    abstract class ShareListener {
        public void onSuccess(int platform) {

        }

        public void onFailure(int platform, String msg) {

        }

        public void onCancel() {

        }

        public void onShareResult(Object result, String msg) {
        }
    }
}
