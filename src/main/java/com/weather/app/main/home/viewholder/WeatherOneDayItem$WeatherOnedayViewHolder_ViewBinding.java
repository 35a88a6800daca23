/*
 * Fills and clears the view fields of an hourly weather row holder. The constructor looks up the
 * hour, icon, sky description and temperature views by id in the row's view, each with a required
 * lookup that fails when the layout lacks the id or holds another type. unbind nulls the four
 * fields and the target.
 */
package com.weather.app.main.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class WeatherOneDayItem$WeatherOnedayViewHolder_ViewBinding implements Unbinder {
  public WeatherOneDayItem.WeatherOnedayViewHolder target;

  @UiThread
  public WeatherOneDayItem$WeatherOnedayViewHolder_ViewBinding(
      WeatherOneDayItem.WeatherOnedayViewHolder target, View source) {
    this.target = target;

    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvSkyDesc = Utils.findRequiredViewAsType(source, R.id.tv_sky_desc, "field 'tvSkyDesc'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherOneDayItem.WeatherOnedayViewHolder target = this.target;
    // Clearing a second time fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHour = null;
    target.ivIcon = null;
    target.tvSkyDesc = null;
    target.tvTemperature = null;
  }
}
