/*
 * Captures two views into one bitmap, saves it to disk and sends it to a WeChat chat, the WeChat
 * timeline or QQ, then reports the outcome to ShareListener observers. shareImage records the
 * target in pendingChannel and runs capture, save and send as a thread-pool task. When sending
 * succeeds, the task's onComplete sets pendingResult. The next onShareFinished call, from QQ's
 * IUiListener callbacks or from outside, then reports success or failure once and clears both
 * flags. The same object caches a two-entry today/tomorrow ShareWeatherInfoBean list per share URL
 * and serves share texts loaded once from a string-array resource.
 */
package app.share2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.core2.AppFactory;
import app.weather.base.core.icon.SkyconIconMapper;
import app.weather.base.util.AirQualityUtil;
import app.weather.base.util.BitmapSaver;
import app.weather.base.util.ViewBitmapUtil;

import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.logic.utils.DateUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weather.app.R;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.bean.ShareWeatherInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManagerImpl extends CMObserverIntelligence<ShareManager.ShareListener> implements ShareManager, IUiListener {

    public IWXAPI wxApi;
    /**
     * Platform code of the share in progress, as matched in shareImage (0 WeChat chat, 1 WeChat
     * timeline, 2 QQ). The value -1 means no share is in progress, and then onShareFinished
     * reports nothing.
     */
    public int pendingChannel = -1;
    /**
     * True only after a send request went out and no outcome has been reported yet. It gates
     * onShareFinished so that each share reports once.
     */
    public boolean pendingResult;
    public Tencent tencent;
    /**
     * Written inside the thread-pool task's onRun and read in its onComplete to choose between
     * reporting failure and waiting for a result.
     */
    public boolean shareSuccess;
    public ICMThreadPool threadPool = SolroVexFactory.getInstance().createInstance(ICMThreadPool.class);

    public String shareUrl;
    public List<String> shareContents = new ArrayList<>();
    /**
     * Keyed by share URL; each value holds today's entry at index 0 and tomorrow's at index 1.
     */
    public Map<String, List<ShareWeatherInfoBean>> shareInfos = new HashMap<>();

    @Override
    public void init() {
        // init must run before shareImage, because shareImage reads the wxApi field directly for
        // its WeChat install check and getWxApi is what fills that field.
        pendingResult = false;
        getWxApi();
    }

    @Override
    public boolean isShareContent(String content) {
        return shareContents.contains(content);
    }

    @Override
    public String getDefaultShareContent() {
        List<String> shareContents = getShareContents();
        // Falls back to an empty string when the resource array has no items.
        return shareContents.isEmpty() ? "" : shareContents.get(0);
    }

    @Override
    public void cacheShareInfo(String shareUrl, DailyBean dailyBean, RealTimeBean nowBean, long timeStamp) {
        List<ShareWeatherInfoBean> list = buildShareInfo(dailyBean, nowBean, timeStamp);
        // A second call with the same URL replaces the earlier list.
        shareInfos.put(shareUrl, list);
    }

    @Override
    public ShareWeatherInfoBean getShareInfo(String shareUrl, boolean today) {
        List<ShareWeatherInfoBean> list = shareInfos.get(shareUrl);
        // An unknown URL or an empty list gives null. Otherwise today maps to index 0 and tomorrow
        // to index 1, when that index exists.
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (today) {
            return list.get(0);
        }
        if (list.size() >= 2) {
            return list.get(1);
        }
        return null;
    }

    @Override
    public void removeShareInfo(String shareUrl) {
        shareInfos.remove(shareUrl);
    }

    private Bitmap captureViewPair(View todayView, View yestView) {
        try {
            // Any failure while drawing or merging the views becomes null, which shareImage's task
            // treats as a failed share.
            return ViewBitmapUtil.mergeBitmaps(ViewBitmapUtil.viewToBitmap(todayView), ViewBitmapUtil.viewToBitmap(yestView));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getShareImageDir() {
        File dcim = AppFactory.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // getExternalFilesDir returns null when shared storage is unavailable. In that case the
        // external storage root itself is used, without the share_img subfolder.
        String shareImageDir = dcim == null ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : dcim.getAbsolutePath() + "/share_img";
        return shareImageDir;
    }

    private String saveBitmapToShareDir(Bitmap bitmap) {
        return BitmapSaver.saveBitmap(bitmap, getShareImageDir());
    }

    private boolean shareImageToTimeline(String filePath) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = filePath;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timeline scene posts to the WeChat timeline, and the current time serves as the
        // request's transaction id. The method returns true once the request has been handed to
        // sendReq.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        getWxApi().sendReq(req);
        return true;
    }

    private boolean shareImageToSession(String filePath) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = filePath;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Same request as the timeline share, except that it uses the chat scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        getWxApi().sendReq(req);
        return true;
    }

    private boolean shareImageToQQ(Activity activity, String filePath) {
        // A missing or finishing activity cannot host the QQ share screen, so this returns false
        // and the task's onComplete reports failure.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (tencent == null) {
            // Created lazily once and reused for later QQ shares.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppFactory.getApplication());
        }
        Bundle bundle = new Bundle();
        // image share request
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", filePath);
        bundle.putString("appName", activity.getString(R.string.app_name));
        // Passing this object as the IUiListener routes QQ's outcome into onComplete, onError or
        // onCancel, and from there into onShareFinished.
        tencent.shareToQQ(activity, bundle, this);
        return true;
    }

    @Override
    public void notifyShareResult(Object o, String msg) {
        // Passes the result straight to every observer, regardless of the pending-share flags.
        notifyListener(listener -> listener.onShareResult(o, msg));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onShareFinished(boolean isSuccess, String errMsg) {
        // With no request sent, there is nothing to report, so repeated or stray calls are
        // ignored.
        if (!pendingResult) {
            return;
        }
        // Cleared before the channel check, so the gate closes even when no channel is recorded.
        pendingResult = false;
        if (pendingChannel == -1) {
            return;
        }
        if (isSuccess) {
            notifyListener(listener -> listener.onSuccess(pendingChannel));
        } else {
            notifyListener(listener -> listener.onFailure(pendingChannel, errMsg));
        }
        pendingChannel = -1;
    }

    @Override
    public void onCancel() {
        // A cancelled QQ share is reported to listeners as a failure, with this message.
        onShareFinished(false, "用户取消QQ分享");
    }

    @Override
    public void onComplete(Object o) {
        onShareFinished(true, "");
    }

    @Override
    public void onError(UiError uiError) {
        onShareFinished(false, uiError.errorMessage);
    }

    @Override
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            // Created and registered once; later calls return the same instance.
            wxApi = WXAPIFactory.createWXAPI(AppFactory.getApplication(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }

    @Override
    public boolean shareImage(Activity activity, View todayActionTableView, View tomorrowView, int platform) {
        // Recorded before validation; each early-failure path below resets it to -1.
        pendingChannel = platform;
        // Only this invalid-input case returns false. All other outcomes return true and reach the
        // caller through listeners.
        if (activity == null || activity.isFinishing() || todayActionTableView == null) {
            Log.d(ShareManagerImpl.class.getSimpleName(), "share fail activity or view is null");
            pendingChannel = -1;
            return false;
        }
        // platform 2 is QQ, the others need WeChat
        if (platform != 2 && !wxApi.isWXAppInstalled()) {
            pendingChannel = -1;
            notifyListener(cmListener -> cmListener.onFailure(platform, "您还没安装微信客户端"));
            return true;
        }
        // Reset so that a task which returns early from onRun leaves it false, and onComplete then
        // reports failure.
        shareSuccess = false;
        threadPool.run(new ICMThreadPoolListener() {
            @Override
            public void onRun() {
                Bitmap bitmap = captureViewPair(todayActionTableView, tomorrowView);
                if (bitmap == null) {
                    Log.d(getClass().getSimpleName(), "share fail bitmap null");
                    shareSuccess = false;
                    return;
                }
                String filePath = saveBitmapToShareDir(bitmap);
                // An empty saved path leaves shareSuccess false from the reset above, so this case
                // also ends as a failure.
                if (TextUtils.isEmpty(filePath)) {
                    Log.d(getClass().getSimpleName(), "share fail filePath null");
                    return;
                }
                // A platform value other than 0, 1 or 2 matches no case, so shareSuccess stays
                // false and the share fails.
                switch (platform) {
                    case 0:
                        shareSuccess = shareImageToSession(filePath);
                        break;
                    case 1:
                        shareSuccess = shareImageToTimeline(filePath);
                        break;
                    case 2:
                        shareSuccess = shareImageToQQ(activity, filePath);
                        break;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!shareSuccess) {
                    pendingChannel = -1;
                    notifyListener(cmListener -> cmListener.onFailure(platform, "分享失败"));
                } else {
                    // The request was sent, so the share now waits for onShareFinished to deliver
                    // the final outcome.
                    pendingResult = true;
                }
            }
        });
        return true;
    }

    private List<ShareWeatherInfoBean> buildShareInfo(DailyBean dailyBean, RealTimeBean realTimeBean, long timeStamp) {
        // timeStamp is in seconds, and tomorrow is exactly 86,400,000 ms later. For example, 100 s
        // gives 100,000 ms for today and 86,500,000 ms for tomorrow.
        long milliseconds = timeStamp * 1000;
        long tomorrowMilliseconds = milliseconds + 1000 * 60 * 60 * 24;
        String dateToday = DateUtil.getYMDString(milliseconds);
        String dateTomorrow = DateUtil.getYMDString(tomorrowMilliseconds);
        List<ShareWeatherInfoBean> list = new ArrayList<>();
        ShareWeatherInfoBean today = new ShareWeatherInfoBean();
        today.setTimeMillis(milliseconds);
        ShareWeatherInfoBean tomorrow = new ShareWeatherInfoBean();
        tomorrow.setTimeMillis(tomorrowMilliseconds);
        try {
            // 设置温度
            List<DailyBean.AvgBean> temperature = dailyBean.getTemperature();
            if (temperature != null && !temperature.isEmpty()) {
                for (DailyBean.AvgBean bean : temperature) {
                    // Fractions are truncated, so min 12.7 and max 20.3 give "12-20". A bean's
                    // date is matched to a day by whether it contains that day's string.
                    String heat = (int) bean.getMin() + "-" + (int) bean.getMax();
                    if (bean.getDate().contains(dateToday)) {
                        today.setHeat(heat);
                    } else if (bean.getDate().contains(dateTomorrow)) {
                        tomorrow.setHeat(heat);
                    }
                }
            }
            // Sky condition and air quality are set only on today's entry.
            if (realTimeBean != null) {
                String skycon = realTimeBean.getSkycon();
                if (skycon != null) {
                    SkyconIconMapper skyconIconMapper = SkyconIconMapper.fromSkycon(skycon);
                    today.setSkycon(skyconIconMapper.getIcon(true));
                }
                // 设置空气质量
                RealTimeBean.AirQualityBean airQuality = realTimeBean.getAir_quality();
                if (airQuality != null) {
                    float aqi = airQuality.getAqi().getChn();
                    // The index is truncated to an int for the description but stored unrounded as
                    // the number.
                    today.setAirDesc(AirQualityUtil.getAirQualityDesc((int) aqi));
                    today.setAirNum(aqi);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null dailyBean, is swallowed. Fields set before
            // it remain, and both entries are still returned.
            e.printStackTrace();
        }
        list.add(today);
        list.add(tomorrow);
        return list;
    }

    @Override
    public List<String> getShareContents() {
        // Filled from the resource only while the list is empty. The returned list is the field
        // itself, so callers see, and can change, the cached list.
        if (shareContents.isEmpty()) {
            Context context = AppFactory.getApplication();
            String[] shareContentArr = context.getResources().getStringArray(R.array.share_content_array);
            shareContents.addAll(Arrays.asList(shareContentArr));
        }
        return shareContents;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String getShareUrl() {
        return this.shareUrl;
    }

    @Override
    public String getRandomShareContent() {
        List<String> shareContents = getShareContents();
        int min = 0;
        int max = shareContents.size() - 1;
        // Math.random() is in [0,1), so with 5 items this gives 0 to 4.999, which the cast turns
        // into 0 to 4. The list must be non-empty; with no items, get(0) throws.
        int random = (int) (min + Math.random() * (max - min + 1));
        return shareContents.get(random);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onWarning(int i) {

    }
}
