/*
 * Keeps its own list of cities and shows it through an inner adapter. The ICityMgrView methods
 * add, replace, remove or reorder entries by city code and then redraw. The default city is read
 * from and written to CityManager on each bind, while the current city code is held here to mark
 * the selected row. Taps on rows, add city and settings go to the Listener; delete asks
 * CityManager to remove the city and does not change this list itself.
 */
package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.app.R;
import com.weather.app.bean.Area;

import java.util.ArrayList;
import java.util.List;

import app.city.CityManager;
import app.core2.AppFactory;
import app.weather.base.util.AirQualityUtil;
import app.weather.module.util.ViewSizer;

/**
 * The drawer of the weather home: the user's cities (tap to show one, "默认" to make it the
 * default, "删除" to remove it), "添加城市" and "设置".
 */
public class DrawerChildLayout extends LinearLayout implements ICityMgrView {

    /**
     * Codes are kept unique, because every change matches entries by getCode; a located city, when
     * present, sits at index 0.
     */
    private final List<Area> cities = new ArrayList<>();
    private final CityAdapter adapter = new CityAdapter();
    private Listener listener;
    /**
     * Stays 0 until setCurrentCityCode is called; it only decides which name is drawn as selected.
     */
    private long currentCode;
    private final TextView tvAddCity;
    private final TextView tvSetting;

    public DrawerChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_drawer_child, this, true);
        RecyclerView list = findViewById(R.id.rv_city_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        tvAddCity = findViewById(R.id.tv_add_city);
        tvSetting = findViewById(R.id.tv_setting);
        tvAddCity.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoCityAddPage();
            }
        });
        tvSetting.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoNextPage();
            }
        });
    }

    /**
     * Fetched from AppFactory on each use instead of being kept in a field.
     */
    private CityManager cityManager() {
        return AppFactory.getInstance().createInstance(CityManager.class);
    }

    private int indexOf(long code) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getCode() == code) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public List<Area> getCityList() {
        // A new list, so callers cannot change this view's entries through it.
        return new ArrayList<>(cities);
    }

    @Override
    public void updateLocationCity(Area area) {
        // Drops the old location entry, then any entry with the new code, then puts the new one
        // first. For example, [locA(1), B(2), C(3)] with a new location of code 3 becomes [new(3),
        // B(2)].
        if (!cities.isEmpty() && cities.get(0).isLocation()) {
            cities.remove(0);
        }
        // indexOf runs after the first removal, so the index is valid for the shortened list.
        int index = indexOf(area.getCode());
        if (index >= 0) {
            cities.remove(index);
        }
        cities.add(0, area);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCity(Area area) {
        int index = indexOf(area.getCode());
        // Unknown codes are ignored, and only the one changed row is redrawn.
        if (index >= 0) {
            cities.set(index, area);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void addCity(Area area) {
        if (indexOf(area.getCode()) < 0) {
            cities.add(area);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeCity(Area area) {
        int index = indexOf(area.getCode());
        if (index >= 0) {
            cities.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCityList(List<Area> list) {
        // The given list's order is kept as is, including where any location city sits.
        cities.clear();
        cities.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDefaultArea(Area area) {
        CityManager cityManager = cityManager();
        Area old = cityManager.getDefaultCity();
        // Writes and notifies only when the city's code differs from the stored default's; the
        // redraw runs either way so the labels follow.
        if (area != null && (old == null || old.getCode() != area.getCode())) {
            cityManager.setDefaultCity(area);
            cityManager.notifyDefaultChanged();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentCityCode(long code) {
        currentCode = code;
        adapter.notifyDataSetChanged();
    }

    public void updateTextSize() {
        ViewSizer.applyTextSize(tvAddCity, R.dimen.common_16dp);
        ViewSizer.applyTextSize(tvSetting, R.dimen.common_16dp);
        adapter.notifyDataSetChanged();
    }

    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_city, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Area area = cities.get(position);
            View view = holder.itemView;
            CityManager cityManager = cityManager();
            Area defaultCity = cityManager.getDefaultCity();
            TextView name = view.findViewById(R.id.tv_city_name);
            TextView weather = view.findViewById(R.id.tv_city_weather);
            TextView setDefault = view.findViewById(R.id.tv_set_default);
            View delete = view.findViewById(R.id.tv_delete);
            name.setText(cityManager.getDistrictName(area));
            // Only the current city's row is selected; with currentCode 3, only the row of code 3
            // is.
            name.setSelected(area.getCode() == currentCode);
            ViewSizer.applyTextSize(name, R.dimen.common_16dp);
            weather.setText(area.getWeather() == null ? "" : AirQualityUtil.formatTemperature(area.getTemperature()));
            boolean isDefault = defaultCity != null && defaultCity.getCode() == area.getCode();
            setDefault.setText(isDefault ? R.string.city_default : R.string.city_set_default);
            // The default row's button is disabled so it cannot be set again.
            setDefault.setEnabled(!isDefault);
            setDefault.setOnClickListener(v -> {
                // Marks the choice as made by the user before updateDefaultArea stores it.
                cityManager.setManualDefault(true);
                updateDefaultArea(area);
            });
            // Only asks CityManager to remove the city; the row stays until removeCity or
            // updateCityList changes this list.
            delete.setOnClickListener(v -> cityManager.removeCity(area));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at tap time, so it reflects moves made since binding;
                    // it is NO_POSITION (-1) if the adapter has changed and layout has not yet
                    // run.
                    listener.onCityItemClick(holder.getAdapterPosition(), v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
