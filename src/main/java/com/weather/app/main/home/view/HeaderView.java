/*
 * Builds the top block of a city's weather page from a layout and fills it in bind from the
 * real-time, daily and alert data. The air quality line and the three alert lines share one click
 * listener, which forwards to whatever setOnChildClickListener last set, so the receiver tells
 * them apart by the clicked view. The three ad containers are only handed out through getters; the
 * header itself empties only the banner container, in reset and destroy.
 */
package com.weather.app.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;

import java.util.List;

import app.weather.base.core.icon.SkyconIconMapper;
import app.weather.base.util.AirQualityUtil;

/**
 * The head of a city's weather page: temperature, sky, today's range, air quality (tap: the air
 * page) and up to three alerts (tap: the alert), with the header's ad places.
 */
public class HeaderView extends FrameLayout {

    private final TextView tvTemperature;
    private final TextView tvSky;
    private final TextView tvRange;
    private final TextView tvQuality;
    /**
     * Fixed at three slots in layout order; bind fills them from the first three alerts.
     */
    private final TextView[] tvAlerts;
    private final FrameLayout flAdLeft;
    private final FrameLayout foxWall2Container;
    private final FrameLayout adContainer8;
    /**
     * Null until set and again after destroy; clicks that arrive then are dropped.
     */
    private OnClickListener childClickListener;
    private int maxHeight;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_home_header, this, true);
        tvTemperature = findViewById(R.id.tv_temperature);
        tvSky = findViewById(R.id.tv_sky);
        tvRange = findViewById(R.id.tv_range);
        tvQuality = findViewById(R.id.tv_quality);
        tvAlerts = new TextView[]{findViewById(R.id.tv_alert), findViewById(R.id.tv_alert2), findViewById(R.id.tv_alert3)};
        flAdLeft = findViewById(R.id.fl_ad_left);
        foxWall2Container = findViewById(R.id.fl_fox_wall2);
        adContainer8 = findViewById(R.id.ad_container_8);
        OnClickListener click = v -> {
            if (childClickListener != null) {
                childClickListener.onClick(v);
            }
        };
        tvQuality.setOnClickListener(click);
        for (TextView alert : tvAlerts) {
            alert.setOnClickListener(click);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Without layout params (not yet added to a parent), only the value is stored;
        // getMaxHeight returns it even though no height was applied.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = maxHeight;
            setLayoutParams(params);
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setOnChildClickListener(OnClickListener listener) {
        childClickListener = listener;
    }

    public void bind(Fragment page, RealTimeBean realTime, DailyBean daily, AlertBean alert, Area area) {
        // With no real-time data, the temperature, sky and air quality keep whatever an earlier
        // bind put there.
        if (realTime != null) {
            tvTemperature.setText(AirQualityUtil.formatTemperature(realTime.getTemperature()));
            SkyconIconMapper sky = SkyconIconMapper.fromSkycon(realTime.getSkycon());
            tvSky.setText(sky == null ? "" : sky.getDescription(true));
            RealTimeBean.AirQualityBean air = realTime.getAir_quality();
            if (air != null && air.getAqi() != null) {
                // If the index has a fraction, the int cast drops it, so 57.8 is shown and
                // described as 57.
                int aqi = (int) air.getAqi().getChn();
                tvQuality.setText(getContext().getString(R.string.home_air_quality, AirQualityUtil.getAirQualityDesc(aqi), aqi));
                tvQuality.setVisibility(View.VISIBLE);
            } else {
                // Hidden rather than left empty, so a missing index takes no space and cannot be
                // tapped.
                tvQuality.setVisibility(View.GONE);
            }
        }
        List<DailyBean.AvgBean> days = daily == null ? null : daily.getTemperature();
        if (days != null && !days.isEmpty()) {
            // Only the first day, today, is used; with no daily data the old range stays.
            tvRange.setText(AirQualityUtil.formatTemperature(days.get(0).getMin()) + " ~ " + AirQualityUtil.formatTemperature(days.get(0).getMax()));
        }
        List<AlertBean.AlertContentBean> alerts = alert == null ? null : alert.getContent();
        for (int i = 0; i < tvAlerts.length; i++) {
            // Example: two alerts fill the first two lines and hide the third; a fourth alert and
            // any after it are not shown.
            if (alerts != null && i < alerts.size()) {
                tvAlerts[i].setText(alerts.get(i).getTitle());
                tvAlerts[i].setVisibility(View.VISIBLE);
            } else {
                tvAlerts[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets go of what the header holds while the page is away.
     */
    public void release() {
    }

    public void destroy() {
        // The listener is cleared first so a click during teardown goes nowhere; reset then
        // empties only the banner container, not the left or second container.
        childClickListener = null;
        reset();
    }

    /**
     * Empties the header's banner place.
     */
    public void reset() {
        adContainer8.removeAllViews();
    }

    public ViewGroup getFlAdLeft() {
        return flAdLeft;
    }

    public ViewGroup getFoxWall2Container() {
        return foxWall2Container;
    }

    public ViewGroup getAdContainer8() {
        return adContainer8;
    }
}
