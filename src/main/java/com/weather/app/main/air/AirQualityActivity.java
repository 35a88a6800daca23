/*
 * start packs the air values, the area and a time in seconds into the Intent, and init reads them
 * back to fill the page. The district name comes from CityManager, and the level text comes from
 * AirQualityUtil.
 */
package com.weather.app.main.air;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.RealTimeBean;

import app.city.CityManager;
import app.core2.AppFactory;
import app.weather.base.util.AirQualityUtil;
import lib.weather.app.ui.base.BaseActivity;

/**
 * A city's air: the index (China's AQI) with its level in words, PM2.5 and the time of the data.
 */
public class AirQualityActivity extends BaseActivity {

    /**
     * Extra keys shared by start and init; changing one breaks the other.
     */
    public static final String EXTRA_AIR = "air";
    public static final String EXTRA_AREA = "area";
    public static final String EXTRA_TIME = "update_time";

    /**
     * updateTime in seconds.
     */
    public static void start(Context context, RealTimeBean.AirQualityBean air, Area area, long updateTime) {
        context.startActivity(new Intent(context, AirQualityActivity.class)
                .putExtra(EXTRA_AIR, air).putExtra(EXTRA_AREA, area).putExtra(EXTRA_TIME, updateTime));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_quality;
    }

    @Override
    public void init() {
        RealTimeBean.AirQualityBean air = (RealTimeBean.AirQualityBean) getIntent().getSerializableExtra(EXTRA_AIR);
        Area area = (Area) getIntent().getSerializableExtra(EXTRA_AREA);
        // Seconds become milliseconds, for example 1700000000 becomes 1700000000000. A missing
        // extra gives 0, so the epoch is shown.
        long time = getIntent().getLongExtra(EXTRA_TIME, 0) * 1000;
        ((TextView) findViewById(R.id.tv_city)).setText(AppFactory.getInstance().createInstance(CityManager.class).getDistrictName(area));
        // Without air or an index, the index, level and PM2.5 views keep their layout text, while
        // the city and time are still set.
        if (air != null && air.getAqi() != null) {
            // Truncates, not rounds: 57.9 becomes 57, and the level text is chosen from that
            // integer.
            int aqi = (int) air.getAqi().getChn();
            ((TextView) findViewById(R.id.tv_aqi)).setText(String.valueOf(aqi));
            ((TextView) findViewById(R.id.tv_aqi_desc)).setText(AirQualityUtil.getAirQualityDesc(aqi));
            ((TextView) findViewById(R.id.tv_pm25)).setText(getString(R.string.air_pm25, (int) air.getPm25()));
        }
        ((TextView) findViewById(R.id.tv_update_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", time));
    }
}
