/*
 * When its view is created, the tab picks a city and adds one HomeFragment for it into the
 * container. The city is the default one, or else the first city in the list, and nothing is added
 * when there are no cities. updateWeatherHeader then sets the header text from outside.
 */
package com.weather.app.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weather.app.R;
import com.weather.app.bean.Area;

import java.util.List;

import app.city.CityManager;
import app.core2.AppFactory;
import lib.weather.app.ui.base.BaseFragment;

/**
 * The weather tab of the app: the default city's (else the first city's) weather page under a
 * header with its sky and temperature.
 */
@Route(path = "/weather/WeatherFragment")
public class WeatherFragment extends BaseFragment {

    public TextView tvHeader;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHeader = view.findViewById(R.id.tv_weather_header);
        CityManager cityManager = AppFactory.getInstance().createInstance(CityManager.class);
        // The default city is preferred; null means none is set.
        Area city = cityManager.getDefaultCity();
        if (city == null) {
            List<Area> cities = cityManager.getAllCities();
            // An empty list leaves city null, so no weather page is added.
            city = cities.isEmpty() ? null : cities.get(0);
        }
        // A restored child is already in the container after recreation, so one is added only when
        // none is present; commitAllowingStateLoss lets the add go through even after state is
        // saved.
        if (city != null && getChildFragmentManager().findFragmentById(R.id.fl_weather_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_weather_container, HomeFragment.newInstance(0, city))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * kind: the sky's kind (SkyconIconMapper.getKind); text: the sky and temperature.
     */
    public void updateWeatherHeader(String kind, String text, int position) {
        // A call before the view exists, or while tvHeader is null, is ignored; only text reaches
        // the header.
        if (tvHeader != null) {
            tvHeader.setText(text);
        }
    }
}
