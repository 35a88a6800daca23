/*
 * Starts one location request when the page opens and waits on the shared ReportManager's
 * listener. Success hands the place to CityManager, posts the add city bus event and closes the
 * page. Failure shows the retry button, and shows the manual city button only when the page was
 * started with mode 1. Retry runs the same locate step again.
 */
package com.weather.app.main.location;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cm.lib.utils.Bus;

import com.weather.app.R;
import com.weather.app.bean.LocationBean;
import com.weather.app.main.city.CityManagerAddActivity;

import app.city.CityManager;
import app.core2.AppFactory;
import lib.weather.app.core.location.LocationListener;
import lib.weather.app.core.location.ReportManager;
import lib.weather.app.ui.base.BaseActivity;

/**
 * Locates the device: the place found becomes the location city and the page closes. On failure
 * it offers to try again, and (mode 1: the home has no city to show) to pick a city by hand.
 */
public class LocationActivity extends BaseActivity {

    public static final String EXTRA_MODE = "mode";
    public ReportManager locationMgr;
    public TextView tvStatus;
    public View tvRetry;
    public View tvManual;

    /**
     * Both callbacks touch views set in init, so they must not run before init; onDestroy removes
     * the listener so no call comes after the page is gone.
     */
    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationFailed(String errMsg) {
            tvStatus.setText(R.string.location_failed);
            tvRetry.setVisibility(View.VISIBLE);
            // The mode is read from the intent again at each failure; it is 0 when the extra is
            // absent.
            tvManual.setVisibility(getIntent().getIntExtra(EXTRA_MODE, 0) == 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onLocationSuccess(@NonNull LocationBean locationBean) {
            AppFactory.getInstance().createInstance(CityManager.class).updateLocation(locationBean);
            Bus.INSTANCE.postEvent("bus_event_add_city", new Object());
            finish();
        }
    };

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, LocationActivity.class).putExtra(EXTRA_MODE, mode);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
        // callers can also pass a service or application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public void init() {
        tvStatus = findViewById(R.id.tv_status);
        tvRetry = findViewById(R.id.tv_retry);
        tvManual = findViewById(R.id.tv_manual);
        tvRetry.setOnClickListener(v -> locate());
        tvManual.setOnClickListener(v -> {
            // Opens the manual add page and closes this one, so going back does not return to the
            // failed locating screen.
            CityManagerAddActivity.start(this);
            finish();
        });
        locationMgr = AppFactory.getInstance().createInstance(ReportManager.class);
        locationMgr.addListener(locationListener);
        locate();
    }

    private void locate() {
        // Resets the screen to the locating state, so a retry hides both buttons until the next
        // result.
        tvStatus.setText(R.string.in_location);
        tvRetry.setVisibility(View.GONE);
        tvManual.setVisibility(View.GONE);
        locationMgr.setTag(LocationActivity.class.getName());
        locationMgr.startLocation();
    }

    @Override
    protected void onDestroy() {
        locationMgr.removeListener(locationListener);
        super.onDestroy();
    }
}
