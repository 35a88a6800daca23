/*
 * Puts the life index panel into a parent layout and fills it. attach must come first to inflate
 * and add the view; bind then writes one labelled line per index from the first day's advice.
 */
package com.weather.app.main.home.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.home.HomeFragment;

import java.util.List;

import app.weather.module.ui.home.WeatherCallback;

/**
 * The life index panel of a city's weather page: today's advice on ultraviolet, dressing, comfort,
 * car washing and catching a cold.
 */
public class LifeIndexItem {

    private final Activity activity;
    private final HomeFragment page;
    private final WeatherCallback callback;
    private final int position;
    /**
     * Null until attach, and a bind before attach does nothing. Each attach adds a new view to the
     * parent, and this field keeps only the latest one.
     */
    private View view;

    public LifeIndexItem(Activity activity, HomeFragment page, WeatherCallback callback, int position) {
        this.activity = activity;
        this.page = page;
        this.callback = callback;
        this.position = position;
    }

    public void attach(LinearLayout parent) {
        // Inflated without attaching so the parent's layout params apply, then added explicitly.
        view = LayoutInflater.from(activity).inflate(R.layout.item_life_index, parent, false);
        parent.addView(view);
    }

    public void bind(DailyBean daily, RealTimeBean realTime) {
        // daily itself must not be null; only a missing life index or view is skipped.
        DailyBean.LifeIndexBean index = daily.getLife_index();
        if (view == null || index == null) {
            return;
        }
        set(R.id.tv_ultraviolet, R.string.life_ultraviolet, index.getUltraviolet());
        set(R.id.tv_dressing, R.string.life_dressing, index.getDressing());
        set(R.id.tv_comfort, R.string.life_comfort, index.getComfort());
        set(R.id.tv_car_washing, R.string.life_car_washing, index.getCarWashing());
        set(R.id.tv_cold_risk, R.string.life_cold_risk, index.getColdRisk());
    }

    private void set(int id, int label, List<DailyBean.IndexBean> days) {
        TextView textView = view.findViewById(id);
        // Only the first entry, today, is read; an empty or missing list puts an empty description
        // into the label.
        String desc = days == null || days.isEmpty() ? "" : days.get(0).getDesc();
        textView.setText(activity.getString(label, desc));
    }
}
