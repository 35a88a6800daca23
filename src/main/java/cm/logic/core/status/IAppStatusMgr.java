/*
 * Contract of the app status manager, which CMApplication.onCreate initialises with the
 * Application.
 */
package cm.logic.core.status;

import android.app.Activity;
import android.app.Application;

import cm.lib.core.in.ICMMgr;

public interface IAppStatusMgr extends ICMMgr {
    void init(Application application);

    boolean isForeground();

    boolean containsActivity(Class<? extends Activity> clazz);
}
