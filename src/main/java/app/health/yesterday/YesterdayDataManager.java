/*
 * Decides once per day whether the yesterday summary dialog is due, and shows it, keeping its
 * state in the default SharedPreferences. Both methods get yesterday's start by subtracting one
 * calendar day from today's day stamp. Showing the dialog stores that value, and
 * shouldShowYesterdayDialog compares the stored value against it. The very first check also clears
 * the first-call flag, stores yesterday's start, saves a level-1 record through LevelService and
 * returns true.
 */
package app.health.yesterday;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.draratia.app.core.bean.LevelBean;
import com.draratia.app.main.home.YesterdayDataDialog;

import java.util.Calendar;

import com.draratia.app.core.AppHolder;
import app.health.core.manager.level.LevelService;
import com.draratia.app.utils.TimeUtils;

public class YesterdayDataManager implements YesterdayDataService {

    public static final String KEY_LAST_SHOW_TIME = "yesterday_data_last_show_time";
    public static final String KEY_FIRST_INVOKE = "is_first_invoke";
    public static final String KEY_FIRST_INVOKE_TIME = "is_first_invoke_time";

    public final LevelService levelService = AppHolder.getInstance().createInstance(LevelService.class);
    public final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());

    @Override
    public void showYesterdayDialog(AppCompatActivity activity) {
        YesterdayDataDialog dialog = new YesterdayDataDialog(activity);
        dialog.show();

        final long todayTimeInMillis = TimeUtils.getDayStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayTimeInMillis);
        // Calendar subtracts a calendar day, so the result follows the calendar across
        // daylight-saving changes rather than moving back exactly 24 hours.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        preferences.edit().putLong(KEY_LAST_SHOW_TIME, calendar.getTimeInMillis()).apply();
    }

    @Override
    public boolean shouldShowYesterdayDialog() {
        final boolean firstInvoke = preferences.getBoolean(KEY_FIRST_INVOKE, true);
        final long todayTimeInMillis = TimeUtils.getDayStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayTimeInMillis);
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        // Because this branch already stores yesterday's start, a second check on the same day
        // returns false even if the dialog was never shown.
        if (firstInvoke) {
            preferences.edit()
                    .putBoolean(KEY_FIRST_INVOKE, false)
                    .putLong(KEY_LAST_SHOW_TIME, calendar.getTimeInMillis())
                    .apply();
            // first invoke: save an initial level record
            LevelBean levelBean = new LevelBean();
            levelBean.setTime(System.currentTimeMillis());
            levelBean.setLevel(1);
            levelService.saveLevel(levelBean);
            return true;
        }

        // Returns true until the summary is shown today (which stores yesterday's start); the -1
        // default never matches, so it is due.
        return preferences.getLong(KEY_LAST_SHOW_TIME, -1) != calendar.getTimeInMillis();
    }
}
