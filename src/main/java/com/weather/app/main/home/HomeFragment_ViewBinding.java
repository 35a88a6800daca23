/*
 * Assigns HomeFragment's view fields from the fragment's inflated view by resource id, and unbind
 * nulls every one of them again. Only a two-argument constructor exists, so the caller must pass
 * the root view. The fields assigned in the constructor and cleared in unbind are the same list,
 * so a new field must be added in both places.
 */
package com.weather.app.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weather.app.R;
import com.weather.app.main.home.view.HeaderView;
import com.weather.app.main.home.view.HourlyWeatherView;
import com.weather.app.main.home.view.TodayTomorrowView;

/**
 * Binds a city page's views from the inflated view. unbind clears them and may run only once.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards; the null marks the binding as used up.
   */
  public HomeFragment target;

  /**
   * Runs on the UI thread once the fragment's view exists; source is searched for every id below.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, fails here with an error
    // naming the quoted field.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // The view under R.id.fl_ad_right must be a CardView, or the lookup fails.
    target.mFlAdRight = Utils.findRequiredViewAsType(source, R.id.fl_ad_right, "field 'mFlAdRight'", CardView.class);
    target.tv24hours = Utils.findRequiredViewAsType(source, R.id.tv_24_hours, "field 'tv24hours'", TextView.class);
    target.tv2hoursProbability = Utils.findRequiredViewAsType(source, R.id.tv_2hours_probability, "field 'tv2hoursProbability'", TextView.class);
    // Must be a HourlyWeatherView, the same class the layout declares for this id.
    target.recyclerOneDay = Utils.findRequiredViewAsType(source, R.id.recycler_one_day, "field 'recyclerOneDay'", HourlyWeatherView.class);
    target.rl24hours = Utils.findRequiredViewAsType(source, R.id.rl_24hours, "field 'rl24hours'", RelativeLayout.class);
    target.mLlWeatherForecastLayout = Utils.findRequiredViewAsType(source, R.id.ll_weather_forecast_layout, "field 'mLlWeatherForecastLayout'", LinearLayout.class);
    target.mTodayTomorrowView = Utils.findRequiredViewAsType(source, R.id.today_tomorrow_view, "field 'mTodayTomorrowView'", TodayTomorrowView.class);
    target.mLl15daysLayout = Utils.findRequiredViewAsType(source, R.id.ll_15days_layout, "field 'mLl15daysLayout'", LinearLayout.class);
    target.mLlLifeIndexLayout = Utils.findRequiredViewAsType(source, R.id.ll_life_index_layout, "field 'mLlLifeIndexLayout'", LinearLayout.class);
    target.ivHxGame = Utils.findRequiredViewAsType(source, R.id.iv_hx_game, "field 'ivHxGame'", ImageView.class);
    // The divider is bound untyped, as a plain View, so any view class under this id is accepted.
    target.dividerAd10 = Utils.findRequiredView(source, R.id.divider_ad_10, "field 'dividerAd10'");
    target.adContainer10 = Utils.findRequiredViewAsType(source, R.id.ad_container_10, "field 'adContainer10'", FrameLayout.class);
    // The second divider and ad container follow the same pattern: the divider as a plain View,
    // the container as a FrameLayout.
    target.dividerAd9 = Utils.findRequiredView(source, R.id.divider_ad_9, "field 'dividerAd9'");
    target.adContainer9 = Utils.findRequiredViewAsType(source, R.id.ad_container_9, "field 'adContainer9'", FrameLayout.class);
    // The pull-to-refresh container; its class must be SmartRefreshLayout.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its old views once its view is gone, and must
    // match the list assigned above.
    target.coordinator = null;
    target.headerView = null;
    target.mFlAdRight = null;
    target.tv24hours = null;
    target.tv2hoursProbability = null;
    target.recyclerOneDay = null;
    target.rl24hours = null;
    target.mLlWeatherForecastLayout = null;
    target.mTodayTomorrowView = null;
    target.mLl15daysLayout = null;
    target.mLlLifeIndexLayout = null;
    target.ivHxGame = null;
    target.dividerAd10 = null;
    target.adContainer10 = null;
    target.dividerAd9 = null;
    target.adContainer9 = null;
    target.smartRefreshLayout = null;
  }
}
