/*
 * Contract for the drawer's city list. The caller pushes changes in through the update, add and
 * remove methods and the default and current-city markers. It hears item taps, the add-city
 * button, closing and the next page through the Listener given to setListener.
 */
package com.weather.app.view;

import android.view.View;

import com.weather.app.bean.Area;

import java.util.List;

/**
 * The list of the user's cities in the drawer of the weather home.
 */
public interface ICityMgrView {

    void setListener(Listener listener);

    /**
     * A copy of the cities shown, the location city first.
     */
    List<Area> getCityList();

    void updateLocationCity(Area area);

    void updateCity(Area area);

    void addCity(Area area);

    void removeCity(Area area);

    void updateCityList(List<Area> cities);

    /**
     * Makes the city the default one (the widget's) and marks it.
     */
    void updateDefaultArea(Area area);

    void setCurrentCityCode(long code);

    interface Listener {
        /**
         * position is the tapped row's index and view is the tapped row.
         */
        void onCityItemClick(int position, View view);

        void onGoCityAddPage();

        void onCloseDrawer();

        void onGoNextPage();
    }
}
