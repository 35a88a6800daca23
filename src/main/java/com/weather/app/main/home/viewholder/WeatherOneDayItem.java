/*
 * Shows one hour of the forecast as a list item for the flex adapter. The item holds an
 * HourlyEntity and names its layout. When the adapter binds a holder, it writes the formatted
 * temperature, hour, sky text and icon into the four views the nested holder gets from
 * ButterKnife. createViewHolder sizes each item to a sixth of the screen width before wrapping the
 * view.
 */
package com.weather.app.main.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.logic.utils.ScreenUtils;

import com.weather.app.R;
import com.weather.app.bean.HourlyEntity;

import java.util.List;

import app.weather.base.core.icon.SkyconIconMapper;
import app.weather.base.util.AirQualityUtil;
import app.weather.module.util.ViewSizer;

import flex.list.adapter.ItemAdapter;
import flex.list.adapter.item.AbstractItem;
import flex.list.holder.ItemViewHolder;

public class WeatherOneDayItem extends AbstractItem<WeatherOneDayItem.WeatherOnedayViewHolder> {
    public HourlyEntity hourlyEntity;



    public WeatherOneDayItem(HourlyEntity hourlyEntity) {
        this.hourlyEntity = hourlyEntity;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on the other item's entity: a non-item, or an item whose entity is
        // null, is never equal.
        if (obj instanceof WeatherOneDayItem) {
            HourlyEntity hourEntity = ((WeatherOneDayItem) obj).getHourlyEntity();
            if (hourEntity != null) {
                return hourEntity.equals(getHourlyEntity());
            }
        }
        return false;
    }

    public HourlyEntity getHourlyEntity() {
        return hourlyEntity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_weather_one_day_layout;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, WeatherOnedayViewHolder holder, int position, List payloads) {
        // With no entity, the holder's views are left as the last bind set them.
        if(hourlyEntity == null){
            return;
        }
        SkyconIconMapper sky = hourlyEntity.getSkycon();
        holder.tvTemperature.setText(AirQualityUtil.formatTemperature(hourlyEntity.getTemperature()));
        holder.tvSkyDesc.setText(sky.getDescription(true));
        holder.ivIcon.setImageResource(sky.getIcon(true));
        holder.tvHour.setText(AirQualityUtil.formatHour(hourlyEntity.getDatetime()));
        // Text sizes come from dimension resources through ViewSizer on every bind.
        ViewSizer.applyTextSize(holder.tvHour, R.dimen.wth_text_size_item_one_day_hour);
        ViewSizer.applyTextSize(holder.tvSkyDesc, R.dimen.wth_text_size_item_one_day_desc);
        ViewSizer.applyTextSize(holder.tvTemperature, R.dimen.wth_text_size_item_one_day_temperature);
    }

    @Override
    public WeatherOnedayViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // Six hourly items fill the screen width
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division: a 1080-pixel-wide screen gives each item 180 pixels, and 1085 pixels
        // also gives 180.
        params.width = ScreenUtils.getScreenWidth(view.getContext())/6;
        view.setLayoutParams(params);
        return new WeatherOnedayViewHolder(view,adapter);
    }

    public static class WeatherOnedayViewHolder extends ItemViewHolder{
        @BindView(R.id.tv_hour)
        public TextView tvHour;
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_sky_desc)
        public TextView tvSkyDesc;
        @BindView(R.id.tv_temperature)
        public TextView tvTemperature;


        public WeatherOnedayViewHolder(View itemView, ItemAdapter adapter) {
            super(itemView, adapter);
            // Fills the four @BindView fields from itemView through
            // WeatherOneDayItem$WeatherOnedayViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
