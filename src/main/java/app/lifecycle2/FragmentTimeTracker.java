/*
 * Measures how long each fragment class stays resumed and logs it. onFragmentResumed records the
 * current time for the fragment's class. onFragmentPaused computes the elapsed time, zeroes the
 * entry, then logs a "session" event with the class name and duration and sends the log. register
 * attaches the tracker to a FragmentManager, including fragments nested below it. Times are keyed
 * by class, so two live instances of one class share one entry.
 */
package app.lifecycle2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentTimeTracker extends FragmentManager.FragmentLifecycleCallbacks implements FragmentTrackerMgr {

    /**
     * Maps a fragment class to its resume time in milliseconds, or to 0 once that visit has been
     * reported.
     */
    public Map<Class, Long> pageDurations = new HashMap<>();

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        super.onFragmentPaused(fm, fragment);
        Log.d(FragmentTimeTracker.class.getSimpleName(), "onFragmentPaused: ");
        Long time = pageDurations.get(fragment.getClass());
        // A pause with no recorded resume, or one already reported, logs nothing.
        if (time == null || time == 0) return;
        long duration = System.currentTimeMillis() - time;
        // A duration of 0 or less, such as a clock moved backwards, is not reported and leaves the
        // entry unchanged.
        if (duration <= 0) return;
        // Zeroing the entry makes a second pause without a new resume return early at the
        // null-or-zero check.
        pageDurations.put(fragment.getClass(), 0L);
        JSONObject value = new JSONObject();
        UtilsJson.JsonSerialization(value, "name", fragment.getClass().getName());
        UtilsJson.JsonSerialization(value, "time", duration);
        UtilsLog.aliveLog("session", value);
        UtilsLog.send();
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        super.onFragmentResumed(fm, fragment);
        pageDurations.put(fragment.getClass(), System.currentTimeMillis());
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    @Override
    public void register(Fragment fragment, FragmentManager fragmentManager) {
        // Either null argument makes this a no-op.
        if (fragment == null || fragmentManager == null) {
            return;
        }
        // Passing true also registers for fragments in child managers.
        fragmentManager.registerFragmentLifecycleCallbacks(this, true);
    }

}
