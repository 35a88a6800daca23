/*
 * A single-fragment host that starts CityManagerAddFragment and finishes when any page posts
 * "bus_event_add_city".
 */
package com.weather.app.main.city;

import android.content.Context;
import android.content.Intent;

import cm.lib.utils.Bus;

import com.weather.app.R;

import lib.weather.app.ui.base.BaseActivity;

/**
 * The page that adds a city (CityManagerAddFragment); it closes once a city is added
 * ("bus_event_add_city").
 */
public class CityManagerAddActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CityManagerAddActivity.class);
        // A context that is not an Activity has no task to start into, so the Intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manager_add;
    }

    @Override
    public void init() {
        // After recreation the fragment manager restores the fragment, so one is added only when
        // none is present; commitNow adds it at once.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new CityManagerAddFragment()).commitNow();
        }
        // The activity is passed as the registration owner; any post of the event, such as from
        // ChildCityFragment, closes this page.
        Bus.INSTANCE.registerEventType(this, "bus_event_add_city", params -> {
            finish();
            return null;
        });
    }
}
