/*
 * A horizontal list that turns an hourly forecast into at most 24 items through the generic item
 * adapter. setData replaces the whole list each time, and refresh redraws the current items
 * without new data.
 */
package com.weather.app.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.HourlyEntity;
import com.weather.app.main.home.viewholder.WeatherOneDayItem;

import java.util.ArrayList;
import java.util.List;

import app.weather.base.core.icon.SkyconIconMapper;
import flex.list.adapter.ItemAdapter;

/**
 * The 24-hour strip of a city's weather page: one item per hour (time, sky, temperature).
 */
public class HourlyWeatherView extends RecyclerView {

    /**
     * Starts empty; setData swaps its contents, so the view always shows the last data set given.
     */
    private final ItemAdapter<WeatherOneDayItem> adapter = new ItemAdapter<>(new ArrayList<>());

    public HourlyWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setData(HourlyBean hourly) {
        List<WeatherOneDayItem> items = new ArrayList<>();
        // A null forecast or temperature list yields an empty list, which clears the strip.
        if (hourly != null && hourly.getTemperature() != null) {
            List<HourlyBean.SkyconBean> skycons = hourly.getSkycon();
            for (int i = 0; i < hourly.getTemperature().size() && i < 24; i++) {
                HourlyBean.ValueBean temperature = hourly.getTemperature().get(i);
                // Sky entries are matched to temperatures by index, and a missing or unrecognised
                // one falls back to DEFAULT. For example, 48 temperatures with 20 sky entries give
                // 24 items, the last four with DEFAULT.
                SkyconIconMapper sky = skycons == null || i >= skycons.size() ? null : SkyconIconMapper.fromSkycon(skycons.get(i).getValue());
                items.add(new WeatherOneDayItem(new HourlyEntity(temperature.getDatetime(), temperature.getValue(),
                        sky == null ? SkyconIconMapper.DEFAULT : sky)));
            }
        }
        adapter.updateDataSet(items);
    }

    /**
     * Draws the items again (e.g. with new text sizes).
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
