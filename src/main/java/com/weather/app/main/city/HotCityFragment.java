/*
 * Shows a three-column grid of hot cities topped by two full-width header rows, and adds the
 * tapped city to the user's list. onViewCreated reads the address argument, builds the grid and
 * adapter in initViews, then registers a CityManager listener and calls loadCities. onCitiesLoaded
 * puts two empty Area entries in front of the result so they fill positions 0 and 1, the
 * full-width header slots, before handing the list to the adapter. Most other listener callbacks
 * are passed straight on to CityEvents, and onDestroyView unregisters the listener.
 */
package com.weather.app.main.city;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cm.lib.utils.Bus;
import cm.lib.utils.UtilsSize;
import cm.logic.utils.UtilsPermission;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.main.location.LocationActivity;

import java.util.ArrayList;
import java.util.List;

import app.weather.UiTexts;
import app.city.CityEvents;
import app.city.CityManager;
import app.core2.AppFactory;
import lib.weather.app.ui.base.BaseFragment;

public class HotCityFragment extends BaseFragment {

    /**
     * Bundle key used by both newInstance and onViewCreated; both must use the same key or the
     * address never arrives.
     */
    public static final String ADDRESS_KEY = "address";
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public HotCityAdapter adapter;
    public String address;
    public CityManager cityManager;
    public CityManager.CityListener cityListener;

    /**
     * Passes the address through fragment arguments, which the framework restores when it
     * recreates the fragment; a null address is stored as given and later handed to the adapter.
     */
    public static HotCityFragment newInstance(String address) {
        HotCityFragment fragment = new HotCityFragment();
        Bundle args = new Bundle();
        args.putString(ADDRESS_KEY, address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_city;
    }

    private void initViews() {
        // Three spans per row: the lookup gives the two header items all three spans and every
        // other item one, so cities at positions 2, 3 and 4 share the first row under the headers.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first two items fill the whole row
                if (position == 0 || position == 1) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotCityAdapter(address);
        recyclerView.setAdapter(adapter);
        // For items from position 2 on, each side gets space/2, so two neighbouring cells end up a
        // full space apart, plus space below; at 3x density 8dp is 24px, giving 12px left and
        // right and 24px bottom.
        final int space = UtilsSize.dpToPx(getContext(), 8);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Header rows get no offset; a view with no adapter position yields -1, which also
                // falls under this check.
                if (position <= 1) {
                    return;
                }
                outRect.set(space / 2, 0, space / 2, space);
            }
        });
        adapter.setListener(new HotCityAdapter.CityActionListener() {
            @Override
            public void onCityClick(Area area) {
                recyclerView.setEnabled(false);
                cityManager.addCity(area);
                // Tells bus subscribers registered under this key that a city was added; the
                // posted Object is empty and carries no data.
                Bus.INSTANCE.postEvent("bus_event_add_city", new Object());
            }

            @Override
            public void onLocationClick() {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                // With no attached activity the permission helper has no host to ask from, so the
                // tap is ignored.
                if (getActivity() == null) {
                    return;
                }
                UtilsPermission.requestPermission(
                        (AppCompatActivity) getActivity(),
                        UiTexts.buildPolicyText(), UiTexts.buildLocationPermissionText(),
                        "weather",
                        "请到设置界面开启定位权限后在使用哦~",
                        permissions,
                        (isAllGranted, isAskNeverAgain, deniedList) -> {
                            // Only a full grant opens LocationActivity; a denial, including
                            // never-ask-again, leaves the user on this screen.
                            if (isAllGranted) {
                                LocationActivity.start(getContext(), 0);
                            }
                            return null;
                        });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view destroyed before onViewCreated got as far as registering
        // the listener.
        if (cityManager != null && cityListener != null) {
            cityManager.removeListener(cityListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // Without arguments, for an instance not made by newInstance, address stays null.
        if (getArguments() != null) {
            address = getArguments().getString(ADDRESS_KEY);
        }
        // initViews must run before loadCities, because onCitiesLoaded writes into the adapter
        // that initViews creates; the adapter null check covers any earlier call.
        initViews();
        cityManager = AppFactory.getInstance().createInstance(CityManager.class);
        // Each forwarding callback passes this listener itself as the sender to CityEvents.
        cityListener = new CityManager.CityListener() {
            @Override
            public void onCityListLoaded(List<Area> myAreas) {
                CityEvents.notifyCityListLoaded(this, myAreas);
            }

            @Override
            public void onCityAdded(Area area, boolean isMyCity) {
                CityEvents.notifyCityAdded(this, area, isMyCity);
            }

            @Override
            public void onCityRemoved(Area area) {
                CityEvents.notifyCityRemoved(this, area);
            }

            @Override
            public void onLocationUpdated(Area area) {
                CityEvents.notifyLocationUpdated(this, area);
            }

            @Override
            public void onDefaultChanged() {
                CityEvents.notifyDefaultChanged(this);
            }

            @Override
            public void onCityUpdated(Area area) {
                CityEvents.notifyCityUpdated(this, area);
            }

            @Override
            public void onMyCitiesLoaded(List<Area> areaList) {
                CityEvents.notifyMyCitiesLoaded(this, areaList);
            }

            @Override
            public void onNearbyCitiesLoaded(Area location, List<Area> areaList) {
                CityEvents.notifyNearbyCitiesLoaded(this, location, areaList);
            }

            @Override
            public void onCitiesLoaded(List<Area> areas) {
                // A null list is ignored and the current data stays; an empty list still yields
                // the two header placeholders, and 10 cities give 12 items with city k at position
                // k+2.
                if (areas != null) {
                    List<Area> areaList = new ArrayList<>();
                    // Two placeholder entries for the header rows
                    areaList.add(new Area());
                    areaList.add(new Area());
                    areaList.addAll(areas);
                    if (adapter != null) {
                        adapter.setData(areaList);
                    }
                }
            }
        };
        // The listener is added before loadCities so that a result delivered straight away is not
        // missed.
        cityManager.addListener(cityListener);
        cityManager.loadCities();
    }

}
