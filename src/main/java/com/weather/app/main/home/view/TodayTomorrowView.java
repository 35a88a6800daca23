/*
 * Fills two tappable texts, today and tomorrow, each with a string that day builds from the daily
 * forecast at index 0 or 1. Taps go to the OnClickDayListener only when one is set. refresh only
 * reapplies the text size through ViewSizer and leaves the texts as they are.
 */
package com.weather.app.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.DailyBean;

import java.util.List;

import app.weather.base.core.icon.SkyconIconMapper;
import app.weather.base.util.AirQualityUtil;
import app.weather.module.util.ViewSizer;

/**
 * Today and tomorrow side by side (range and sky); a tap opens that day.
 */
public class TodayTomorrowView extends LinearLayout {

    private final TextView tvToday;
    private final TextView tvTomorrow;
    private OnClickDayListener listener;

    public TodayTomorrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflated into this layout with attach set to true, so the two texts are children of this
        // view and can be found right after.
        LayoutInflater.from(context).inflate(R.layout.layout_today_tomorrow, this, true);
        tvToday = findViewById(R.id.tv_today);
        tvTomorrow = findViewById(R.id.tv_tomorrow);
        tvToday.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTodayClick();
            }
        });
        tvTomorrow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTomorrowClick();
            }
        });
    }

    public void setOnClickDayListener(OnClickDayListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        ViewSizer.applyTextSize(tvToday, R.dimen.common_14dp);
        ViewSizer.applyTextSize(tvTomorrow, R.dimen.common_14dp);
    }

    public void setData(DailyBean daily) {
        // daily must not be null, because day reads its lists without a check.
        tvToday.setText(getContext().getString(R.string.home_today, day(daily, 0)));
        tvTomorrow.setText(getContext().getString(R.string.home_tomorrow, day(daily, 1)));
    }

    private static String day(DailyBean daily, int index) {
        List<DailyBean.AvgBean> temperature = daily.getTemperature();
        // A missing day gives an empty string, so the label shows only the format's fixed text.
        if (temperature == null || index >= temperature.size()) {
            return "";
        }
        List<DailyBean.SkyconBean> skycons = daily.getSkycon();
        SkyconIconMapper sky = skycons == null || index >= skycons.size() ? null : SkyconIconMapper.fromSkycon(skycons.get(index).getValue());
        // The result is the sky description and a space, then min~max; with no known sky the space
        // is left out too, giving just the range.
        return (sky == null ? "" : sky.getDescription(true) + " ")
                + AirQualityUtil.formatTemperature(temperature.get(index).getMin()) + "~"
                + AirQualityUtil.formatTemperature(temperature.get(index).getMax());
    }

    public interface OnClickDayListener {
        void onTomorrowClick();

        void onTodayClick();
    }
}
