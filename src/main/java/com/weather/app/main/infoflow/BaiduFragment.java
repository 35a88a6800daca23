/*
 * Hosts a tab bar and a view pager of news channels, with one BaiduChildFragment page and one
 * custom tab per channel id. Selecting a tab moves the pager and restyles the tabs, and swiping
 * the pager selects the matching tab. The refresh button asks a HomeManager for an ad on the
 * channel currently shown, using the ad key set through setAdKey. Each page gets that key in its
 * arguments when it is created.
 */
package com.weather.app.main.infoflow;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.weather.app.R;

import app.core2.AppFactory;
import app.util2.CategoryNames;
import lib.weather.app.core.home.HomeManager;
import lib.weather.app.ui.base.BaseFragment;

/**
 * Hosts one page per entry in CHANNELS, which onViewCreated takes from the "channels" argument
 * before attaching the pager adapter reads its length.
 */
public class BaiduFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_page)
    public ViewPager viewPage;

    public HomeManager adManager;
    public String adKey;

    public static void setTabSelected(BaiduFragment fragment, int position, boolean isSelected) {
        fragment.updateTabStyle(position, isSelected);
    }

    /**
     * Restyles a tab's custom view: a selected tab shows blue, bold, 18sp text with the bottom
     * view visible, and an unselected tab shows black, regular, 16sp text with it gone. Tabs
     * without a custom view are skipped.
     */
    private void updateTabStyle(int position, boolean isSelect) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView tvTitle = tabView.findViewById(R.id.tv_title);
        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), isSelect ? R.color.text_blue_color : R.color.black));
        tabView.findViewById(R.id.view_bottom).setVisibility(isSelect ? View.VISIBLE : View.GONE);
        tvTitle.getPaint().setFakeBoldText(isSelect);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? 18 : 16);
    }

    public static int[] getChannels(BaiduFragment fragment) {
        return fragment.CHANNELS;
    }

    public static String getAdKey(BaiduFragment fragment) {
        return fragment.adKey;
    }

    /**
     * Stores only the "from" string in the arguments.
     */
    public static BaiduFragment newInstance(String from) {
        BaiduFragment fragment = new BaiduFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        refreshAd();
    }

    private void refreshAd() {
        // The manager is created on the first refresh click and reused afterwards.
        if (adManager == null) {
            adManager = AppFactory.getInstance().createInstance(HomeManager.class);
        }
        // Requests the ad for the current page's channel: for example, page 2 of channels {11, 12,
        // 13} requests channel 13. With no pager, it uses the first channel.
        adManager.requestAd(adKey, CHANNELS[viewPage == null ? 0:viewPage.getCurrentItem()]);
    }
    public void setAdKey(String adKey) {
        this.adKey = adKey;
        // Child pages read the key from their arguments, which getItem fills when it creates them.
        PagerAdapter adapter = viewPage == null ? null : viewPage.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null until onViewCreated reads it, so getCount and refreshAd need the view to be created
     * first.
     */
    public int[] CHANNELS;

    public class ChannelPagerAdapter extends FragmentPagerAdapter {

        public ChannelPagerAdapter(@NonNull FragmentManager fm) {
            // Only the page on screen is moved to the resumed state; the others stop at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return getChannels(BaiduFragment.this).length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page is a new child fragment carrying its channel id and the ad key current at
            // this moment.
            Fragment fragment = new BaiduChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("channel", getChannels(BaiduFragment.this)[position]);
            bundle.putString("ad_key", getAdKey(BaiduFragment.this));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tabs are not built from these titles; onViewCreated sets their text on custom
            // views.
            return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_baidu_weather;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CHANNELS = getArguments().getIntArray("channels");
        viewPage.setAdapter(new ChannelPagerAdapter(getChildFragmentManager()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPage.setCurrentItem(tab.getPosition());
                setTabSelected(BaiduFragment.this, tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(BaiduFragment.this, tab.getPosition(), false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting an already selected tab only reaches onTabReselected, which does
                // nothing, so the tab and pager listeners do not call each other in a loop.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One tab a channel, named as the app's news names it; the first is selected as it is added.
        for (int channel : CHANNELS) {
            // The tab listener is registered before these tabs are added, so the first tab's
            // automatic selection already applies the selected style.
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_news_channel_tab);
            ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setText(CategoryNames.getNameById(channel));
            tabLayout.addTab(tab);
        }
    }
}
