/*
 * CMPushFactory resolves this interface to PushMgr, so both calls reach the implementation
 * registered there.
 */
package cm.push.core.push;

import android.content.Context;

import cm.lib.core.in.ICMMgr;

/**
 * Starts the push services: attachBase from the application's attachBaseContext, init from its
 * onCreate.
 */
public interface IPushMgr extends ICMMgr {

    void attachBase(Context base);

    void init(Context context);
}
