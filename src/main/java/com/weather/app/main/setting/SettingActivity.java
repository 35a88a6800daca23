/*
 * Binds six switches to settings in SettingsManager. Each switch starts at its stored value and
 * writes back as soon as it is toggled; there is no separate save step.
 */
package com.weather.app.main.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.weather.app.R;

import app.core2.AppFactory;
import app.settings2.SettingsManager;
import lib.weather.app.ui.base.BaseActivity;

/**
 * The weather's settings: today's and tomorrow's weather, disaster warnings and air quality in the
 * notifications, the notification itself and the weather animation.
 */
public class SettingActivity extends BaseActivity {

    public static void start(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_setting;
    }

    @Override
    public void init() {
        SettingsManager settings = AppFactory.getInstance().createInstance(SettingsManager.class);
        bind(R.id.switch_today, settings.isTodayAdmin(), (v, on) -> settings.setTodayAdmin(on));
        bind(R.id.switch_tomorrow, settings.isTomorrowAdmin(), (v, on) -> settings.setTomorrowAdmin(on));
        bind(R.id.switch_disaster, settings.isDisasterAdmin(), (v, on) -> settings.setDisasterAdmin(on));
        bind(R.id.switch_air, settings.isAirAdmin(), (v, on) -> settings.setAirAdmin(on));
        bind(R.id.switch_notification, settings.isNotification(), (v, on) -> settings.setNotification(on));
        bind(R.id.switch_anim, settings.isAnim(), (v, on) -> settings.setAnim(on));
    }

    private void bind(int id, boolean on, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(id);
        // The state is set before the listener is attached, so showing the stored value does not
        // write it back; in the other order the setter would run once per switch every time the
        // page opens.
        button.setChecked(on);
        button.setOnCheckedChangeListener(listener);
    }
}
