/*
 * Starts three push providers in a fixed order. Each is created through CMPushFactory under the
 * PushProvider type with its implementation class, then initialised with the same context.
 * attachBase does nothing, so all setup happens in init.
 */
package app.push.impl;

import android.content.Context;

import cm.push.CMPushFactory;
import cm.push.core.push.IPushMgr;

import app.push.provider.JPushProvider;
import app.push.provider.PushProvider;
import app.push.provider.WusPushProvider;
import app.push.provider.XgPushProvider;

/**
 * 推送
 */
public class PushMgr implements IPushMgr {

    @Override
    public void attachBase(Context base) {

    }

    @Override
    public void init(Context context) {
        // If one provider's init throws, the later providers are not started. JPushProvider
        // catches Error and WusPushProvider catches Exception around their own setup.
        CMPushFactory.getInstance()
                .createInstance(PushProvider.class, WusPushProvider.class)
                .init(context);
        CMPushFactory.getInstance()
                .createInstance(PushProvider.class, JPushProvider.class)
                .init(context);
        CMPushFactory.getInstance().
                createInstance(PushProvider.class, XgPushProvider.class)
                .init(context);
    }
}
