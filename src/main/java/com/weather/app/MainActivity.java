/*
 * Hosts the main weather screen: a view pager with one home page per saved city, a start-side
 * drawer listing the cities, a title bar, and several ad slots. init wires the managers in a fixed
 * order. City manager callbacks update the drawer list first and then rebuild or extend the pager
 * adapter from that list. Location results feed the city manager and may send the user to a
 * location page once the activity is resumed. Weather animation is paused while the pager scrolls,
 * the drawer moves or the activity is paused, and resumed otherwise. onDestroy unregisters every
 * listener that was added to a shared manager.
 */
package com.weather.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cm.lib.utils.Bus;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsSize;
import cm.logic.CMLogicFactory;
import cm.logic.core.splash.ISplashMgr;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.im.MediationMgr;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;
import com.weather.app.core.config.intf.IConfig;
import com.weather.app.main.city.CityManagerAddActivity;
import com.weather.app.main.dialog.MainAdDialog;
import com.weather.app.main.home.HomeFragment;
import com.weather.app.main.location.LocationActivity;
import com.weather.app.main.setting.SettingActivity;
import com.weather.app.main.share.DataGenerateActivity;
import com.weather.app.utils.ToastUtils;
import com.weather.app.view.DrawerChildLayout;
import com.weather.app.view.HomeAnimLayout;
import com.weather.app.view.ICityMgrView;
import com.weather.app.view.MainTitleBar;
import com.weather.app.view.MainViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core2.AppFactory;
import app.core2.LaunchState;
import app.city.CityManager;
import app.config5.ConfigLoader;
import lib.weather.app.core.home.HomeManager;
import lib.weather.app.core.home.TitleStatus;
import lib.weather.app.core.location.LocationListener;
import lib.weather.app.core.location.ReportManager;
import app.share2.ShareManager;
import lib.weather.app.stat.CityLog;
import lib.weather.app.stat.LocationLog;
import lib.weather.app.stat.MainLog;
import lib.weather.app.ui.UiFlags;
import lib.weather.app.ui.base.BaseActivity;
import lib.weather.app.utils.ScreenUtils;
import lib.weather.app.utils.StartupUtils;
import lib.weather.app.utils.ViewUtils;

@Route(path = "/weather/MainActivity")
public class MainActivity extends BaseActivity {
    /**
     * Preference key that is true only until the first init reads it, so the location prompt flow
     * runs on the first launch alone.
     */
    public static final String SHOW_LOCATION_DIALOG_KEY = "show_location_dialog";
    /**
     * Static flag set from outside this class; onResume shows the main ad once and then clears it.
     */
    public static boolean showAdDialogOnResume;
    /**
     * Static so it keeps the latest "skip_to_air" extra, read in both init and onNewIntent.
     */
    public static boolean skipToAir = false;
    @BindView(4659)
    public DrawerLayout drawerLayout;
    @BindView(4690)
    public FrameLayout flRightIcon;
    @BindView(4689)
    public FrameLayout containerRight;
    @BindView(4748)
    public HomeAnimLayout homeAnimLayout;
    @BindView(4702)
    public com.weather.app.view.DrawerChildLayout drawerChildLayout;
    @BindView(5893)
    public MainTitleBar mainTitleBar;
    @BindView(4754)
    public ImageView ivCloseAdRight;
    @BindView(4443)
    public FrameLayout adContainer;
    @BindView(6976)
    public MainViewPager viewPager;
    public HomeManager weatherMgr;
    public com.weather.app.view.ICityMgrView cityMgrView;
    public CityManager cityMgr;
    public CityPagerAdapter pagerAdapter;
    /**
     * Last slide offset reported by the drawer, where 0 is closed and 1 is fully open. It starts
     * at -1 so neither idle check in initDrawer matches before the first slide.
     */
    public float drawerOffset = -1;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * toast.
     */
    public long lastBackPressTime;

    public IMediationMgr adMgr;
    public IMediationMgrListener adMgrListener;
    public CityManager.CityListener cityListener;
    public HomeManager.WeatherListener weatherListener;
    /**
     * Index of the selected pager page. currentArea, the title callbacks and updateWeatherInfo use
     * it to act only for the visible city.
     */
    public int currentPage = 0;
    public MainAdDialog mainAdDialog;
    /**
     * Cached visibility of adContainer, so updateTitleStatus touches the view only when the value
     * changes.
     */
    public boolean adContainerVisible;
    public ConfigLoader.Callback configLoadRunnable;
    /**
     * Stops repeated pauseAnim calls while the drawer passes through several non-idle states.
     */
    public boolean animPaused;

    /**
     * True between onResume and onPause. onLocationUpdated checks it before closing the drawer.
     */
    public boolean resumed;
    public ReportManager locationMgr;
    /**
     * Shared by initLocation, which registers it, and onDestroy, which removes it. Results are
     * handled only when the location manager's tag is this activity's class name.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationFailed(String errMsg) {
            LocationLog.logFailed(errMsg);
            // The tag is set in initLocation right after startLocation, so a failure from a
            // request started elsewhere is ignored here.
            if (!Objects.equals(getActivityName(), locationMgr.getTag())) {
                return;
            }
            // On the first-launch prompt flow the title bar was hidden, so it is shown again, the
            // "locating" toast is cancelled, and the location page is opened.
            if (showLocationDialog) {
                if (mainTitleBar != null && mainTitleBar.getVisibility() == View.INVISIBLE) {
                    mainTitleBar.setVisibility(View.VISIBLE);
                }
                ToastUtils.cancel(MainActivity.this);
                requestLocationWhenResumed();
                return;
            }
            // Outside the prompt flow, a failure sends the user to the location page only when no
            // city is saved at all.
            List<Area> cities = AppFactory.getInstance().createInstance(CityManager.class).getAllCities();
            int size = cities != null ? cities.size() : 0;
            if (size <= 0) {
                requestLocationWhenResumed();
            }
        }

        @Override
        public void onLocationSuccess(@NonNull LocationBean locationBean) {
            // Unlike the failure path, success is not filtered by tag. The city manager stores the
            // location, and the two bus events ask other listeners to add the city and fetch
            // weather.
            CityManager cityManager = AppFactory.getInstance().createInstance(CityManager.class);
            cityManager.updateLocation(locationBean);
            if (showLocationDialog) {
                ToastUtils.cancel(MainActivity.this);
                showLocationSuccess();
            }
            Bus.INSTANCE.postEvent("bus_event_add_city", new Object());
            Bus.INSTANCE.postEvent("event_fetch_weather_info", new Object());
        }
    };

    /**
     * Appends one city to the existing adapter without rebuilding it. If the adapter already holds
     * a list equal to cityList, nothing changes. Afterwards the current item is clamped, and the
     * offscreen limit is set to the page count so every city page stays alive.
     */
    private void refreshCityPages(List<Area> cityList, Area newArea) {
        if (viewPager == null) {
            return;
        }
        if (null != pagerAdapter) {
            if (pagerAdapter.getCityList2().equals(cityList))
                return;
            // append to adapter
            pagerAdapter.addCityInternal(newArea);
        }
        updatePages(cityList);
        if (null != viewPager && null != pagerAdapter) {
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_weather;
    }

    @Override
    public void init() {
        ScreenUtils.setup(this);
        ivCloseAdRight.setOnClickListener(v -> flRightIcon.setVisibility(View.GONE));
        StartupUtils.onMainStart(this, 1);
        MainLog.logMainCreate();
        skipToAir = getIntent().getBooleanExtra("skip_to_air", false);
        weatherMgr = AppFactory.getInstance().createInstance(HomeManager.class);
        initTitleBar();
        initViewPager();
        initDrawer();
        initCityManager();
        initAds();
        initLocation();
        IConfig config = AppFactory.getInstance().createInstance(IConfig.class);
        // Lets the weather manager ask for the area of the current page. onDestroy clears this
        // provider.
        weatherMgr.setCurrentAreaProvider(this::currentArea);
        weatherMgr.addListener(weatherListener = new HomeManager.WeatherListener() {
            @Override
            public void onChangeTitleStatus(int tabIndex, int titleStatus, int flag, int emergencyLevel) {
                // Only the visible tab updates the title text, and the update is posted so it runs
                // on the title bar's UI thread. The inner null check covers the view being cleared
                // before the post runs.
                if (null != mainTitleBar && tabIndex == currentPage) {
                    mainTitleBar.post(() -> {
                        if (null == mainTitleBar) return;
                        mainTitleBar.updateTitle(currentArea(), titleStatus, flag, emergencyLevel);
                    });
                }
                // The ad visibility follows every title status report, whichever tab sent it.
                updateTitleStatus(titleStatus);
            }

            @Override
            public void onUpdateAnim() {
                super.onUpdateAnim();
                updateTitleAddress();
            }
        });
        handleIntent();
    }

    /**
     * TitleStatus decides whether the feed ad may show. For example, a status that allows the ad
     * while adContainerVisible is false sets the container to VISIBLE and dispatches that hint.
     * The same status again does nothing.
     */
    private void updateTitleStatus(int titleStatus) {
        boolean visible = TitleStatus.isAdVisible(titleStatus);
        if (visible != adContainerVisible) {
            UtilsLog.logD(MainActivity.class.getSimpleName(), visible + "");
            adContainerVisible = visible;
            int visibility = adContainerVisible ? View.VISIBLE : View.GONE;
            ViewUtils.setVisibility(adContainer, visibility);
            adContainer.dispatchDisplayHint(visibility);
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String scene = intent.getStringExtra("intent_extra_scene");
            if (getSceneTags().contains(scene)) {
                onSceneChanged(scene);
            }
            if (TextUtils.equals(scene, "pull_baidu")) {
                handlePullBaidu();
            }
            // Opens settings on top of this screen when launched with TO_SETTING, both on first
            // creation and on later intents through onNewIntent.
            if (intent.getBooleanExtra("TO_SETTING", false)) {
                SettingActivity.start(this);
            }
        }
    }

    private void onSceneChanged(String scene) {
    }

    private void handlePullBaidu() {
    }

    private List<String> getSceneTags() {
        List<String> r = new ArrayList<>();
        return r;
    }

    private void initAds() {
        adMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        // Either main-page ad impression marks pageAdImpressed, which makes shouldShowPageAd
        // return false for the rest of this activity.
        adMgrListener = new SimpleMediationMgrListener() {
            @Override
            public void onAdImpression(@NonNull IMediationConfig config, Object network) {
                super.onAdImpression(config, network);
                String scene = config.getAdKey();
                if (TextUtils.equals("page_main_show", scene)) {
                    pageAdImpressed = true;
                }
                if (TextUtils.equals("view_main_show", scene)) {
                    pageAdImpressed = true;
                }
                // After each impression of the view ad, another is requested for the next display.
                // The width is 90% of the screen converted to dp; for a 1080-pixel screen, 972
                // pixels are passed to UtilsSize.pxToDp.
                if (TextUtils.equals("view_main_show", config.getAdKey())) {
                    float width = UtilsSize.getScreenWidth(MainActivity.this);
                    int parentWidth = UtilsSize.pxToDp(MainActivity.this, width * 0.9f);
                    IMediationMgr mediationMgr = MainActivity.this.adMgr;
                    mediationMgr.requestAdAsync("view_main_show", "impression", parentWidth, 0);
                }
            }
        };
        adMgr.addListener((IMediationMgrListener) adMgrListener);
        // All ad slots are requested asynchronously at creation with "main_create" as the second
        // argument. The exit interstitial requested here is shown in onBackPressed.
        adMgr.requestAdAsync("interstitial_exit", "main_create");
        adMgr.requestAdAsync("fullscreen_bxm", "main_create");
        float width = UtilsSize.getScreenWidth(this);
        int parentWidth = UtilsSize.pxToDp(this, width * 0.9f);
        adMgr.requestAdAsync("view_main_show", "main_create", parentWidth, 0);
        adMgr.requestAdAsync("fullscreen_secondpage", "main_create");
        adMgr.requestAdAsync("page_main_show", "main_create");

        adMgr.requestAdAsync("view_ad_main_feed", "main_create");
        adMgr.requestAdAsync("view_ad_icon_main", "main_create");
        // Maps the "tt" key to a feed layout passed to showAdView. What the key selects is up to
        // the mediation library.
        Bundle bundle = new Bundle();
        bundle.putInt("tt", R.layout.feed_fox2_tt);
        IMediationMgr mgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        // The feed ad is put into adContainer at once if loaded, or when its load callback fires.
        // The container is hidden either way, and only updateTitleStatus makes it visible.
        if (mgr.isAdLoaded("view_ad_main_feed")) {
            mgr.showAdView("view_ad_main_feed", adContainer, bundle);
            ViewUtils.setVisibility(adContainer, View.GONE);
        } else {
            mgr.addListener(this, new SimpleMediationMgrListener() {
                @Override
                public void onAdLoaded(@NonNull IMediationConfig cfg, Object network) {
                    if (TextUtils.equals("view_ad_main_feed", cfg.getAdKey())) {
                        mgr.showAdView("view_ad_main_feed", adContainer, bundle);
                        ViewUtils.setVisibility(adContainer, View.GONE);
                    }
                }
            });
        }

        Bundle bundle1 = new Bundle();
        bundle1.putInt("gdt", R.layout.custom_ad_layout_gdt_native_banner);
        // The right-side icon frame becomes visible only when showAdView reports success. The
        // close button set in init hides the frame again.
        if (mgr.isAdLoaded("view_ad_icon_main")) {
            if (mgr.showAdView("view_ad_icon_main", containerRight, bundle1)) {
                flRightIcon.setVisibility(View.VISIBLE);
            }
        } else {
            mgr.addListener(this, new SimpleMediationMgrListener() {
                @Override
                public void onAdLoaded(@NonNull IMediationConfig cfg, Object network) {
                    super.onAdLoaded(cfg, network);
                    if (TextUtils.equals("view_ad_icon_main", cfg.getAdKey())) {
                        if (mgr.showAdView("view_ad_icon_main", containerRight, bundle1)) {
                            flRightIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    public boolean pageAdImpressed = false;


    public boolean showLocationDialog;

    /**
     * Reads the first-launch flag and immediately stores false, so a second launch never enters
     * the prompt flow, even if this launch is interrupted.
     */
    private void initLocation() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        showLocationDialog = sp.getBoolean(SHOW_LOCATION_DIALOG_KEY, true);
        sp.edit().putBoolean(SHOW_LOCATION_DIALOG_KEY, false).apply();
        if (showLocationDialog) {
            // The title bar stays hidden during the prompt until showLocationSuccess or a location
            // failure shows it again.
            mainTitleBar.setVisibility(View.INVISIBLE);
        }
        locationMgr = AppFactory.getInstance().createInstance(ReportManager.class);
        locationMgr.addListener(locationListener);
        if (showLocationDialog) {
            if (locationMgr.isLocated()) {
                showLocationSuccess();
            } else {
                ToastUtils.show(this, getString(R.string.in_location), true);
            }
        }
        // A new location request starts only if locating is possible and no location is known yet.
        // The tag marks the request as this activity's, which the listener checks.
        if (locationMgr.canLocate()) {
            if (!locationMgr.isLocated()) {
                locationMgr.startLocation();
                locationMgr.setTag(getActivityName());
            }
        }
    }

    private String getActivityName() {
        return MainActivity.class.getName();
    }

    /**
     * Ends the prompt flow: clearing showLocationDialog keeps later location results from toasting
     * again.
     */
    private void showLocationSuccess() {
        showLocationDialog = false;
        ToastUtils.show(this, getString(R.string.location_success), false);
        mainTitleBar.setVisibility(View.VISIBLE);
    }

    private void initCityManager() {
        cityMgr = AppFactory.getInstance().createInstance(CityManager.class);
        cityMgr.addListener(cityListener = new CityManager.CityListener() {
            @Override
            public void onLocationUpdated(Area location) {
                if (location != null) {
                    cityMgrView.updateLocationCity(location);
                    applyCityList(cityMgrView.getCityList());
                    selectPage(0);
                    if (resumed) {
                        closeDrawer();
                    }
                }
            }

            public void onCloseDrawer() {
                closeDrawer();
            }

            @Override
            public void onCityUpdated(Area area) {
                cityMgrView.updateCity(area);
                updateHomeAnim();
            }

            @Override
            public void onCityAdded(Area city, boolean success) {
                if (success) {
                    cityMgrView.addCity(city);
                    refreshCityPages(cityMgrView.getCityList(), city);
                    if (cityMgr != null) {
                        String type = "step";
                        if (cityMgr.getTabIndex() == 0) {
                            type = "fast";
                        }
                        CityLog.logAddCity(type, String.valueOf(cityMgrView.getCityList().size()), cityMgr.getDistrictName(city));
                        if (null == cityMgr.getDefaultCity()) {
                            cityMgrView.updateDefaultArea(city);
                        }
                    }
                }
                scrollToCityIn(cityMgrView.getCityList(), city);
                if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }

            @Override
            public void onCityListLoaded(List<Area> cities) {
                if (cities != null) {
                    cityMgrView.updateCityList(cities);
                    applyCityList(cities);
                }
            }

            @Override
            public void onCityRemoved(Area city) {
                cityMgrView.removeCity(city);
                applyCityList(cityMgrView.getCityList());
                AppFactory.getInstance().createInstance(ShareManager.class).removeShareInfo(city.getAddress());
                CityLog.logRemoveCity(String.valueOf(cityMgrView.getCityList().size()), cityMgr == null ? "" : cityMgr.getDistrictName(city));
            }
        });
        cityMgr.loadCityList();
    }

    /**
     * Replaces the adapter with a new one over cityList, unless the current list is equal. The old
     * current index is kept but clamped to the last page; for example, page 3 of a list now
     * holding 2 cities becomes page 1. updatePages then syncs the title and drawer.
     */
    private void applyCityList(List<Area> cityList) {
        if (viewPager == null) {
            return;
        }
        if (null != pagerAdapter) {
            if (pagerAdapter.getCityList2().equals(cityList))
                return;
        }
        int cur = viewPager.getCurrentItem();
        pagerAdapter = new CityPagerAdapter(getSupportFragmentManager(), cityList);
        viewPager.setAdapter(pagerAdapter);
        if (cur >= pagerAdapter.getCount()) {
            cur = pagerAdapter.getCount() - 1;
        }
        viewPager.setCurrentItem(cur);
        updatePages(cityList);
    }

    private void closeDrawer() {
        if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void initDrawer() {
        cityMgrView = drawerChildLayout;
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                CityLog.logDrawerOpen();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawerOffset = slideOffset;
            }

            // Animation resumes only when the drawer settles fully closed (offset 0). It pauses
            // while the drawer is dragged or settling, or when it settles fully open (offset 1).
            // For example, a drag gives DRAGGING, which pauses once; SETTLING then skips the pause
            // because animPaused is set; IDLE at offset 0 resumes.
            @Override
            public void onDrawerStateChanged(int newState) {
                // weather animation runs only while the drawer is fully closed
                if (newState == DrawerLayout.STATE_IDLE && drawerOffset == 0f) {
                    animPaused = false;
                    if (weatherMgr != null) {
                        weatherMgr.resumeAnim();
                    }
                    UtilsLog.logD("treasure_ct", "resumeAnim");
                }
                if ((newState == DrawerLayout.STATE_IDLE &&
                        drawerOffset == 1f) || newState != DrawerLayout.STATE_IDLE) {
                    if (!animPaused) {
                        animPaused = true;
                        if (weatherMgr != null) {
                            weatherMgr.pauseAnim();
                        }
                        UtilsLog.logD("treasure_ct", "pauseAnim");
                    }
                }
            }
        });
        cityMgrView.setListener(new com.weather.app.view.ICityMgrView.Listener() {

            // Drawer rows are in the same order as the pager pages, so the row position is used
            // directly as the page index.
            @Override
            public void onCityItemClick(int position, View view) {
                closeDrawer();
                selectPage(position);
            }

            @Override
            public void onGoCityAddPage() {
                CityManagerAddActivity.start(MainActivity.this);
            }

            @Override
            public void onCloseDrawer() {
                closeDrawer();
            }

            @Override
            public void onGoNextPage() {
                SettingActivity.start(MainActivity.this);
            }
        });
    }

    private void initViewPager() {
        // Starts with an empty adapter. Pages appear once the city list is loaded through
        // applyCityList or a city is added through refreshCityPages.
        pagerAdapter = new CityPagerAdapter(getSupportFragmentManager());
        weatherMgr.setCurrentPage(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Weather animation is paused while the user drags or the pager settles, and
                // resumed when it comes to rest.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: // idle
                        if (weatherMgr != null) {
                            weatherMgr.resumeAnim();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: // dragging
                    case ViewPager.SCROLL_STATE_SETTLING: // settling
                        if (weatherMgr != null) {
                            weatherMgr.pauseAnim();
                        }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page is ignored. Otherwise currentPage is updated before
                // the title address and drawer highlight are refreshed, since both read the new
                // page.
                if (position == currentPage) {
                    return;
                }
                currentPage = position;
                if (weatherMgr != null) {
                    weatherMgr.onPageSelected(position);
                }
                updateTitleAddress();
                syncCityCode(position);
                weatherMgr.setCurrentPage(position);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSlid(true);
    }

    private void initTitleBar() {
        // Links the title bar to the pager; updatePages later sets its indicator count.
        mainTitleBar.setViewPager(viewPager);
        mainTitleBar.setMainTitleBarClickListener(new MainTitleBar.MainTitleBarClickListener() {
            @Override
            public void onCleanClick() {
                MainLog.logCleanClick();
            }

            @Override
            public void onStartClick() {
                super.onStartClick();
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }

            @Override
            public void onShareClick() {
                super.onShareClick();
                Area area = currentArea();
                if (area == null) {
                    return;
                }
                openDataShare(area);
            }

            @Override
            public void onHideLoading() {
                super.onHideLoading();
            }

            @Override
            public void onUpdateAnim() {
                super.onUpdateAnim();
                updateHomeAnim();
            }

            @Override
            public void onTitleStatusChange(int currentPage, int status) {
                updateTitleStatus(status);
            }

            @Override
            public void onGameClick() {
            }
        });
    }

    /**
     * Only runs when the config enables the main ad. LaunchState.getInstance is shared state, so
     * the full-page ad is shown only until its ready flag is set. The dialog is built and given
     * its listener whenever nothing is marked showing, but it is shown only if its ad is already
     * loaded.
     */
    private void showMainAd() {
        IConfig config = AppFactory.getInstance().createInstance(IConfig.class);
        LaunchState launchState = LaunchState.getInstance();
        if (config.isMainAdEnabled()) {
            IMediationMgr adMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
            if (!launchState.getReady()) {
                adMgr.showAdPage(this, "page_main_show", "main");
                launchState.setReady(true);
            }
            if (!launchState.getShowing()) {
                mainAdDialog = new MainAdDialog(this);
                mainAdDialog.addMediationListener();
                if (MainAdDialog.isMainAdLoaded()) {
                    mainAdDialog.show();
                }
            }
        }
    }

    /**
     * The callback is created once and reused, so every onResume hands ConfigLoader the same
     * object. When the config is ready, all HomeManager listeners get onConfigLoaded.
     */
    private void loadConfig() {
        if (configLoadRunnable == null) {
            configLoadRunnable = () -> AppFactory.getInstance().createInstance(HomeManager.class)
                    .notifyListener(HomeManager.WeatherListener::onConfigLoaded);
        }
        ConfigLoader.getInstance().ensureConfigLoaded(configLoadRunnable);
    }

    /**
     * Returns null when no adapter exists or when currentPage is past the end of the city list.
     */
    private Area currentArea() {
        if (pagerAdapter == null) {
            return null;
        }
        return pagerAdapter.getAreaAt(currentPage);

    }

    public boolean shouldShowPageAd() {
        return !pageAdImpressed;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleIntent and the extra checks below read getIntent().
        setIntent(intent);
        skipToAir = getIntent().getBooleanExtra("skip_to_air", false);
        if (getIntent().getBooleanExtra("skip_to_home", false)) {
            if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            }
        }
        // "skip_to_loc" jumps to page 0, where onLocationUpdated places the located city, but only
        // if at least one page exists.
        if (getIntent().getBooleanExtra("skip_to_loc", false)) {
            if (null != viewPager && pagerAdapter.getCount() > 0) {
                viewPager.setCurrentItem(0);
                closeDrawer();
            }
        }
        handleIntent();
    }

    private void selectPage(int index) {
        // Indexes outside 0 to count-1 are ignored instead of being passed to the pager.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            if (null != viewPager) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    private void scrollToCityIn(List<Area> list, Area area) {
        // Selects the first page whose area code matches; if none matches, the page stays where it
        // is.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode() == area.getCode()) {
                selectPage(i);
                break;
            }
        }
    }

    /**
     * Opens the location page with request argument 1. If the activity is not resumed, this waits
     * for the next ON_RESUME, and the observer removes itself after one launch.
     */
    private void requestLocationWhenResumed() {
        Lifecycle life = getLifecycle();
        if (Lifecycle.State.RESUMED.equals(life.getCurrentState())) {
            LocationActivity.start(this, 1);
        } else {
            life.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event.equals(Lifecycle.Event.ON_RESUME)) {
                        LocationActivity.start(MainActivity.this, 1);
                        life.removeObserver(this);
                    }
                }
            });
        }
    }

    private void openDataShare(Area area) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        DataGenerateActivity.start(this, area);
    }

    private void updateHomeAnim() {
        if (homeAnimLayout == null)
            return;

        Area area = currentArea();
        // An empty weather string is passed when no area is selected.
        homeAnimLayout.updateAnim(area == null ? "" : area.getWeather());
    }

    @Override
    public void onBackPressed() {
        if (UiFlags.exitDirectly) {
            super.onBackPressed();
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        if (mainTitleBar.canGoTop()) {
            mainTitleBar.backToTop();
            return;
        }

        // Two presses within 2000 ms exit. For example, a press at 10000 ms shows the toast; a
        // press at 11500 ms is 1500 ms later, so the exit interstitial is shown and the activity
        // finishes; a press at 12500 ms would toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            cm.logic.utils.ToastUtils.show(getString(R.string.next_to_exit));
            lastBackPressTime = System.currentTimeMillis();
            MainLog.logBackPressed();
        } else {
            adMgr.showAdPage(this, "interstitial_exit", "main");
            super.onBackPressed();
        }
    }

    /**
     * Highlights the city at this page in the drawer, skipping positions past the end of the
     * adapter's list.
     */
    private void syncCityCode(int position) {
        List<Area> list = pagerAdapter.getCityList2();
        if(list.size() > position) {
            Area area = list.get(position);
            cityMgrView.setCurrentCityCode(area.getCode());
        }

    }

    /**
     * Clamps the current item to the list: for 5 pages with current 4 and a new count of 2, the
     * current item becomes 1; for a count of 0 it becomes 0. It keeps every page offscreen-alive,
     * refreshes the title address and indicator, and syncs the drawer highlight.
     */
    private void updatePages(List<Area> cities) {
        int cur = viewPager.getCurrentItem();
        int count = cities == null ? 0 : cities.size();
        if (cur >= count) {
            cur = count == 0 ? 0 : count - 1;
        }
        viewPager.setCurrentItem(cur);
        viewPager.setOffscreenPageLimit(cities.size());
        updateTitleAddress();
        mainTitleBar.updateIndicatorCount(count);
        syncCityCode(cur);
    }

    /**
     * Inner class, so it reaches the activity's viewPager and cityMgr. Its cities list is the
     * source for the page count, page titles and currentArea.
     */
    public class CityPagerAdapter extends FragmentStatePagerAdapter {
        public List<Area> cities = new ArrayList<>();

        public CityPagerAdapter(@NonNull FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
            // RESUMED; the others stay STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public CityPagerAdapter(@NonNull FragmentManager fm, List<Area> cityList) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Keeps the given list itself rather than a copy, and uses an empty list for null.
            this.cities = cityList == null ? new ArrayList<>() : cityList;
        }

        /**
         * Adds the city, then notifyDataSetChanged makes the pager ask for the new count, and the
         * offscreen limit grows to keep every page alive.
         */
        private void addCityInternal(Area newCity) {
            if (cities != null) {
                cities.add(newCity);
                notifyDataSetChanged();
                viewPager.setOffscreenPageLimit(cities.size());
            }
        }

        private  @Nullable List<Area> getCityList2() {
            return cities;
        }

        private @Nullable Area getAreaAt(int position) {
            if (cities == null || cities.size() <= position) {
                return null;
            }
            return cities.get(position);
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page gets a new HomeFragment built from its index and city.
            // FragmentStatePagerAdapter saves and restores fragment state when pages are removed.
            return HomeFragment.newInstance(position, cities.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title. Otherwise the title is the district name
            // from the city manager.
            if (cities == null || cities.size() <= position) {
                return "";
            }
            Area city = cities.get(position);
            String name = cityMgr.getDistrictName(city);
            return name;
        }

    }

    private void updateTitleAddress() {
        if (mainTitleBar != null) {
            mainTitleBar.updateAddress();
        }
    }


    /**
     * Only the visible tab's status and weather reach the title bar. Reports from other tabs are
     * dropped.
     */
    public void updateWeatherInfo(int status, String weather, int tabIndex) {
        if (currentPage == tabIndex) {
            if (mainTitleBar != null) {
                mainTitleBar.updateWeatherInfo(status, weather);
            }
        }
    }

    @Override
    public boolean enableImmersive() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before any later location callback, so onLocationUpdated will not close the
        // drawer while the activity is in the background.
        resumed = false;
        if (weatherMgr != null) {
            weatherMgr.pauseAnim();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns splash ads back on whenever the config enables them.
        if (AppFactory.getInstance().createInstance(IConfig.class).isSplashEnabled()) {
            CMLogicFactory.getInstance().createInstance(ISplashMgr.class).setEnable(true);
        }
        resumed = true;
        if (weatherMgr != null) {
            weatherMgr.resumeAnim();
        }
        if (showAdDialogOnResume) {
            showMainAd();
            showAdDialogOnResume = false;
        }
        // Called on every resume. The same callback is passed each time, and ConfigLoader decides
        // whether a load is needed.
        loadConfig();
        drawerChildLayout.updateTextSize();
    }

    @Override
    public void onDestroy() {
        if (weatherMgr != null) {
            weatherMgr.removeListener(weatherListener);
        }
        if (cityMgr != null) {
            cityMgr.removeListener(cityListener);
        }
        if (locationMgr != null) {
            locationMgr.destroy();
            locationMgr.removeListener(locationListener);
        }
        if (weatherMgr != null) {
            weatherMgr.setCurrentAreaProvider(null);
        }
        IMediationMgr adMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class, MediationMgr.class);
        adMgr.releaseAd("view_main_banner1");
        adMgr.releaseAd("view_main_banner2");
        adMgr.releaseAd("view_main_banner3");
        adMgr.releaseAd("view_main_icon1");
        adMgr.releaseAd("view_main_icon2");
        adMgr.removeListener(adMgrListener);
        if(mainAdDialog != null) {
            mainAdDialog.removeMediationListener();
        }
        super.onDestroy();
    }
}
