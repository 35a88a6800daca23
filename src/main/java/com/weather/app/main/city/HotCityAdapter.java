/*
 * Adapter for the hot-city page: position 0 is a location row, position 1 a header, and every
 * later position a city row, each with its own layout and holder. City rows show the district name
 * from the city manager, are marked selected when the area is already in the user's list, and
 * forward taps to a CityActionListener, as does the location row's tvLocRe view. getItem is called
 * with the adapter position itself.
 */
package com.weather.app.main.city;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.view.MarqueeTextView;

import app.core2.AppFactory;
import app.city.CityManager;
import app.weather.lib.ui.base.adapter.BaseRecyclerAdapter;
import app.adapter2.BaseViewHolder;
import app.weather.module.util.ViewSizer;

public class HotCityAdapter extends BaseRecyclerAdapter<Area> {
    /**
     * Null until setListener is called; while it is null, taps on rows do nothing.
     */
    public CityActionListener listener = null;
    /**
     * Address shown in the location row; when it is empty, that row's label text and sizes are not
     * set.
     */
    public String location;
    public static final int TYPE_LOCATION = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_CITY = 2;
    /**
     * Fetched once when the adapter is built and used to format each city's district name.
     */
    public final CityManager cityService = AppFactory.getInstance().createInstance(CityManager.class);

    public interface CityActionListener {
        void onCityClick(Area area);

        void onLocationClick();
    }

    public static class LocViewHolder extends BaseViewHolder {

        @BindView(6819)
        public MarqueeTextView tvLoc;

        @BindView(6820)
        public TextView tvLocRe;

        @BindView(6888)
        public TextView tvTitle;

        public LocViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class TitleViewHolder extends BaseViewHolder {

        @BindView(6791)
        public TextView tvTitle;

        public TitleViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(6888)
        public TextView tvTitle;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public HotCityAdapter(String str) {
        this.location = str;
    }

    @Override
    public BaseViewHolder newViewHolder(@NonNull View view) {
        // Only city rows use this plain holder; onCreateViewHolder builds the location and header
        // holders itself.
        return new ViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than 0 or 1 gets the city-name layout, matching the holder choice in
        // onCreateViewHolder.
        return viewType == 0 ? R.layout.item_city_loc : viewType == 1 ? R.layout.item_city_hot : R.layout.item_city_name;
    }

    public void setListener(CityActionListener cityActionListener) {
        this.listener = cityActionListener;
    }

    public void setLocation(String str) {
        this.location = str;
    }

    // The first row shows the location, the second the hot-city title, the rest are cities
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LOCATION : position == 1 ? TYPE_HOT : TYPE_CITY;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Inflated against the parent without attaching it, so the row gets the parent's layout
        // params.
        View inflate = from.inflate(getItemLayoutId(viewType), viewGroup, false);
        if (viewType == TYPE_LOCATION) {
            return new LocViewHolder(inflate);
        }
        return viewType == TYPE_HOT ? new TitleViewHolder(inflate) : newViewHolder(inflate);
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_LOCATION) {
            LocViewHolder locViewHolder = (LocViewHolder) holder;
            // Text sizes are set only together with the location text; with an empty location the
            // row keeps its layout defaults.
            if (!TextUtils.isEmpty(this.location)) {
                locViewHolder.tvLoc.setText(this.location);
                ViewSizer.applyTextSize(locViewHolder.tvLocRe, R.dimen.common_12dp);
                ViewSizer.applyTextSize(locViewHolder.tvLoc, R.dimen.common_14dp);
                ViewSizer.applyTextSize(locViewHolder.tvTitle, R.dimen.common_14dp);
            }
            // The listener field is read at click time, so a listener set after this bind still
            // receives the tap.
            locViewHolder.tvLocRe.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (HotCityAdapter.this.listener != null) {
                        HotCityAdapter.this.listener.onLocationClick();
                    }
                }
            });
        } else if (itemViewType == TYPE_CITY) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Captured as final, so each click listener reports the area bound to this row.
            final Area area = (Area) getItem(position);
            viewHolder.tvTitle.setText(this.cityService.getDistrictName(area));
            // The selected state follows isInMyCity, so rebinding after the user's list changes
            // refreshes the mark.
            viewHolder.tvTitle.setSelected(area.isInMyCity());
            ViewSizer.applyTextSize(viewHolder.tvTitle, R.dimen.common_13dp);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (HotCityAdapter.this.listener != null) {
                        HotCityAdapter.this.listener.onCityClick(area);
                    }
                }
            });
        } else if (itemViewType == TYPE_HOT) {
            // The header only gets its text size here; no text is set on it.
            ViewSizer.applyTextSize(((TitleViewHolder) holder).tvTitle, R.dimen.common_14dp);
        }
    }
}
