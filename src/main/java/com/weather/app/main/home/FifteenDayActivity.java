/*
 * Reads an Area and a day index from the Intent and looks up the stored weather answer for that
 * place's coordinates. ForecastPresenter builds and renders the days into the container, then the
 * chosen day's row is selected.
 */
package com.weather.app.main.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.Area;

import app.city.CityManager;
import app.core2.AppFactory;
import app.weather.module.core.weather.Weather;
import app.weather.module.ui.home.item.ForecastPresenter;

/**
 * A city's days ahead (the last weather answer for it), the chosen day marked.
 */
public class FifteenDayActivity extends lib.weather.app.ui.base.BaseActivity {

    public static final String EXTRA_AREA = "area";
    public static final String EXTRA_DAY = "day";

    /**
     * dayIndex is the position of the day to mark, counted from 0.
     */
    public static void start(Context context, Area area, int dayIndex) {
        context.startActivity(new Intent(context, FifteenDayActivity.class).putExtra(EXTRA_AREA, area).putExtra(EXTRA_DAY, dayIndex));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifteen_day;
    }

    @Override
    public void init() {
        Area area = (Area) getIntent().getSerializableExtra(EXTRA_AREA);
        // A missing day extra selects the first day.
        int day = getIntent().getIntExtra(EXTRA_DAY, 0);
        ((TextView) findViewById(R.id.tv_city)).setText(AppFactory.getInstance().createInstance(CityManager.class).getDistrictName(area));
        // getAnswer takes longitude first. A null area, or no stored answer, leaves only the city
        // name on the page.
        Weather.Answer answer = area == null ? null : AppFactory.getInstance().createInstance(Weather.class).getAnswer(area.getLng(), area.getLat());
        // No daily part means nothing to render, so the page stops here.
        if (answer == null || answer.getDaily() == null) {
            return;
        }
        // The area is supplied lazily, through a lambda that returns it.
        ForecastPresenter presenter = new ForecastPresenter(answer.getDaily(), answer.getRealTime(), () -> area);
        LinearLayout container = findViewById(R.id.ll_container);
        View view = presenter.createView(container);
        presenter.render(view, day, null);
        LinearLayout days = view.findViewById(R.id.ll_days);
        // Selects only when the index exists: day 20 with 15 rows selects nothing.
        if (day < days.getChildCount()) {
            days.getChildAt(day).setSelected(true);
        }
    }
}
