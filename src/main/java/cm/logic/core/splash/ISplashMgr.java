/*
 * Contract of the splash manager; CMApplication.onCreate calls its no-argument init once at
 * launch.
 */
package cm.logic.core.splash;

import android.content.Intent;

import java.util.List;

import cm.lib.core.in.ICMMgr;

public interface ISplashMgr extends ICMMgr {
    void init();

    void init(long time);

    void setEnable(boolean enable);

    void setTime(long time);

    void setCustomActivityList(List<Class> list);

    /**
     * True when the intent was meant for the splash manager, not for the main page.
     */
    boolean dealIntent(Intent intent);
}
