/*
 * Activity that the share SDK opens to deliver a share result: it hides the action bar, goes
 * fullscreen and passes its intent to the SDK API held by ShareManager, which calls back onResp.
 * onResp reports the outcome to ShareManager.onShareFinished and then finishes, so the screen
 * lives only for one callback.
 */
package com.alvaza.tianqi.weather.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cm.logic.utils.ToastUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core2.AppFactory;
import app.share2.ShareManager;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppFactory.getInstance().createInstance(ShareManager.class).getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled when the activity
        // instance is reused.
        setIntent(intent);
        // Each new intent is handed to the SDK again, so a reused instance still produces an
        // onResp.
        AppFactory.getInstance().createInstance(ShareManager.class).getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(WXEntryActivity.class.getSimpleName(), "onResp type=" + resp.getType() + ",errCode" + resp.errCode);
        // errCode 0 reports success; -2 is a user cancel, which shows a toast and reports the same
        // cancel text; any other code reports the SDK's errStr.
        if (resp.errCode == 0) {
            AppFactory.getInstance().createInstance(ShareManager.class).onShareFinished(true, "");
        } else if (resp.errCode == -2) {
            ToastUtils.show("用户取消");
            AppFactory.getInstance().createInstance(ShareManager.class).onShareFinished(false, "用户取消");
        } else {
            AppFactory.getInstance().createInstance(ShareManager.class).onShareFinished(false, resp.errStr);
        }
        // Finishes on every outcome so the activity never stays on screen after the callback.
        finish();
    }
}
