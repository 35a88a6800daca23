/*
 * Asks CityManager for the places near an address given in the arguments and shows them three per
 * row. Tapping one adds it to the user's list and posts "bus_event_add_city", which
 * CityManagerAddActivity answers by finishing. The listener is registered in onViewCreated and
 * removed in onDestroyView.
 */
package com.weather.app.main.city;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cm.lib.utils.Bus;

import com.weather.app.R;
import com.weather.app.bean.Area;

import java.util.List;

import app.adapter2.BaseViewHolder;
import app.city.CityManager;
import app.core2.AppFactory;
import app.weather.lib.ui.base.adapter.BaseRecyclerAdapter;
import app.weather.module.util.ViewSizer;
import lib.weather.app.ui.base.BaseFragment;

/**
 * The second tab of the add-city page: the places near the given address (same city), three a
 * row; a tap adds one.
 */
public class ChildCityFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    public static final String ADDRESS_KEY = "address";
    public RecyclerView recyclerView;
    public CityManager cityManager;
    public CityManager.CityListener cityListener;
    /**
     * The adapter belongs to the fragment, not the view, so the same instance is set on each
     * recreated RecyclerView.
     */
    public final ChildCityAdapter adapter = new ChildCityAdapter();

    public static ChildCityFragment newInstance(String address) {
        ChildCityFragment fragment = new ChildCityFragment();
        Bundle args = new Bundle();
        args.putString(ADDRESS_KEY, address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_city;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        cityManager = AppFactory.getInstance().createInstance(CityManager.class);
        // Adds the Area at the clicked position, then posts the event that closes the add page.
        adapter.setOnItemClickListener((position, v) -> {
            cityManager.addCity(adapter.getItem(position));
            Bus.INSTANCE.postEvent("bus_event_add_city", new Object());
        });
        // An Area holding only the address; its identity tags this fragment's request.
        Area here = new Area();
        // Missing arguments give an empty address.
        here.setAddress(getArguments() == null ? "" : getArguments().getString(ADDRESS_KEY));
        cityListener = new CityManager.CityListener() {
            @Override
            public void onNearbyCitiesLoaded(Area area, List<Area> nearby) {
                // Identity check: only the answer for this fragment's own request is used, and
                // loads started by others are ignored.
                if (area == here) {
                    adapter.setData(nearby);
                }
            }
        };
        // The listener is added before the load starts, so an answer delivered right away is not
        // missed.
        cityManager.addListener(cityListener);
        cityManager.loadNearbyCities(here);
    }

    @Override
    public void onDestroyView() {
        // cityManager is null when onViewCreated never ran, so there is nothing to remove.
        if (cityManager != null) {
            cityManager.removeListener(cityListener);
        }
        super.onDestroyView();
    }

    public class ChildCityAdapter extends BaseRecyclerAdapter<Area> {

        @Override
        public BaseViewHolder newViewHolder(@NonNull View view) {
            return new BaseViewHolder(view);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_city_name;
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            Area area = getItem(position);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            title.setText(cityManager.getDistrictName(area));
            // Selected state marks places already in the user's list.
            title.setSelected(area.isInMyCity());
            ViewSizer.applyTextSize(title, R.dimen.common_13dp);
            // The position is read at click time, so it reflects the item's current position, not
            // the one at bind time.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }
}
