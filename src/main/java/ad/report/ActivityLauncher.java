/*
 * Starts an activity from any kind of Context.
 */
package ad.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the mediation's ad pages from any context.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Intent intent) {
        // Outside an Activity there is no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK. An Activity context starts the intent unchanged.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
