/*
 * Dialog that shows the main-screen ad under the key "view_main_show". addMediationListener
 * registers a listener that shows the dialog once that ad loads, unless LaunchState says something
 * is already showing, and dismisses it when that ad is closed. removeMediationListener unregisters
 * it, so callers pair the two calls. On each onStart the window is sized to 90% of the screen
 * width, and if the ad is loaded it is drawn into the container, the close button is shown and
 * padding is applied. show() sets the LaunchState flag that onAdLoaded checks.
 */
package com.weather.app.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.utils.UtilsSize;
import cm.lib.view.CMDialog;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.weather.app.R;
import com.weather.app.view.CardContainer;

import app.core2.LaunchState;

public class MainAdDialog extends CMDialog {

    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.ad_container)
    public CardContainer mAdContainer;

    public SimpleMediationMgrListener mediationListener;

    public MainAdDialog(AppCompatActivity context) {
        super(context, R.style.AppTheme_CustomDialog);
    }

    public static boolean isMainAdLoaded() {
        // Fetches the manager from the factory on each call; the key must match the one used by
        // the listener and onStart.
        IMediationMgr mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        return mediationMgr.isAdLoaded("view_main_show");
    }

    public void removeMediationListener() {
        IMediationMgr mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        // If addMediationListener never ran there is nothing to remove; the field keeps its value
        // afterwards.
        if (mediationListener != null) {
            mediationMgr.removeListener(mediationListener);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void addMediationListener() {
        IMediationMgr mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        mediationListener = new SimpleMediationMgrListener() {
            @Override
            public void onAdClosed(@NonNull IMediationConfig config, Object adObj) {
                super.onAdClosed(config, adObj);
                // Callbacks arrive for every ad key, so both handlers act only on this dialog's
                // key.
                if (TextUtils.equals("view_main_show", config.getAdKey())) {
                    dismiss();
                }
            }

            @Override
            public void onAdLoaded(@NonNull IMediationConfig config, Object adObj) {
                super.onAdLoaded(config, adObj);
                final LaunchState launchState = LaunchState.getInstance();
                if (TextUtils.equals("view_main_show", config.getAdKey())) {
                    // Once show() has set the showing flag, later loads of this ad leave the
                    // dialog alone.
                    if (launchState.getShowing()) {
                        return;
                    }
                    show();
                }
            }
        };
        mediationMgr.addListener(mediationListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_ad);
        // Back presses and outside touches do not close it; only the close button or the ad's own
        // close event call dismiss.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AdDialogAnimStyle);
        }
        // Binding runs after setContentView so the views exist, and before mIvClose is used on the
        // next line.
        ButterKnife.bind(this);
        mIvClose.setOnClickListener(v -> MainAdDialog.this.dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenWidth = UtilsSize.getScreenWidth(win.getContext());
            // A 1080px-wide screen gives a 972px dialog; the height wraps the ad content.
            params.width = (int) (screenWidth * 0.9F);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
        }

        // If the ad is not loaded, the dialog shows without an ad and the close button keeps its
        // layout visibility.
        if (isMainAdLoaded()) {
            CMMediationFactory.getInstance().createInstance(IMediationMgr.class)
                    .showAdView("view_main_show", mAdContainer);
            mIvClose.setVisibility(View.VISIBLE);

            // Runs after showAdView because it inspects the child view the ad placed in the
            // container.
            applyAdPadding();
        }
    }

    private void applyAdPadding() {
        try {
            // Apply padding for some ads (kwad)
            View adView = mAdContainer.getChildAt(0);
            Context context = getContext();
            String name = adView.getClass().getName();
            if (name.contains("kwad")) {
                int padding = UtilsSize.dpToPx(context, 16);
                ViewCompat.setPaddingRelative(mAdContainer, padding, padding, padding, padding);
            }
        } catch (Exception e) { /*No children*/ }
    }

    @Override
    public void show() {
        super.show();
        // The flag is set after super.show() and is read by onAdLoaded to block a second show.
        LaunchState.getInstance().setShowing(true);
    }

}
