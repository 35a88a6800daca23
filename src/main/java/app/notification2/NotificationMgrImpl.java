/*
 * Posts and cancels the app's step notifications through the system NotificationManager: a silent
 * ongoing bar showing today's steps against the plan target, a morning reminder, an evening
 * progress summary and an achievement notice. init must run first, because it sets context,
 * notificationManager, prefs and the icon ids that the other methods read. Step counts are read on
 * the ICMThreadPool in onRun and posted in onComplete. Tapping any of these notifications sends a
 * broadcast tagged with its id to ClickReceiver, which opens SplashActivity with extras naming
 * where the tap came from. The day each morning or evening notification was last shown is kept as
 * a day stamp in the default SharedPreferences.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cm.lib.SolroVexFactory;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsLog;

import com.draratia.app.R;
import com.draratia.app.SplashActivity;
import com.draratia.app.core.bean.BadgeBean;

import com.draratia.app.core.AppHolder;
import lib.step.app.core.track.EventTracker;
import app.settings.UserSettings;
import com.draratia.app.utils.TimeUtils;
import app.stats.daily.StepCountManager;

/**
 * 正在进行的通知：显示今日步数与目标进度
 * 晚间通知：显示今日目标完成情况
 * 成就升级通知
 * ID：
 * 1:早间
 * 2:晚间
 * 3:正在进行
 * 4:成就
 */
public class NotificationMgrImpl implements NotificationMgr {
    /**
     * The ongoing bar uses CHANNEL_ONGOING, which is low importance and silent. Morning, evening
     * and achievement notifications use CHANNEL_COMMON.
     */
    public static final String CHANNEL_ONGOING = "com.draratia.app.ongoing";
    public static final String CHANNEL_COMMON = "com.draratia.app.common";
    /**
     * Action of the broadcast that every notification tap sends. init registers ClickReceiver for
     * it, and EXTRA_CATEGORY carries one of the NotificationMgr ids.
     */
    public static final String ACTION_NOTIFICATION_CLICK = "com.draratia.app.action.notification.click";
    public static final String EXTRA_CATEGORY = "notification_category";
    /**
     * Each key holds the TimeUtils.getDayStamp() of the day the morning or evening notification
     * was last posted; isMorningShown and isEveningShown read them back.
     */
    public static final String KEY_MORNING_LAST_SHOWN = "mn_last_show_time";
    public static final String KEY_EVENING_LAST_SHOWN = "en_last_show_time";

    /**
     * These fields stay null until init runs, and every show, cancel and create method
     * dereferences context or notificationManager, so init must come first.
     */
    public Context context;
    public NotificationManager notificationManager;
    public int smallIconRes;
    public int largeIconRes;
    public SharedPreferences prefs;
    /**
     * Step count last posted on the ongoing bar; createOngoingNotification re-posts only when a
     * new count differs from it. It starts at 0, so a first count of 0 is not posted.
     * cancelOngoingNotification sets it to -1 so that the next count is always posted.
     */
    public int lastProgress = 0;

    /**
     * Fills the title and content views of the shared notification_common layout. Callers may set
     * further views on the result, as the evening notification does.
     */
    private RemoteViews buildRemoteViews(String title, String content) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_common);
        views.setTextViewText(R.id.title, title);
        views.setTextViewText(R.id.content, content);
        return views;
    }

    private Uri getSoundUri() {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/" + R.raw.d);
    }

    /**
     * Timings in milliseconds, starting with an off period: wait 1 s, vibrate 0.5 s, then pause 2
     * s.
     */
    private long[] getVibrationPattern() {
        return new long[]{1 * 1000, 500, 2 * 1000};
    }

    /**
     * Acts only on Android O and later and only for a non-empty id. priorityLow selects
     * IMPORTANCE_LOW with no sound or vibration. Otherwise the channel gets IMPORTANCE_HIGH, the
     * raw-resource sound and the vibration pattern above.
     */
    private void createChannel(String channelId, String channelName, boolean priorityLow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
            int importance = priorityLow ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);

            if (priorityLow) {
                channel.setSound(null, null);
                channel.enableVibration(false);
            } else {
                AudioAttributes.Builder builder = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION);
                channel.setSound(getSoundUri(), builder.build());
                channel.setVibrationPattern(getVibrationPattern());
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    private NotificationCompat.Builder newBuilder(String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }

    @Override
    public void init() {
        // Any exception during setup is printed and swallowed, so fields assigned after the
        // failing step stay unset. While prefs is null, isMorningShown and isEveningShown return
        // false.
        try {
            context = AppHolder.getApplication();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // Each channel is created only when its id is absent, so an existing channel is left
            // as it is. Both channels use the app name as their visible name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel_name = context.getString(R.string.app_name);
                String channelId = CHANNEL_ONGOING;
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId, channel_name,
                            NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);
                }

                channelId = CHANNEL_COMMON;
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId, channel_name,
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // These icon ids must be set before the ongoing refresh below, because
            // createOngoingNotification reads both when it builds the notification.
            largeIconRes = R.drawable.ic_launcher;
            smallIconRes = R.drawable.ic_small_icon;

            if (AppHolder.getInstance().createInstance(UserSettings.class).isOnGoingEnabled()) {
                refreshOngoingNotification();
            }
            // If registration fails, the failure is only logged and notification taps then reach
            // no receiver in this class.
            IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION_CLICK);

            try {
                context.registerReceiver(new ClickReceiver(), filter);
            } catch (Exception e) {
                UtilsLog.log("registerReceiver", "notification", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Notification createOngoingNotification(final int todaySteps) {
        try {
            String channelId = CHANNEL_ONGOING;
            // The channel is created again on every call, named with the package name plus
            // CHANNEL_ONGOING and given the same low-importance, silent settings as in init.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, context.getPackageName() + CHANNEL_ONGOING,
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_on_going);
            // The plan target from UserSettings serves as both the denominator in the text and the
            // maximum of the progress bar.
            int target = AppHolder.getInstance().createInstance(UserSettings.class).getPlanStep();

            // Set today's steps / target
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // With 3200 steps and a target of 6000, the text reads 3200, then "/6000", then a
            // space and the unit string. The count is bold and 1.5 times larger, the slash and
            // target are plain, and the unit is white at alpha 0x99, about 60 percent opacity.
            SpannableString steps = new SpannableString(String.valueOf(todaySteps));
            steps.setSpan(new RelativeSizeSpan(1.5f), 0, steps.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            steps.setSpan(new StyleSpan(Typeface.BOLD), 0, steps.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String goal = "/" + target;
            String unit = " " + context.getString(R.string.steps);
            SpannableString unitSpan = new SpannableString(unit);
            unitSpan.setSpan(new ForegroundColorSpan(0x99ffffff), 0, unitSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(steps).append(goal).append(unitSpan);
            views.setTextViewText(R.id.remain_steps, builder);

            // Set progress
            views.setProgressBar(R.id.progress_bar, target, todaySteps, false);

            // The request code ID_ONGOING keeps this PendingIntent separate from those of the
            // other notifications. FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            Intent clickIntent = new Intent(ACTION_NOTIFICATION_CLICK);
            clickIntent.putExtra(EXTRA_CATEGORY, NotificationMgr.ID_ONGOING);
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                    NotificationMgr.ID_ONGOING, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ONGOING);
            b.setOngoing(true)
                    .setCustomContentView(views)
                    .setCustomBigContentView(views)
                    .setSmallIcon(smallIconRes)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes))
                    .setVibrate(null)
                    .setSound(null)
                    .setContentIntent(clickPendingIntent)
            ;
            // The notification is built and returned on every call, whether or not the check below
            // posts it.
            Notification build = b.build();

            // Only re-post when the step count changed
            if (todaySteps != lastProgress) {
                lastProgress = todaySteps;
                notificationManager.notify(ID_ONGOING, build);
            }

            return build;
        } catch (Exception e) {
        }
        // Any exception while building or posting ends up here, and the caller receives null.
        return null;
    }


    @Override
    public void cancelOngoingNotification() {
        notificationManager.cancel(ID_ONGOING);
        // Resetting to -1 makes the next createOngoingNotification post, even if its count matches
        // the one shown before cancelling.
        lastProgress = -1;
    }

    @Override
    public void refreshOngoingNotification() {
        // onRun reads today's count on the thread pool and keeps it in the listener's steps field.
        // onComplete then hands it to createOngoingNotification, which posts only if the count
        // changed.
        SolroVexFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
            public int steps;

            @Override
            public void onRun() {
                steps = AppHolder.getInstance().createInstance(StepCountManager.class).getTodayStepCount();
            }

            @Override
            public void onComplete() {
                createOngoingNotification(steps);
            }
        });
    }

    @Override
    public void showMorningNotification() {
        try {
            RemoteViews rv = buildRemoteViews(context.getString(R.string.title_morning), context.getString(R.string.content_morning));
            NotificationCompat.Builder builder = newBuilder(CHANNEL_COMMON);
            Intent clickIntent = new Intent(ACTION_NOTIFICATION_CLICK);
            clickIntent.putExtra(EXTRA_CATEGORY, NotificationMgr.ID_MORNING);
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                    NotificationMgr.ID_MORNING, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // DEFAULT_ALL requests the default sound, vibration and lights, and auto-cancel
            // removes the notification once it is tapped.
            builder.setCustomBigContentView(rv)
                    .setCustomContentView(rv)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes))
                    .setSmallIcon(smallIconRes)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(clickPendingIntent);

            notificationManager.notify(NotificationMgr.ID_MORNING, builder.build());
            // The stamp is saved only after notify succeeds, so isMorningShown returns true for
            // the rest of this day stamp. If notify throws, nothing is saved.
            prefs.edit().putLong(KEY_MORNING_LAST_SHOWN, TimeUtils.getDayStamp()).apply();
            EventTracker.notificationShow("step");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEveningNotification() {
        // Building needs today's step count, so it happens in onRun on the thread pool. The result
        // is kept in pendingNotification and posted in onComplete.
        SolroVexFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
            public Notification pendingNotification;

            @Override
            public void onRun() {
                try {
                    ICMFactory mFactory = AppHolder.getInstance();
                    UserSettings userSettings = mFactory.createInstance(UserSettings.class);
                    StepCountManager stepCountManager = mFactory.createInstance(StepCountManager.class);
                    int target = userSettings.getPlanStep();
                    int steps = stepCountManager.getTodayStepCount();
                    boolean complete = steps >= target;
                    // The percentage is rounded and capped at 100. For example, 4500 of 6000 steps
                    // gives 450000 / 6000 = 75.0, so 75%, while 6500 of 6000 gives 108, capped to
                    // 100. With a target of 0, a positive count divides to infinity, which rounds
                    // to Integer.MAX_VALUE and is capped to 100. A count of 0 divides to NaN,
                    // which rounds to 0. In both cases complete is true.
                    int percent  = Math.round((float) (steps * 100) / target);
                    percent = Math.min(percent, 100);

                    String progress = percent + "%";
                    // When the target is met, the fixed complete title is used. Otherwise the
                    // percentage string, for example "75%", is formatted into the not-complete
                    // title.
                    String title = complete ? context.getString(R.string.title_evening_complete) : context.getString(R.string.title_evening_not_complete, progress);
                    String content = context.getString(R.string.content_evening);

                    RemoteViews rv = buildRemoteViews(title, content);
                    // Only the evening notification fills the progress text and image views of the
                    // shared layout.
                    rv.setTextViewText(R.id.progress, progress);
                    rv.setImageViewResource(R.id.iv_progress, R.drawable.oval_evening);

                    NotificationCompat.Builder builder = newBuilder(CHANNEL_COMMON);
                    Intent clickIntent = new Intent(ACTION_NOTIFICATION_CLICK);
                    clickIntent.putExtra(EXTRA_CATEGORY, NotificationMgr.ID_EVENING);
                    PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                            NotificationMgr.ID_EVENING, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    builder.setCustomContentView(rv)
                            .setCustomBigContentView(rv)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes))
                            .setAutoCancel(true)
                            .setSmallIcon(smallIconRes)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(clickPendingIntent);
                    pendingNotification = builder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // If onRun threw, pendingNotification is null here, and nothing is posted, saved
                // or tracked.
                if (pendingNotification == null) {
                    return;
                }
                notificationManager.notify(NotificationMgr.ID_EVENING, pendingNotification);
                if (prefs != null) {
                    prefs.edit().putLong(KEY_EVENING_LAST_SHOWN, TimeUtils.getDayStamp()).apply();
                }
                EventTracker.notificationShow("step");
            }
        });
    }

    @Override
    public void cancelMorningNotification() {
        notificationManager.cancel(NotificationMgr.ID_MORNING);
    }

    @Override
    public void cancelEveningNotification() {
        notificationManager.cancel(ID_EVENING);
    }

    @Override
    public boolean isMorningShown() {
        if (prefs == null) {
            return false;
        }
        // Only an exact match with today's day stamp counts. A missing key reads as -1, and a
        // stamp saved on an earlier day does not match.
        return prefs.getLong(KEY_MORNING_LAST_SHOWN, -1) == TimeUtils.getDayStamp();
    }

    @Override
    public boolean isEveningShown() {
        if (prefs == null) {
            return false;
        }
        return prefs.getLong(KEY_EVENING_LAST_SHOWN, -1) == TimeUtils.getDayStamp();
    }

    @Override
    public void showAchievementNotification(BadgeBean badge) {
        // A null badge posts nothing.
        if (badge == null) {
            return;
        }
        try {
            int type = badge.getType();
            String title;
            String content;
            String name = badge.getName();
            // Types 3 and 1 format the badge name into their titles and share content_badge. Type
            // 0 formats the level number. Any other type falls back to the morning title and
            // content.
            switch (type) {
                case 3:
                    title = context.getString(R.string.title_badge_distance, name);
                    content = context.getString(R.string.content_badge);
                    break;
                case 1:
                    title = context.getString(R.string.title_badge, name);
                    content = context.getString(R.string.content_badge);
                    break;
                case 0:
                    int level = badge.getLevel();
                    title = context.getString(R.string.title_level, level);
                    content = context.getString(R.string.content_level);
                    break;
                default:
                    title = context.getString(R.string.title_morning);
                    content = context.getString(R.string.content_morning);

            }
            RemoteViews rv = buildRemoteViews(title, content);
            // Unlike the morning and evening notifications, this one calls no setDefaults, so on
            // Android O and later its sound and vibration come from the CHANNEL_COMMON channel
            // settings.
            NotificationCompat.Builder builder = newBuilder(CHANNEL_COMMON);
            Intent clickIntent = new Intent(ACTION_NOTIFICATION_CLICK);
            clickIntent.putExtra(EXTRA_CATEGORY, NotificationMgr.ID_ACHIEVEMENT);
            // The badge travels inside the PendingIntent and comes back to ClickReceiver, which
            // forwards it to SplashActivity.
            clickIntent.putExtra("badge_bean", badge);
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                    NotificationMgr.ID_ACHIEVEMENT, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setCustomBigContentView(rv)
                    .setCustomContentView(rv)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes))
                    .setAutoCancel(true)
                    .setSmallIcon(smallIconRes)
                    .setContentIntent(clickPendingIntent);

            notificationManager.notify(NotificationMgr.ID_ACHIEVEMENT, builder.build());
            EventTracker.notificationShow("achievement");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelAchievementNotification() {
        notificationManager.cancel(ID_ACHIEVEMENT);
    }

    @Override
    public void cancelReminderNotification() {
        notificationManager.cancel(ID_REMINDER);
    }

    @Override
    public void release() {

    }

    /**
     * As an inner class, the receiver uses the outer class's action and id constants. It turns
     * each notification tap into a launch of SplashActivity, with extras that depend on the
     * category.
     */
    public class ClickReceiver extends BroadcastReceiver {
        public ClickReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_NOTIFICATION_CLICK)) {
                // A missing category reads as ID_MORNING, so such a tap is handled like a step
                // notification tap.
                int cat = intent.getIntExtra(EXTRA_CATEGORY, ID_MORNING);
                Intent launch = new Intent(context, SplashActivity.class);
                launch.putExtra("scene", "step");
                // NEW_TASK is required because the receiver starts the activity from a context
                // that is not an activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Morning and evening taps are tracked as "step" and marked from "notification".
                // Ongoing taps are marked "bar" and are not tracked. Achievement taps are always
                // tracked but open the app only when the badge extra is present. Any other id,
                // such as ID_REMINDER, launches nothing.
                switch (cat) {
                    case ID_MORNING:
                    case ID_EVENING:
                        launch.putExtra("from", "notification");
                        EventTracker.notificationClick("step");
                        context.startActivity(launch);
                        break;
                    case ID_ONGOING:
                        launch.putExtra("from", "bar");
                        context.startActivity(launch);
                        break;
                    case ID_ACHIEVEMENT:
                        launch.putExtra("from", "notification");
                        EventTracker.notificationClick("achievement");
                        BadgeBean badge = intent.getParcelableExtra("badge_bean");
                        if (badge != null) {
                            launch.putExtra("start_from", "from_notification");
                            launch.putExtra("badge_bean", badge);
                            context.startActivity(launch);
                        }
                        break;
                }
            }
        }
    }
}
