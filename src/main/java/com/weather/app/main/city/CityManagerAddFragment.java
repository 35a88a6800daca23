/*
 * Screen for adding a city: a search box filters areas into a result list, while a pager offers
 * two browsing pages under a custom tab strip kept in step with it. initView runs the setup in
 * order: it fetches the city manager, builds the pager and tabs (which record the tab index in
 * that manager), installs the search watcher and then the result adapter. Typing sets the
 * adapter's highlight keyword and shows or hides the result container; tapping a result adds that
 * area through the city manager and posts an add-city bus event. onDestroy detaches the three
 * listeners it registered.
 */
package com.weather.app.main.city;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.utils.Bus;

import com.google.android.material.tabs.TabLayout;
import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.view.MyToolbar;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppFactory;
import app.city.CityManager;
import app.data.AreaRepository;
import lib.weather.app.ui.base.BaseFragment;
import app.weather.lib.ui.base.adapter.BaseRecyclerAdapter;
import app.adapter2.BaseViewHolder;
import app.weather.module.util.ViewSizer;

public class CityManagerAddFragment extends BaseFragment {

    @BindView(4674)
    public EditText etSearch;

    @BindView(4708)
    public FrameLayout flListView;

    @BindView(5867)
    public View llNoData;

    @BindView(5933)
    public MyToolbar myToolbar;

    @BindView(6062)
    public RecyclerView recyclerView;

    @BindView(6186)
    public TabLayout tabLayout;

    @BindView(6976)
    public ViewPager viewPager;
    /**
     * City manager set in initView; it receives picked areas and the current tab index, so it must
     * exist before setupViewPager runs.
     */
    public CityManager cityService;
    public CitySearchAdapter searchAdapter;
    /**
     * Pages behind the pager in tab order, hot-city page first and child-city page second; the
     * pager adapter reads its count and items straight from this list.
     */
    public List<Fragment> pageFragments;
    public PagerAdapter pagerAdapter;
    public TextWatcher searchWatcher;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Result-list adapter that shows each area's real address and colours the first match of the
     * current keyword.
     */
    public static class CitySearchAdapter extends BaseRecyclerAdapter<Area> {
        /**
         * Last text typed in the search box; the watcher sets it before handing over new data, so
         * rows bound from that data use it.
         */
        public String keyword;

        public static class ViewHolder extends BaseViewHolder {

            @BindView(6888)
            public TextView tvTitle;

            @BindView(6962)
            public View viewLine;

            public ViewHolder(@NonNull View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public void setKeyword(String str) {
            this.keyword = str;
        }

        @Override
        public BaseViewHolder newViewHolder(@NonNull View view) {
            return new ViewHolder(view);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_city_search;
        }

        @Override
        public void bindItem(BaseViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A row whose real address is empty leaves its title untouched, so a recycled row
            // keeps whatever text it showed before.
            String realAddr = ((Area) getItem(position)).getRealAddr();
            if (!TextUtils.isEmpty(realAddr)) {
                if (!TextUtils.isEmpty(this.keyword) && this.keyword.length() > 0) {
                    // Highlight the first occurrence of the search keyword
                    int indexOf = realAddr.indexOf(this.keyword);
                    // Matching uses case-sensitive String.indexOf, so only the first exact
                    // occurrence is coloured; for example "Beijing Chaoyang" with keyword "Chao"
                    // gets a span from 8 to 12.
                    if (indexOf == -1) {
                        viewHolder.tvTitle.setText(realAddr);
                    } else {
                        SpannableString spannableString = new SpannableString(realAddr);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0182FF")), indexOf, this.keyword.length() + indexOf, 33);
                        viewHolder.tvTitle.setText(spannableString);
                    }
                } else {
                    viewHolder.tvTitle.setText(realAddr);
                }
            }
            viewHolder.viewLine.setVisibility(0);
            // The divider is hidden only on the last row; with 5 results, position 4 equals 5 - 1
            // and gets no line.
            viewHolder.viewLine.setVisibility(position == getItemCount() + (-1) ? 8 : 0);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // the click, with the position captured when the row was bound.
                    BaseRecyclerAdapter.OnItemClickListener listener = CityManagerAddFragment.CitySearchAdapter.this.itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position, view);
                    }
                }
            });
        }
    }

    /**
     * Builds one custom tab view per pager page, taking labels from the city_tab string array by
     * index, so that array needs at least as many entries as there are pages. The first tab gets
     * its own background drawable and the others share a second one; the background shows when a
     * tab is not selected and the tag image when it is, the same rule updateTab applies later.
     */
    private void initTabs() {
        int count = this.pagerAdapter.getCount();
        LayoutInflater from = LayoutInflater.from(getContext());
        String[] stringArray = getResources().getStringArray(R.array.city_tab);
        for (int i = 0; i < count; i++) {
            TabLayout.Tab newTab = this.tabLayout.newTab();
            // Inflated without a parent because the tab takes it through setCustomView.
            View inflate = from.inflate(R.layout.item_city_tab, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_bg);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_tag);
            ViewSizer.applyTextSize(textView, R.dimen.common_16dp);
            imageView.setBackgroundResource(i == 0 ? R.drawable.bg_city_tag_1 : R.drawable.bg_city_tag_2);
            imageView.setVisibility(newTab.isSelected() ? 8 : 0);
            imageView2.setVisibility(newTab.isSelected() ? 0 : 8);
            textView.setText(stringArray[i]);
            newTab.setCustomView(inflate);
            this.tabLayout.addTab(newTab);
        }
    }

    private void setupRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CitySearchAdapter citySearchAdapter = new CitySearchAdapter();
        this.searchAdapter = citySearchAdapter;
        this.recyclerView.setAdapter(citySearchAdapter);
        // Choosing a result disables the list, passes the area to the city manager and posts the
        // add-city event with an empty payload.
        this.searchAdapter.setOnItemClickListener((position, view) -> {
            this.recyclerView.setEnabled(false);
            Area area = (Area) this.searchAdapter.getItem(position);
            this.cityService.addCity(area);
            Bus.INSTANCE.postEvent("bus_event_add_city", new Object());
        });
    }

    private void setupSearch() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The keyword is updated on every change, including when the box is cleared, so
                // later binds highlight the latest text.
                if (CityManagerAddFragment.this.searchAdapter != null) {
                    CityManagerAddFragment.this.searchAdapter.setKeyword(charSequence.toString());
                }
                // Non-empty text shows the result container and queries the area repository; empty
                // text only hides the container and leaves the old results in the adapter.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() != 0) {
                    CityManagerAddFragment.this.flListView.setVisibility(0);
                    List<Area> areas = AreaRepository.getInstance().searchCity(charSequence.toString());
                    // A null search result leaves the list and the no-data view as they were; an
                    // empty list shows the no-data view and any other list hides it.
                    if (areas != null && CityManagerAddFragment.this.searchAdapter != null) {
                        CityManagerAddFragment.this.searchAdapter.setData(areas);
                        CityManagerAddFragment.this.llNoData.setVisibility(areas.size() == 0 ? 0 : 8);
                        return;
                    }
                    return;
                }
                CityManagerAddFragment.this.flListView.setVisibility(8);
            }
        };
        this.searchWatcher = textWatcher;
        this.etSearch.addTextChangedListener(textWatcher);
    }

    private void setupViewPager() {
        String str;
        // Both pages receive the current city's address, or an empty string when no current city
        // is set.
        Area currentCity = AppFactory.getInstance().createInstance(CityManager.class).getCurrentCity();
        if (currentCity != null) {
            str = currentCity.getAddress();
        } else {
            str = "";
        }
        ArrayList arrayList = new ArrayList();
        this.pageFragments = arrayList;
        arrayList.add(HotCityFragment.newInstance(str));
        this.pageFragments.add(ChildCityFragment.newInstance(str));
        // The offscreen limit equals the page count, so with two pages both stay created while
        // switching between them.
        this.viewPager.setOffscreenPageLimit(this.pageFragments.size());
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override // androidx.viewpager.widget.PagerAdapter
            public int getCount() {
                return CityManagerAddFragment.this.pageFragments.size();
            }

            @Override // androidx.fragment.app.FragmentPagerAdapter
            @NonNull
            public Fragment getItem(int position) {
                return (Fragment) CityManagerAddFragment.this.pageFragments.get(position);
            }
        };
        this.pagerAdapter = pagerAdapter;
        this.viewPager.setAdapter(pagerAdapter);
        // Tabs are built after the adapter is set because initTabs asks it for the page count, and
        // the listeners are attached only after the tabs exist.
        initTabs();
        setupTabListeners();
    }

    private void setupTabListeners() {
        // A pager swipe selects the tab at the same position, if there is one, and stores that
        // position as the tab index in the city manager.
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                if (CityManagerAddFragment.this.tabLayout != null && CityManagerAddFragment.this.tabLayout.getTabAt(position) != null) {
                    CityManagerAddFragment.this.tabLayout.getTabAt(position).select();
                }
                CityManagerAddFragment.this.cityService.setTabIndex(position);
            }
        };
        this.pageChangeListener = onPageChangeListener;
        this.viewPager.addOnPageChangeListener(onPageChangeListener);
        // The stored index starts at 0 to match the first page shown.
        this.cityService.setTabIndex(0);
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
            public void onTabSelected(TabLayout.Tab tab) {
                // Both selected and unselected tabs are restyled, so the old tab gets its
                // background back and the new one shows its tag.
                CityManagerAddFragment.this.updateTab(tab);
                if (CityManagerAddFragment.this.viewPager != null) {
                    CityManagerAddFragment.this.viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
            public void onTabUnselected(TabLayout.Tab tab) {
                CityManagerAddFragment.this.updateTab(tab);
            }
        };
        this.tabSelectedListener = onTabSelectedListener;
        this.tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Restyles a tab's custom view from its position and selection state, using the same rules as
     * initTabs; a tab without a custom view is skipped.
     */
    private void updateTab(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            ImageView imageView = (ImageView) customView.findViewById(R.id.iv_bg);
            ImageView imageView2 = (ImageView) customView.findViewById(R.id.iv_tag);
            imageView.setBackgroundResource(tab.getPosition() == 0 ? R.drawable.bg_city_tag_1 : R.drawable.bg_city_tag_2);
            imageView.setVisibility(tab.isSelected() ? 8 : 0);
            imageView2.setVisibility(tab.isSelected() ? 0 : 8);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        EditText editText = this.etSearch;
        // Each listener is removed only when both its view and the stored listener exist, so this
        // also runs without error when the views were never bound or were already cleared.
        if (!(editText == null || this.searchWatcher == null)) {
            editText.removeTextChangedListener(this.searchWatcher);
        }
        ViewPager viewPager = this.viewPager;
        if (!(viewPager == null || this.pageChangeListener == null)) {
            viewPager.removeOnPageChangeListener(this.pageChangeListener);
        }
        TabLayout tabLayout = this.tabLayout;
        if (!(tabLayout == null || this.tabSelectedListener == null)) {
            tabLayout.removeOnTabSelectedListener(this.tabSelectedListener);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_manager_add;
    }

    @Override
    public void initView() {
        // The city manager has to exist before setupViewPager records the tab index; the adapter
        // is created after the watcher, which checks it for null before use.
        this.cityService = AppFactory.getInstance().createInstance(CityManager.class);
        setupViewPager();
        setupSearch();
        setupRecyclerView();
        ViewSizer.applyTextSize(this.etSearch, R.dimen.common_16dp);
        this.myToolbar.updateTextSize();
    }
}
