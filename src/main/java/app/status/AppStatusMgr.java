/*
 * Tracks whether the app is in the foreground and which activity classes are alive, by registering
 * itself for activity lifecycle callbacks in init. A counter rises on each start and falls on each
 * stop, while the list gains a class on create and loses it on destroy. AlivePixelActivity is
 * skipped in all of these, so it never affects either state.
 */
package app.status;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cm.lib.alive.AlivePixelActivity;
import cm.logic.core.status.IAppStatusMgr;

import java.util.LinkedList;
import java.util.List;

public class AppStatusMgr implements IAppStatusMgr, Application.ActivityLifecycleCallbacks {

    /**
     * Example: starting A gives 1 (foreground), starting B gives 2, stopping A gives 1 (still
     * foreground) and stopping B gives 0 (background).
     */
    public int startedCount;
    public boolean foreground;

    /**
     * Holds each class once. A second instance of the same class adds nothing, and destroying any
     * instance removes the class.
     */
    public List<Class<? extends Activity>> activityClasses = new LinkedList<>();

    @Override
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity.getClass() == AlivePixelActivity.class) {
            return;
        }
        Class<? extends Activity> actCls = (Class<? extends Activity>) activity.getClass();
        if (!activityClasses.contains(actCls)) {
            activityClasses.add(actCls);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass() == AlivePixelActivity.class) {
            return;
        }
        startedCount++;
        if (startedCount >= 1) {
            foreground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {


    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getClass() == AlivePixelActivity.class) {
            return;
        }
        startedCount--;
        if (startedCount <= 0) {
            foreground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass() == AlivePixelActivity.class) {
            return;
        }
        activityClasses.remove(activity.getClass());
    }

    @Override
    public boolean containsActivity(Class<? extends Activity> clazz) {
        // A null class gives false.
        if(clazz != null){
            return activityClasses.contains(clazz);
        }
        return false;
    }
}
