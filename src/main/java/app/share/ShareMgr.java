/*
 * Declares image sharing with WeChat API access, result reporting and ShareCallback observers. The
 * callback's success and failure hooks do nothing by default, so observers override only what they
 * need.
 */
package app.share;

import android.app.Activity;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface ShareMgr extends ICMMgr, ICMObserver<ShareMgr.ShareCallback> {

    void init();

    boolean shareImage(Activity activity,String filePath, int shareTp);

    void onShareResult(boolean suc, String tips);

    IWXAPI getWxApi();

    boolean isAvailable();

    abstract class ShareCallback {
        public void onShareSuccess(int shareTp) {

        }

        public void onShareFailed(int shareTp, String tips) {

        }
    }
}
