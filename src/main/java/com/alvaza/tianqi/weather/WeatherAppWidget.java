/*
 * Home-screen weather widget provider that renders time, date, sky icon, temperature, area name
 * and a short forecast into each placed instance, and decides when the app may ask the launcher to
 * pin one. updateWidgets resolves display values from the default city in CityManager, or fixed
 * values when there is none, and fans out to updateWidget, which builds RemoteViews per id. A
 * static TimeTickReceiver, registered on the application context when the first instance is
 * enabled and removed when the last is disabled, re-renders everything each minute and on clock
 * changes so the shown time stays current.
 */
package com.alvaza.tianqi.weather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import cm.lib.utils.UtilsLog;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.core.config.intf.IConfig;

import app.core2.AppFactory;
import app.city.CityManager;
import app.weather.base.core.icon.SkyconIconMapper;
import app.utils.TimeUtils;
import app.weather.base.util.AirQualityUtil;
import app.weather.WidgetRecord;

public class WeatherAppWidget extends AppWidgetProvider {
    public static final String LOG_TAG = "AppWeatherWidget";
    public static final String ACTION_REQUEST_PLACE = "action_request_place";
    /**
     * Single shared receiver reference; registerTimeReceiver unregisters it before creating a new
     * one, so repeated registration leaves one live receiver.
     */
    public static TimeTickReceiver timeTickReceiver;

    /**
     * True when the launcher hosts at least one instance of this provider.
     */
    public static boolean isWidgetAdded(Context context) {
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherAppWidget.class));
        return ids.length > 0;
    }


    /**
     * Re-renders every placed instance from the current default city; with no ids the update loop
     * runs zero times.
     */
    public static void refreshAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
        ComponentName componentName = new ComponentName(context, WeatherAppWidget.class);

        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        updateWidgets(context, appWidgetManager, ids);

    }

    /**
     * ACTION_TIME_TICK reaches only receivers registered in code, so registration happens at
     * runtime, on the application context because a provider's own callback context cannot
     * register receivers and lives only for one broadcast.
     */
    public static void registerTimeReceiver(@NonNull Context cxt) {
        try {
            unregisterTimeReceiver(cxt);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeTickReceiver = new TimeTickReceiver();
            cxt.getApplicationContext().registerReceiver(timeTickReceiver, intentFilter);
        } catch (Exception ignored) {

        }
    }

    public static void unregisterTimeReceiver(@NonNull Context cxt) {
        try {
            if (timeTickReceiver != null) {
                cxt.getApplicationContext().unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests pinning only on Android 8.0 and later and only when the launcher supports it;
     * otherwise nothing happens. The request is posted to the main looper 300 ms later, and an
     * IllegalStateException from the system is ignored.
     */
    public static void requestPinWidget(Context mContext) {
        final AppWidgetManager appWidgetManager = (AppWidgetManager) mContext.getSystemService(Context.APPWIDGET_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                ComponentName first0 = new ComponentName(mContext, WeatherAppWidget.class);
                // 这个intent将在您的应用小部件已固定时发送回接收器
                Intent pinnedWidgetCallbackIntent = new Intent(ACTION_REQUEST_PLACE);
                // 为了检测是否成功创建了小部件，
                // 将回调intent包装在待处理intent中，并将其传递给请求的固定
                final PendingIntent successCallback = PendingIntent.getBroadcast(mContext, 100, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                new Handler(mContext.getMainLooper()).postDelayed(() -> {
                    try {
                        appWidgetManager.requestPinAppWidget(first0, null, successCallback);
                    } catch (IllegalStateException ignored) {

                    }
                }, 300);
            }
        }
    }


    /**
     * Checks in order: remote config must enable widgets, no instance may be placed yet,
     * WidgetRecord's count must be at most 3, and the prompt must not already be flagged for
     * today. A true result also writes today's flag, so the check itself consumes the day's prompt
     * and a second call on the same day returns false.
     */
    public static boolean shouldShowPinPrompt(Context context) {
        IConfig instance = AppFactory.getInstance().createInstance(IConfig.class);
        boolean widgetConfig = instance != null && instance.isWidgetEnabled();
        UtilsLog.logD("treasure_ct", "widgetConfig:" + widgetConfig);
        if (!widgetConfig) {
            return false;
        }
        boolean widgetAdded = isWidgetAdded(context);
        if (widgetAdded) {
            return false;
        }
        if (WidgetRecord.getCount() > 3) {
            return false;
        }
        // The key is widget followed by the start-of-day millis, so each calendar day gets its own
        // flag.
        long startTime = TimeUtils.getDayStart(System.currentTimeMillis());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean show = preferences.getBoolean("widget" + startTime, false);
        if (show) {
            return false;
        }
        preferences.edit().putBoolean("widget" + startTime, true).apply();
        return true;
    }

    /**
     * Has no gating of its own; it forwards straight to requestPinWidget.
     */
    public static void promptPinWidget(Context context) {

        requestPinWidget(context);
    }

    /**
     * Renders caller-supplied weather into every placed instance, skipping the CityManager lookup
     * that updateWidgets does.
     */
    public static void pushWeatherToWidgets(Context context, String address, double temperature, SkyconIconMapper skycon, String future) {
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherAppWidget.class));
        for (int widgetId : widgetIds) {
            updateWidget(context, appWidgetManager, widgetId, address, temperature, skycon, future);
        }
    }

    /**
     * Resolves one set of display values and applies it to each given id. Without a default city
     * it uses the no-rain string, the default sky icon, a fixed district name and 27 degrees. With
     * one, it takes the district name and temperature from the city, maps its weather code to an
     * icon, and reads the forecast text stored under the key cityCode-loc_max_probability, falling
     * back to the no-rain string.
     */
    public static boolean updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        String areaName;
        Area defaultCity = AppFactory.getInstance().createInstance(CityManager.class).getDefaultCity();
        SkyconIconMapper mapper;
        float temperature;
        String future;
        if (defaultCity == null) {
            mapper = SkyconIconMapper.DEFAULT;
            future = context.getString(R.string.home_2hour_no_rain);
            areaName = "海淀区";
            temperature = 27.0f;
        } else {
            areaName = AppFactory.getInstance().createInstance(CityManager.class).getDistrictName(defaultCity);
            temperature = defaultCity.getTemperature();
            String weather = defaultCity.getWeather();
            // The literal text null is treated like an empty string, both giving the default icon.
            if (!TextUtils.isEmpty(weather) && !TextUtils.equals(weather, "null")) {
                mapper = SkyconIconMapper.fromSkycon(weather);
            } else {
                mapper = SkyconIconMapper.DEFAULT;
            }
            future = PreferenceManager.getDefaultSharedPreferences(context).getString(defaultCity.getCode() + "-loc_max_probability", context.getString(R.string.home_2hour_no_rain));
        }
        for (int widgetId : widgetIds) {
            updateWidget(context, appWidgetManager, widgetId, areaName, temperature, mapper, future);
        }
        return false;
    }

    /**
     * Builds a fresh RemoteViews for one instance, stamping time and date from the device clock at
     * call time, which is why the minute tick has to re-render whole widgets. The description line
     * is AirQualityUtil's formatting of the temperature followed by the sky description.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, String areaName, double temperature, SkyconIconMapper skycon, String future) {

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.weather_app_widget);
        long currentTimeMillis = System.currentTimeMillis();
        String s = DateUtils.formatDateTime(context, currentTimeMillis, DateUtils.FORMAT_SHOW_TIME);
        updateViews.setTextViewText(R.id.tv_time, s);
        String date = DateUtils.formatDateTime(context, currentTimeMillis, DateUtils.FORMAT_SHOW_DATE);
        String date1 = DateUtils.formatDateTime(context, currentTimeMillis, DateUtils.FORMAT_SHOW_WEEKDAY);
        updateViews.setTextViewText(R.id.tv_date, date + " " + date1);
        updateViews.setImageViewResource(R.id.iv_sky, skycon.getIcon(true));
        updateViews.setTextViewText(R.id.tv_desc, AirQualityUtil.formatTemperature(temperature) + skycon.getDescription(true));

        Intent intent = new Intent();

        // Implicit action built from the package name plus .action.splash with the DEFAULT
        // category, so a tap opens whichever activity declares that action, passing skip_to_loc
        // for it to read.
        intent.setAction(context.getPackageName() + ".action.splash");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra("skip_to_loc", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every instance uses request code 100 with FLAG_UPDATE_CURRENT, so all share one
        // PendingIntent; their extras are identical anyway.
        PendingIntent actIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        updateViews.setTextViewText(R.id.tv_address, areaName);
        updateViews.setTextViewText(R.id.tv_future, future);

        updateViews.setOnClickPendingIntent(R.id.ll_widget_root, actIntent);
        // An IllegalStateException from the widget service is ignored, so one failing id does not
        // stop the loop over the rest.
        try {
            appWidgetManager.updateAppWidget(widgetId, updateViews);
        } catch (IllegalStateException ignored) {

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // System-driven updates take the same CityManager path as refreshAllWidgets.
        if (updateWidgets(context, appWidgetManager, appWidgetIds)) return;
    }

    @Override
    public void onEnabled(Context context) {
        // First instance placed: start the minute ticker.
        registerTimeReceiver(context);
        UtilsLog.log("widget", "add", null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Only logs; the ticker stays registered until onDisabled, which follows removal of the
        // last instance.
        UtilsLog.log("widget", "delete", null);
    }

    @Override
    public void onDisabled(Context context) {
        // Last instance removed: stop the ticker.
        unregisterTimeReceiver(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super routes the standard widget broadcasts to onUpdate, onEnabled, onDeleted and
        // onDisabled.
        super.onReceive(context, intent);
        String action = intent.getAction();
    }

    /**
     * Receives minute ticks and clock changes on the main thread and re-renders all instances each
     * time.
     */
    public static class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_TICK) || TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_CHANGED)) {
                refreshAllWidgets(context);
                UtilsLog.logD(LOG_TAG, "time tick");
            }
        }
    }
}
