/*
 * Common init contract for each push service, registered with CMPushFactory as an ICMMgr type.
 */
package app.push.provider;

import android.content.Context;

import cm.lib.core.in.ICMMgr;

public interface PushProvider extends ICMMgr {

    /**
     * 初始化
     *
     * @param context
     */
    void init(Context context);
}
