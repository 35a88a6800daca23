/*
 * Builds the daily forecast panel of a city page. createView swaps the parent's content for the
 * panel layout. render then fills the panel with one row per daily temperature entry, pairing each
 * entry with the sky code at the same index. Tapping a row opens the detail screen for the
 * callback's current city at that day's index.
 */
package app.weather.module.ui.home.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.home.FifteenDayActivity;

import java.util.List;

import app.weather.base.core.icon.SkyconIconMapper;
import app.weather.base.util.AirQualityUtil;
import app.weather.module.ui.home.WeatherCallback;

/**
 * The 15-day panel of a city's weather page: one row per day (date, sky, range); a tap opens the
 * day.
 */
public class ForecastPresenter {

    private final DailyBean daily;
    private final RealTimeBean realTime;
    private final WeatherCallback callback;

    public ForecastPresenter(DailyBean daily, RealTimeBean realTime, WeatherCallback callback) {
        this.daily = daily;
        this.realTime = realTime;
        this.callback = callback;
    }

    /**
     * The panel, in place of the one the parent held.
     */
    public View createView(ViewGroup parent) {
        // The parent is cleared first, so calling this twice still leaves one panel.
        parent.removeAllViews();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast_15days, parent, false);
        parent.addView(view);
        return view;
    }

    public void render(View view, int position, Object payload) {
        LinearLayout days = view.findViewById(R.id.ll_days);
        // Old rows are dropped so that repeated renders do not pile up rows.
        days.removeAllViews();
        List<DailyBean.AvgBean> temperature = daily.getTemperature();
        List<DailyBean.SkyconBean> skycons = daily.getSkycon();
        // No temperature list means an empty panel; a missing or shorter sky list only blanks
        // those rows' sky text.
        if (temperature == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (int i = 0; i < temperature.size(); i++) {
            DailyBean.AvgBean day = temperature.get(i);
            // An unknown sky code gives null and an empty sky text; the day text is used for every
            // row.
            SkyconIconMapper sky = skycons == null || i >= skycons.size() ? null : SkyconIconMapper.fromSkycon(skycons.get(i).getValue());
            View row = inflater.inflate(R.layout.item_forecast_day, days, false);
            // A date of at least ten characters shows characters 5 to 9, e.g. "yyyy-MM-dd" gives
            // "MM-dd", and a shorter one shows as it is; a min of 18.4 and a max of 26.6 show as
            // 18°~27°.
            String date = day.getDate();
            ((TextView) row.findViewById(R.id.tv_date)).setText(date != null && date.length() >= 10 ? date.substring(5, 10) : date);
            ((TextView) row.findViewById(R.id.tv_sky)).setText(sky == null ? "" : sky.getDescription(true));
            ((TextView) row.findViewById(R.id.tv_range)).setText(AirQualityUtil.formatTemperature(day.getMin()) + "~" + AirQualityUtil.formatTemperature(day.getMax()));
            // Copied into an effectively final local for the lambda; the city is asked for at tap
            // time, not at render.
            int index = i;
            row.setOnClickListener(v -> FifteenDayActivity.start(v.getContext(), callback.getCity(), index));
            days.addView(row);
        }
    }
}
