/*
 * Abstract adapter that implements every IMediationMgrListener callback with an empty body, so a
 * subclass overrides only the events it cares about. Each callback receives the placement's
 * mediation config and the underlying ad object, which may be null. Nothing is forwarded or
 * recorded here; for example, onAdFailed passes its error code through to overrides only.
 */
package cm.tt.cmmediationchina.core.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

/**
 * 使用简单的适配器，而不是必须使用全部接口
 */
public abstract class SimpleMediationMgrListener implements IMediationMgrListener {

    //region callback base
    @Override
    public void onAdLoaded(@NonNull IMediationConfig preload, @Nullable Object original) {
        //预加载成功
    }

    @Override
    public void onAdFailed(@NonNull IMediationConfig preload, int errCode, @Nullable Object original) {
        //预加载失败
    }

    @Override
    public void onAdClicked(@NonNull IMediationConfig preload, @Nullable Object original) {
        //点击广告
    }

    @Override
    public void onAdImpression(@NonNull IMediationConfig preload, @Nullable Object original) {
        //广告容器展示
    }

    @Override
    public void onAdComplete(@NonNull IMediationConfig preload, @Nullable Object original) {
        //视频完成
    }

    @Override
    public void onAdReward(IMediationConfig preload, Object original) {
        //视频广告激励
    }

    @Override
    public void onAdClosed(@NonNull IMediationConfig preload, Object original) {
        //广告容器关闭
    }
    //endregion
}
