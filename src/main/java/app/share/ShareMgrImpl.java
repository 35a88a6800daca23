/*
 * Shares a local image to WeChat chat or timeline (types 0 and 1) or to QQ or Qzone (types 2 and
 * 3). shareImage records the pending type and sets waitingResult only when a request was actually
 * sent. onShareResult then sends one notification to ShareCallback observers and clears the
 * pending state. QQ outcomes arrive through the IUiListener methods here, but nothing here calls
 * onShareResult for WeChat, so that result must be passed in by a caller.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.AppModuleFactory;

import cm.lib.core.im.CMObserver;
import cm.logic.utils.ToastUtils;

import com.bramerel.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareMgrImpl extends CMObserver<ShareMgr.ShareCallback> implements ShareMgr, IUiListener {

    public Tencent tencent;

    /**
     * -1 means nothing is pending; otherwise it holds the type of the share in progress.
     */
    public int shareType = -1;
    /**
     * True only while a sent request awaits its outcome; onShareResult checks and clears it.
     */
    public boolean waitingResult;
    public boolean shared;
    public IWXAPI wxApi;

    /**
     * Always true, so the availability check in shareImage never rejects.
     */
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void init() {
        waitingResult = false;
        // shareImage reads the wxApi field directly for types 0 and 1, so this must run before
        // those shares.
        getWxApi();
    }

    @Override
    public void onWarning(int code) {

    }

    private boolean shareToWeChat(String filePath, int shareTp) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = filePath;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Type 0 goes to a chat session; any other type passed here goes to the timeline.
        if (shareTp == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The current time serves as the transaction id for the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        getWxApi().sendReq(req);
        // True means the request was sent, not that sharing succeeded.
        return true;
    }

    private boolean shareToQQ(Activity activity, String filePath, int shareTp) {
        // A missing or finishing activity cannot host the QQ screen.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppModuleFactory.getApplication());
        }
        Bundle params = new Bundle();
        // Type 2 shares a local image to QQ; any other type publishes a one-image list to Qzone.
        if (shareTp == 2) {
            params.putString("imageLocalUrl", filePath);
            params.putString("appName", activity.getString(R.string.app_name));
            params.putInt("req_type", 5);
            tencent.shareToQQ(activity, params, this);
        } else {
            params.putInt("req_type", 3);
            params.putString("summary", activity.getString(R.string.app_name));
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(filePath);
            params.putStringArrayList("imageUrl", imageUrls);
            tencent.publishToQzone(activity, params, this);
        }
        return true;
    }

    @Override
    public boolean shareImage(  Activity activity, String filePath, int shareTp) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (!isAvailable()) {
            return false;
        }
        // Set before the activity check so it can be reset to -1 when that check fails.
        shareType = shareTp;
        if (activity == null || activity.isFinishing()) {
            shareType = -1;
            return false;
        }
        shared = false;
        // Types outside 0–3 send nothing, so shared stays false.
        if (shareTp == 0 || shareTp == 1) {
            if (wxApi.isWXAppInstalled()) {
                shared = shareToWeChat(filePath, shareTp);
            } else {
                ToastUtils.show("未安装微信客户端");
            }
        } else if (shareTp == 2 || shareTp == 3) {
            // A new Tencent instance is created on every QQ or Qzone share, replacing any earlier
            // one.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppModuleFactory.getApplication());
            if (tencent.isQQInstalled(activity)) {
                shared = shareToQQ(activity, filePath, shareType);
            } else {
                ToastUtils.show("未安装QQ客户端");
            }
        }
        // When the client is missing or nothing was sent, no result is awaited.
        waitingResult = shared;
        // Returns true after the checks pass even if nothing was sent; false only for an empty
        // path, unavailability, or a missing or finishing activity.
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onShareResult(boolean suc, String tips) {
        // Drops results when nothing is pending, including a second result for the same share.
        if (!waitingResult) {
            return;
        }
        waitingResult = false;
        // A cleared type means there is no share to report.
        if (shareType == -1) {
            return;
        }
        if (suc) {
            notifyListener(callback -> callback.onShareSuccess(shareType));
        } else {
            notifyListener(callback -> callback.onShareFailed(shareType, tips));
        }
        // Cleared after notifying, so the next share starts fresh.
        shareType = -1;
    }

    @Override
    public void onCancel() {
        // A cancel counts as a failure and carries a fixed tip.
        onShareResult(false, "用户取消QQ分享");
    }

    @Override
    public void onComplete(Object o) {
        // Any completion counts as success, and the response object is ignored.
        onShareResult(true, "");
    }

    @Override
    public void onError(UiError uiError) {
        // The SDK's error message becomes the failure tip.
        onShareResult(false, uiError.errorMessage);
    }

    @Override
    public IWXAPI getWxApi() {
        // Created and registered once per instance, then reused.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AppModuleFactory.getApplication(), "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        return wxApi;
    }
}
