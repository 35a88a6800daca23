/*
 * Shows one city's weather page and feeds its scroll state, ad slots and visibility stats to
 * shared managers. newInstance stores a position and an Area in the arguments, and onCreate reads
 * them back. onViewCreated wires the scroll manager, the Weather listener, the ad manager and the
 * views, and initViews starts a pull-to-refresh. Each refresh sets refreshRequested and asks for
 * weather, ads and the forecast video. onWeatherLoaded then fills the header, minute, 24-hour,
 * 15-day and life-index panels, but only for results whose coordinates match this page's Area.
 * Scroll and touch events become a state of 0, 1 or 2 plus a top offset, which are reported to
 * HomeManager; when scrolling stops, the header hint, visible-section stats and side ad are
 * updated.
 */
package com.weather.app.main.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import cm.lib.utils.UtilsSize;
import cm.logic.utils.ScreenUtils;
import cm.logic.utils.ToastUtils;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.im.MediationMgr;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MainAppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.core.config.intf.IConfig;
import com.weather.app.core.weathervideo.WeatherEntry;
import com.weather.app.main.air.AirQualityActivity;
import com.weather.app.main.dialog.MainAdDialog;
import com.weather.app.main.home.dialog.HomeEarlyWarningDialog;
import com.weather.app.main.home.view.HeaderView;
import com.weather.app.main.home.view.HourlyWeatherView;
import com.weather.app.main.home.view.TodayTomorrowView;
import com.weather.app.main.home.viewholder.LifeIndexItem;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppFactory;
import app.core2.LaunchState;
import app.city.CityManager;
import lib.weather.app.core.home.HomeManager;
import app.share2.ShareManager;
import app.weather.base.core.icon.SkyconIconMapper;
import app.weather.module.core.weather.Weather;
import app.weather.module.core.weather.WeatherDispatcher;
import app.weather.module.core.video.Updater;
import app.weather.module.stats.StatsReporter;
import app.weather.module.ui.FeatureSwitch;
import lib.weather.app.ui.base.BaseFragment;
import app.weather.module.ui.home.SideAdHelper;
import app.weather.module.ui.home.WeatherCallback;
import app.weather.module.ui.home.item.ForecastPresenter;
import app.weather.module.ui.home.item.ForecastVideoPresenter;
import app.weather.module.ui.fragment.FragmentLoader;
import app.weather.module.util.ViewSizer;

/**
 * 天气信息页面
 */
public class HomeFragment extends BaseFragment implements Weather.Listener, WeatherCallback {
    /**
     * Suffix of the preference key under which the minute-forecast text is saved; it is combined
     * with the area code as "<code>-loc_max_probability".
     */
    public static final String LOC_MAX_PROBABILITY_KEY = "loc_max_probability";
    /**
     * Argument keys written by newInstance and read back by onCreate and getCity.
     */
    public static final String ARG_POSITION = "position";
    public static final String ARG_CITY_BEAN = "city_bean";
    @BindView(R.id.coordinator)
    public CoordinatorLayout coordinator;
    @BindView(R.id.header_view)
    public HeaderView headerView;
    @BindView(R.id.fl_ad_right)
    public CardView mFlAdRight;
    @BindView(R.id.tv_24_hours)
    public TextView tv24hours;
    @BindView(R.id.tv_2hours_probability)
    public TextView tv2hoursProbability;
    @BindView(R.id.recycler_one_day)
    public HourlyWeatherView recyclerOneDay;
    @BindView(R.id.rl_24hours)
    public RelativeLayout rl24hours;
    @BindView(R.id.ll_weather_forecast_layout)
    public LinearLayout mLlWeatherForecastLayout;
    // 今明两天天气
    @BindView(R.id.today_tomorrow_view)
    public TodayTomorrowView mTodayTomorrowView;
    // 15天天气面板
    @BindView(R.id.ll_15days_layout)
    public LinearLayout mLl15daysLayout;
    @BindView(R.id.ll_life_index_layout)
    public LinearLayout mLlLifeIndexLayout;
    @BindView(R.id.iv_hx_game)
    public ImageView ivHxGame;
    @BindView(R.id.divider_ad_10)
    public View dividerAd10;
    @BindView(R.id.ad_container_10)
    public FrameLayout adContainer10;
    @BindView(R.id.divider_ad_9)
    public View dividerAd9;
    @BindView(R.id.ad_container_9)
    public FrameLayout adContainer9;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Index of this city page. HomeManager callbacks and ad callbacks carry a position, which is
     * compared with this value so that only the matching page reacts.
     */
    public int position;
    public Area area;
    public AppBarLayout appBar;
    public HomeManager scrollManager;
    public HomeManager.Listener scrollListener;
    /**
     * App bar top at the last visibility report. saveTopOffset and reportVisibleSections update
     * it, and a report is sent only when the top has moved since.
     */
    public int lastTop = 0;
    /**
     * Last scroll state (0, 1 or 2) computed by the offset listener; the bindTo callback
     * re-reports it without recomputing it.
     */
    public int lastState = 0;
    public Weather weatherDataManager;
    public Updater forecastManager;
    public Updater.Listener statusListener;
    public IMediationMgr adManager;
    public SimpleMediationMgrListener adListener;
    public RealTimeBean.AirQualityBean airQuality;
    public long updateTime;
    public List<AlertBean.AlertContentBean> alertContents;
    public LifeIndexItem lifeIndexItem;
    public MainAdDialog mainAdDialog;
    /**
     * Set once, from the screen height, by adjustHeaderHeight; applyDisplayHint hides the header
     * once the app bar has moved up by at least this much.
     */
    public int headerHeight;        // 顶部视图区域高度
    /**
     * Becomes true when the first refresh starts. onWeatherLoaded drops results until then, and
     * onResume uses it to choose between starting a refresh and just showing banners.
     */
    public boolean refreshRequested = false;
    public AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Last vertical offset seen by the offset listener; the idle/scrolling notifications fire only
     * when the offset differs from it.
     */
    public int lastOffset;
    /**
     * Holds the last reported position, state, header height and offset top, in that order; an
     * identical set of four values skips the report.
     */
    public int[] lastOffsets = new int[4];
    /**
     * Created in initViews; hideSideAd and applyDisplayHint call it directly, so they need
     * initViews to have run first.
     */
    public SideAdHelper sideAdHelper;

    public HomeFragment() {

    }

    /**
     * area must be non-null, since the log line already calls getAddress on it. The Area is stored
     * as a Serializable argument so the page can be rebuilt from its arguments.
     */
    public static HomeFragment newInstance(int position, Area area) {
        Log.d(HomeFragment.class.getSimpleName(), "newInstance: position=" + position + ",area=" + area.getAddress());
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_CITY_BEAN, area);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers this page with HomeManager. scrollManager must already be set, which onViewCreated
     * does before calling this.
     */
    private void setupScrollListeners() {
        scrollListener = new HomeManager.Listener() {
            @Override
            public void onBackTop(int position) {
                // Back-to-top is broadcast to every page; only the page whose index matches acts,
                // and only if its app bar supports it.
                if (position != HomeFragment.this.position) return;
                if (appBar != null && appBar instanceof MainAppBarLayout) {
                    ((MainAppBarLayout) appBar).backToTop();
                }
            }

            @Override
            public void onConfigLoaded() {
                // After the superclass handling, a loaded config triggers a fresh ad request for
                // this page.
                super.onConfigLoaded();
                requestAd();
            }

            @Override
            public void onPreScroll() {
                // Records the app bar top before a programmatic scroll so that the next visibility
                // report compares against it.
                saveTopOffset();
            }

            @Override
            public void onScrollToBaidu(int position) {
                // Same position filter as onBackTop.
                if (position != HomeFragment.this.position) return;
                if (appBar != null && appBar instanceof MainAppBarLayout) {
                    ((MainAppBarLayout) appBar).scrollToBaidu();
                }
            }

            @Override
            public void onStartScroll() {
                // Starting a scroll hides the side ad; applyDisplayHint shows it again when
                // scrolling stops.
                hideSideAd();
            }

            @Override
            public void onStopScroll() {
                applyDisplayHint();
            }
        };
        scrollManager.addListener(scrollListener);
        // 绑定
        scrollManager.bindTo(this, position -> {
            if (headerView == null || appBar == null) return;
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior == null) return;
            // 获取头布局高度
            int headerViewHeight = headerView.getHeight();
            // The cast assumes the app bar's behavior is an AppBarLayout.Behavior. The offset is
            // negative when collapsed, so abs gives the distance moved, e.g. -120 becomes 120.
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int offsetTop = Math.abs(appBarLayoutBehavior.getTopAndBottomOffset());
            scrollManager.reportScroll(position, lastState, headerViewHeight, offsetTop);
        });
    }

    /**
     * The view tag acts as a run-once flag. For example, with a 2000 px screen the header max
     * height is 1200; at density 3, 98 dp is 294 px, so the right ad's top margin becomes 906.
     */
    private void adjustHeaderHeight() {
        if (headerView.getTag() == null) {
            // 设置头布局高度
            int newTopHeight = (int) (UtilsSize.getScreenHeight(AppFactory.getApplication()) * 0.6f);
            headerView.setMaxHeight(newTopHeight);
            headerHeight = newTopHeight;
            int newTop = newTopHeight - UtilsSize.dpToPx(getContext(), 98);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mFlAdRight.getLayoutParams();
            params.topMargin = newTop;
            mFlAdRight.setLayoutParams(params);
            headerView.setTag(true);
        }
    }

    /**
     * The position here is the one passed by the Updater listener, not the field. The video panel
     * shows only for position 0 when ads are enabled; otherwise it is removed from layout.
     */
    private void updateForecastLayout(int position, WeatherEntry entry) {
        if (mLlWeatherForecastLayout == null) return;
        if (position == 0 && AppFactory.getInstance().createInstance(IConfig.class).isAdEnable()) {
            mLlWeatherForecastLayout.setVisibility(View.VISIBLE);
            ForecastVideoPresenter presenter = new ForecastVideoPresenter(entry);
            View view = presenter.createView(mLlWeatherForecastLayout);
            presenter.render(view);
        } else {
            mLlWeatherForecastLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the updater lazily, because a refresh can call this before onViewCreated has reached
     * initForecastManager.
     */
    private void loadForecastData() {
        if (forecastManager == null)
            initForecastManager();

        forecastManager.load();
    }

    /**
     * 获取未来2小时的最大概率
     */
    private int maxProbabilityPercent(List<Float> probability) {
        // An empty or null list gives 0. Because max starts at 0, negative rates are never picked.
        if (probability == null || probability.size() == 0) return 0;
        float max = 0f;
        for (float rate : probability) {
            if (rate > max)
                max = rate;
        }
        // The float is truncated: for rates [0.2, 0.659, 0.4] the max is 0.659, giving 65.
        return (int) (max * 100);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        // The third argument to FifteenDayActivity.start is the day index: 1 for the tomorrow card
        // and 0 for the today card.
        mTodayTomorrowView.setOnClickDayListener(new TodayTomorrowView.OnClickDayListener() {
            @Override
            public void onTomorrowClick() {
                FifteenDayActivity.start(getContext(), getCity(), 1);
                StatsReporter.reportFirstDay();
            }

            @Override
            public void onTodayClick() {
                FifteenDayActivity.start(getContext(), getCity(), 0);
                StatsReporter.reportSecondDay();
            }
        });
        // 天气摘要view点击事件
        headerView.setOnChildClickListener(this::onHeaderChildClick);
        // The app bar is looked up by id rather than bound like the other views.
        appBar = view.findViewById(R.id.app_bar);
        // Only the feed layout gets the child fragment and the offset listener. Without it, scroll
        // state reaches HomeManager only through the bindTo callback, with lastState left at 0.
        if (FeatureSwitch.isFeedEnabled()) {
            FragmentLoader.load(getChildFragmentManager(), R.id.fl_home_container, "main");
            appBar.addOnOffsetChangedListener(offsetListener = (appBarLayout, verticalOffset) -> {
                if (scrollManager == null || headerView == null) return;
                // An offset of 0 means fully expanded, which counts as idle. Notifications fire
                // only when the offset has changed.
                if (verticalOffset != lastOffset) {
                    if (verticalOffset == 0) {
                        // idle
                        scrollManager.onScrollIdle();
                    } else {
                        scrollManager.onScrolling();
                    }
                }
                lastOffset = verticalOffset;
                // 获取头布局高度
                int headerViewHeight = headerView.getHeight();
                int offsetTop = Math.abs(verticalOffset);
                // For example, with a header of 800 and a total scroll range of 1000: offset 300
                // gives 0, 800 gives 1, and 1000 gives 2. Any offset past the range falls back to
                // 0.
                int state;
                if (offsetTop < headerViewHeight) {
                    state = 0;
                } else if (offsetTop >= headerViewHeight && offsetTop < appBarLayout.getTotalScrollRange()) {
                    state = 1;
                } else if (offsetTop == appBarLayout.getTotalScrollRange()) {
                    state = 2;
                } else {
                    state = 0;
                }
                // Layout passes can repeat the same offset; identical values are not reported
                // again.
                if (position == lastOffsets[0] && state == lastOffsets[1] && headerViewHeight == lastOffsets[2] && offsetTop == lastOffsets[3]) {
                    return;
                }
                lastOffsets[0] = position;
                lastOffsets[1] = state;
                lastOffsets[2] = headerViewHeight;
                lastOffsets[3] = offsetTop;
                scrollManager.reportScroll(position, state, headerViewHeight, offsetTop);
                // lastState is updated after reporting, so the bindTo callback reuses the latest
                // state.
                if (lastState != state) {
                    lastState = state;
                }
            });
        }
        // Returning false leaves the touch unconsumed, so scrolling still works. Lifting or
        // cancelling a touch is treated like scroll stop.
        coordinator.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollManager.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    applyDisplayHint();
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollManager.onTouchMove();
                    break;
            }
            return false;
        });
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-to-refresh reloads weather, ads and the forecast video together, and marks that a
        // refresh has happened so that onWeatherLoaded accepts results.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshRequested = true;
            // 刷新实况天气
            requestWeatherByArea();
            // 刷新广告
            requestAd();
            // 刷新天气视频
            loadForecastData();
        });
        // Needs getView(), so it runs only after the view exists. It wraps the same view as
        // mFlAdRight.
        sideAdHelper = new SideAdHelper(getView().findViewById(R.id.fl_ad_right));
        // Starts a refresh right away so the listener above runs without user input.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Called from onViewCreated and, lazily, from loadForecastData. Events that arrive once the
     * lifecycle is below CREATED (destroyed) are ignored, so views are not touched after teardown.
     */
    private void initForecastManager() {
        forecastManager = AppFactory.getInstance().createInstance(Updater.class);
        statusListener = (position, entry) -> {
            if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) < 0) return;
            updateForecastLayout(position, entry);
        };

        forecastManager.addListener(statusListener);
    }

    /**
     * Reports which sections are on screen after the app bar moves. isSlideUp is true when the top
     * value grew compared with the last report.
     */
    private void reportVisibleSections() {
        if (appBar == null) return;
        int top = appBar.getTop();
        if (top == lastTop) return;
        boolean isSlideUp = top > lastTop;
        lastTop = top;
        View contentView = getView();
        if (contentView == null) return;
        // One location array is reused for each view, since only its y value is read.
        int[] location = new int[2];
        mTodayTomorrowView.getLocationOnScreen(location);
        Context context = AppFactory.getApplication();
        // 判断每个view是否可见
        int topY = ScreenUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.tool_bar_height);
        int bottomY = ScreenUtils.getScreenHeight(context);
        List<String> sections = new ArrayList<>();
        // 今明两天天气
        if (location[1] >= topY && location[1] < bottomY) {
            sections.add("2_days");
        }
        // 24小时天气
        tv24hours.getLocationOnScreen(location);
        if (location[1] >= topY && location[1] < bottomY) {
            sections.add("24_hours");
        }
        // 15天天气
        View view15days = contentView.findViewById(R.id.tv_15days);
        if (view15days != null) {
            view15days.getLocationOnScreen(location);
            if (location[1] >= topY && location[1] < bottomY) {
                sections.add("15_days");
            }
        }
        // 生活指数
        View viewLifeIndex = contentView.findViewById(R.id.tv_life_index);
        if (viewLifeIndex != null) {
            viewLifeIndex.getLocationOnScreen(location);
            if (location[1] >= topY && location[1] < bottomY) {
                sections.add("life_index");
            }
        }
        // 天气视频
        View viewVideo = contentView.findViewById(R.id.tv_weather_video);
        if (viewVideo != null) {
            viewVideo.getLocationOnScreen(location);
            if (location[1] >= topY && location[1] < bottomY) {
                sections.add("video");
            }
        }
        StatsReporter.report(sections, isSlideUp);
    }

    /**
     * Falls back to 0 when the app bar is not yet known.
     */
    private void saveTopOffset() {
        lastTop = appBar == null ? 0 : appBar.getTop();
    }

    private void hideSideAd() {
        sideAdHelper.hide();
    }

    /**
     * Runs when scrolling stops or a touch ends. With headerHeight 1200, a top of -1250 hides the
     * header content and -900 keeps it visible; it then reports visible sections and shows the
     * side ad again.
     */
    private void applyDisplayHint() {
        if (appBar == null || headerView == null) return;
        int abs = Math.abs(appBar.getTop());
        headerView.dispatchDisplayHint(abs >= headerHeight ? View.INVISIBLE : View.VISIBLE);
        // 位置上报
        reportVisibleSections();
        sideAdHelper.show();
    }

    /**
     * Does nothing until onWeatherLoaded has stored the air quality.
     */
    private void openAirQuality() {
        if (airQuality == null) return;
        AirQualityActivity.start(getContext(), airQuality, area, updateTime);
    }

    private void onLayoutPosted() {
        if (getContext() == null) return;
    }

    /**
     * Scrolls the app bar so the life-index panel moves to the app bar's position. The animation
     * ends at offset currentOffset + (distance - currentOffset) = distance: with the app bar at y
     * 0 and the panel at y 1500, it ends at offset -1500 after 300 ms.
     */
    private void animateAppBarOffset() {
        int[] location = new int[2];
        mLlLifeIndexLayout.getLocationInWindow(location);
        int targetY = location[1];
        if (appBar == null) return;
        appBar.getLocationInWindow(location);
        int currentY = location[1];
        int distance = currentY - targetY;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior == null) return;
        int currentOffset = behavior.getTopAndBottomOffset();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, distance - currentOffset);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            behavior.setTopAndBottomOffset(currentOffset + value);
        });
        valueAnimator.start();
    }

    /**
     * Without an area, no request is made and the refresh spinner is not stopped by a result.
     */
    private void requestWeatherByArea() {
        if (area != null) {
            weatherDataManager.requestWeather(area);
        }
    }

    /**
     * Restores position and area from the arguments written by newInstance. Without arguments,
     * both stay at their defaults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt(ARG_POSITION);
            area = (Area) bundle.getSerializable(ARG_CITY_BEAN);
        }
    }

    /**
     * requestAd passes the position as the callback parameter, so an ad loaded for another page is
     * ignored.
     */
    private void initAdListener() {
        adListener = new SimpleMediationMgrListener() {
            @Override
            public void onAdLoaded(IMediationConfig config, Object callbackParam) {
                if (callbackParam instanceof Integer && ((int) callbackParam) == position) {
                    String adKey = config.getAdKey();
                    if (TextUtils.equals(adKey, "view_main_icon1")) {
                        showAdInGroup("view_main_icon1", headerView.getFlAdLeft());
                    } else if (TextUtils.equals(adKey, "view_main_icon2")) {
                        showAdInGroup("view_main_icon2", mFlAdRight);
                    } else if (TextUtils.equals(adKey, "view_main_bar1")) {
                        showAdInGroup("view_main_bar1", headerView.getFoxWall2Container());
                    }
                }
            }
        };
        adManager.addListener(adListener);
        // Icons that finished loading before the listener was added would never call back, so they
        // are shown right away.
        if (adManager.isAdLoaded("view_main_icon1")) {
            showAdInGroup("view_main_icon1", headerView.getFlAdLeft());
        }
        if (adManager.isAdLoaded("view_main_icon2")) {
            showAdInGroup("view_main_icon2", mFlAdRight);
        }
    }

    private void showAdInGroup(String adKey, ViewGroup adGroup) {
        adManager.showAdView(adKey, adGroup);
    }

    /**
     * Registered in onResume and removed in onPause, so banner callbacks only reach the page in
     * front. Any load retries showBannerAd; a close clears the matching container.
     */
    public SimpleMediationMgrListener adPageListener = new SimpleMediationMgrListener() {
        @Override
        public void onAdLoaded(IMediationConfig config, Object param) {
            showBannerAd();
        }

        @Override
        public void onAdClosed(IMediationConfig config, Object param) {
            String adKey = config.getAdKey();
            if ("view_main_banner1".equals(adKey)) {
                headerView.reset();
            } else if ("view_main_banner2".equals(adKey)) {
                if (adContainer9 != null) {
                    adContainer9.removeAllViews();
                }
            } else if ("view_main_banner3".equals(adKey)) {
                if (adContainer10 != null) {
                    adContainer10.removeAllViews();
                }
            }
        }
    };

    /**
     * Shows only the first loaded banner, in the order banner1, banner2, banner3. banner1 gets a
     * bundle with a native layout id for each ad source key.
     */
    private void showBannerAd() {
        if (adManager.isAdLoaded("view_main_banner1")) {
            Bundle param = new Bundle();
            param.putInt("gdt", R.layout.layout_gdt_native_banner_home);
            param.putInt("tt", R.layout.custom_tt_native_banner_home);
            adManager.showAdView("view_main_banner1", headerView.getAdContainer8(), param);
        } else if (adManager.isAdLoaded("view_main_banner2")) {
            showAdInGroup("view_main_banner2", adContainer9);

        } else if (adManager.isAdLoaded("view_main_banner3")) {
            showAdInGroup("view_main_banner3", adContainer10);
        }
    }

    private void showEarlyWarning(AlertBean.AlertContentBean alertContentBean) {
        // Assumes the host activity is an AppCompatActivity.
        HomeEarlyWarningDialog dialog = new HomeEarlyWarningDialog((AppCompatActivity) getContext(), alertContentBean);
        dialog.show();
    }

    /**
     * Runs on every resume. It reapplies scaled text sizes, refreshes the panels and requests
     * weather again. The 24-hour list height is the dimension times the scale, e.g. 200 px at
     * scale 1.2 gives 240.
     */
    private void refreshUi() {
        ViewSizer.applyTextSize(tv24hours, R.dimen.item_title_text_size);
        ViewSizer.applyTextSize(tv2hoursProbability, R.dimen.common_12dp);
        mTodayTomorrowView.refresh();
        recyclerOneDay.refresh();
        headerView.release();
        requestWeatherByArea();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerOneDay.getLayoutParams();
        params.height = (int) (AppFactory.getApplication().getResources().getDimension(R.dimen.height_24_hours) * ViewSizer.scale());
        recyclerOneDay.setLayoutParams(params);
    }

    /**
     * Each request carries this page's position as the callback parameter. The bar slot is
     * requested only when its switch is on, and the icon slots are requested at a 40 by 40 size.
     */
    private void requestAd() {
        adManager.requestAdAsync("view_main_banner1", "main_create", position);
        adManager.requestAdAsync("view_main_banner2", "main_create", position);
        adManager.requestAdAsync("view_main_banner3", "main_create", position);
        if (FeatureSwitch.isBarAdEnabled()) {
            adManager.requestAdAsync("view_main_bar1", "main_create", position);
        }

        adManager.requestAdAsync("view_main_icon1", "main_create", 40, 40, position);
        adManager.requestAdAsync("view_main_icon2", "main_create", 40, 40, position);
        adManager.requestAdAsync("view_main_icon3", "main_create", 40, 40, position);
        adManager.requestAdAsync("view_main_icon4", "main_create", 40, 40, position);
    }

    /**
     * Undoes the registrations made in onViewCreated and initViews, and releases the two icon
     * slots that this page requests but never shows.
     */
    @Override
    public void onDestroyView() {
        headerView.destroy();
        if (null != weatherDataManager) weatherDataManager.removeListener(this);
        if (scrollManager != null) {
            scrollManager.removeListener(scrollListener);
        }
        if (forecastManager != null) {
            forecastManager.removeListener(statusListener);
        }
        if (adManager != null) {
            adManager.releaseAd("view_main_icon3");
            adManager.releaseAd("view_main_icon4");
            adManager.removeListener(adListener);
        }
        if (appBar != null && offsetListener != null) {
            appBar.removeOnOffsetChangedListener(offsetListener);
        }
        if (mainAdDialog != null) {
            mainAdDialog.removeMediationListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Stops banner callbacks and tells the header it is gone while the page is not in front.
        super.onPause();
        if (adManager != null) {
            adManager.removeListener(adPageListener);
        }
        if (headerView != null) {
            headerView.dispatchDisplayHint(View.GONE);
        }
    }

    /**
     * Shows the side ad and header again and re-registers the banner listener removed in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sideAdHelper != null) {
            sideAdHelper.show();
        }
        if (headerView != null) {
            headerView.dispatchDisplayHint(View.VISIBLE);
        }
        if (adManager != null) {
            adManager.addListener(adPageListener);
        }
        // If no refresh has run yet, one is started. Otherwise banners that are already loaded are
        // shown without a new request.
        if (!refreshRequested) {
            smartRefreshLayout.autoRefresh();
        } else {
            showBannerAd();
            onLayoutPosted();
        }
        refreshUi();
    }

    /**
     * The order matters: scrollManager must exist before setupScrollListeners and initViews, and
     * weatherDataManager and adManager before initViews, because its auto refresh requests weather
     * and ads.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of these managers comes from the AppFactory / CMMediationFactory createInstance
        // calls rather than being built by this fragment.
        scrollManager = AppFactory.getInstance().createInstance(HomeManager.class);
        setupScrollListeners();
        weatherDataManager = AppFactory.getInstance().createInstance(Weather.class);
        weatherDataManager.addListener(this);
        adManager = CMMediationFactory.getInstance().createInstance(IMediationMgr.class, MediationMgr.class);
        initViews(view);
        initForecastManager();
        // initAdListener needs adManager and the bound header views, so it comes last.
        initAdListener();
    }

    @Override
    public int getLayoutId() {
        // Only the feed layout holds the fl_home_container slot that initViews fills.
        return FeatureSwitch.isFeedEnabled() ? R.layout.fragment_home_weather : R.layout.fragment_home_no_feed;
    }

    @Override
    public void onWeatherLoaded(double lng, double lat, HourlyBean hourlyBean, DailyBean dailyBean, AlertBean alertBean, MinutelyBean minutelyBean, RealTimeBean realTimeBean, long time, int position) {
        // Results are shared across pages, so they are matched to this page's Area by exact
        // coordinate equality; they are also dropped once the lifecycle is below CREATED.
        if (lng != area.getLng() || lat != area.getLat() || getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) < 0) {
            return;
        }
        // Results that arrive before this page's first refresh are ignored.
        if (!refreshRequested) return;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        // alertBean and realTimeBean are dereferenced without checks, so both must be non-null
        // here.
        alertContents = alertBean.getContent();
        airQuality = realTimeBean.getAir_quality();
        updateTime = time;
        // 保存分享内容
        AppFactory.getInstance().createInstance(ShareManager.class).cacheShareInfo(area.getAddress(), dailyBean, realTimeBean, time);
        // The parent WeatherFragment shows a short summary. The fixed text passed to replace is
        // removed from the description, and the temperature is truncated, e.g. 23.7 becomes "23℃".
        Fragment instance = getParentFragment();
        if (instance instanceof WeatherFragment) {
            WeatherFragment fragment = (WeatherFragment) instance;
            float temperature = realTimeBean.getTemperature();
            String skycon = realTimeBean.getSkycon();
            String weatherText = SkyconIconMapper.fromSkycon(skycon).getDescription(true).replace("雾霾", "");
            String kind = SkyconIconMapper.fromSkycon(skycon).getKind();
            fragment.updateWeatherHeader(kind, weatherText + " " + (int) temperature + "℃", this.position);
            IConfig iConfig = AppFactory.getInstance().createInstance(IConfig.class);
            LaunchState launchState = LaunchState.getInstance();
            if (iConfig.isLoadAdEnabled()) {
                IMediationMgr adMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
                // The main ad page is shown only while the LaunchState ready flag is false and the
                // parent is resumed; setting the flag stops it from being shown again.
                if (!launchState.getReady() && instance.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    adMgr.showAdPage(getActivity(), "page_main_show", "main");
                    launchState.setReady(true);
                }
                // A new popup dialog is built on each load unless one is already showing. The
                // previous dialog's listener is removed first so callbacks do not pile up.
                if (!launchState.getShowing()) {
                    // 开始加载首页弹窗数据
                    if (mainAdDialog != null) {
                        mainAdDialog.removeMediationListener();
                    }
                    mainAdDialog = new MainAdDialog((AppCompatActivity) getActivity());
                    mainAdDialog.addMediationListener();
                    // 检测是否需要显示
                    if (MainAdDialog.isMainAdLoaded()) {
                        mainAdDialog.show();
                    }
                }
            }
        }
        // Copies the current temperature and sky code into the Area and stores it through
        // CityManager.
        area.setTemperature(realTimeBean.getTemperature());
        area.setWeather(realTimeBean.getSkycon());
        AppFactory.getInstance().createInstance(CityManager.class).updateCity(area);
        // 头部天气摘要
        headerView.bind(this, realTimeBean, dailyBean, alertBean, getCity());
        // 分钟级预测
        if (minutelyBean != null) {
            // When the max chance is 0 the label is hidden, but the no-rain text is still saved so
            // it can be read back under this area's key.
            int maxProbabilityPercent = maxProbabilityPercent(minutelyBean.getProbability());
            tv2hoursProbability.setVisibility(maxProbabilityPercent > 0 ? View.VISIBLE : View.GONE);
            String txtProbability;
            if (maxProbabilityPercent > 0) {
                txtProbability = String.format(getString(R.string.home_2hour_probability), maxProbabilityPercent);
                tv2hoursProbability.setText(txtProbability);
            } else {
                txtProbability = getString(R.string.home_2hour_no_rain);
            }
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putString(area.getCode() + "-" + LOC_MAX_PROBABILITY_KEY, txtProbability)
                    .apply();
        }
        // 15天预报面板
        if (dailyBean != null) {
            ForecastPresenter presenter = new ForecastPresenter(dailyBean, realTimeBean, this);
            View view15 = presenter.createView(mLl15daysLayout);
            presenter.render(view15, 0, null);

            // 生活指数
            if (null == lifeIndexItem) {
                lifeIndexItem = new LifeIndexItem(getActivity(), this, this, this.position);
                lifeIndexItem.attach(mLlLifeIndexLayout);
            }
            lifeIndexItem.bind(dailyBean, realTimeBean);

            mTodayTomorrowView.setData(dailyBean);
        }
        // Repeats the coordinate match before filling the 24-hour list.
        if (null != area && area.getLng() == lng && area.getLat() == lat) {
            recyclerOneDay.setData(hourlyBean);
        }
        // Sizes the header on the first load only, then shows the coordinator after data arrives.
        adjustHeaderHeight();
        if (coordinator.getVisibility() != View.VISIBLE)
            coordinator.setVisibility(View.VISIBLE);
        if (mLlLifeIndexLayout != null) {
            // Runs onLayoutPosted after the life-index layout has laid out.
            mLlLifeIndexLayout.post(this::onLayoutPosted);
        }
    }

    @Override
    public Area getCity() {
        // Reads the Area from the arguments on every call, rather than from the area field.
        return (Area) getArguments().getSerializable(ARG_CITY_BEAN);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onDailyLoaded(double lng, double lat, DailyBean dailyBean) {
        // Each partial result is handed to WeatherDispatcher with this page as the target.
        WeatherDispatcher.dispatchDaily(this, lng, lat, dailyBean);
    }

    @Override
    public void onMinutelyLoaded(double lng, double lat, MinutelyBean minutelyBean) {
        WeatherDispatcher.dispatchMinutely(this, lng, lat, minutelyBean);
    }

    @Override
    public void onHourlyLoaded(double lng, double lat, HourlyBean hourlyBean) {
        WeatherDispatcher.dispatchHourly(this, lng, lat, hourlyBean);
    }

    @Override
    public void onRealTimeLoaded(double lng, double lat, RealTimeBean realTimeBean) {
        WeatherDispatcher.dispatchRealTime(this, lng, lat, realTimeBean);
    }

    @Override
    public void onWeatherError(int code, String errMsg) {
        // Shows the error text and stops the refresh spinner. refreshRequested stays true, so
        // later results are still accepted.
        ToastUtils.show("天气数据获取失败..." + errMsg);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public void onHeaderChildClick(View view) {
        // The three alert labels open the first, second and third alert. The first case checks
        // only that the list is non-null, so it assumes at least one entry.
        switch (view.getId()) {
            case R.id.tv_quality:
                openAirQuality();
                break;
            case R.id.tv_alert:
                if (alertContents != null && alertContents.get(0) != null) {
                    showEarlyWarning(alertContents.get(0));
                }
                break;
            case R.id.tv_alert2:
                if (alertContents != null && alertContents.size() > 1 && alertContents.get(1) != null) {
                    showEarlyWarning(alertContents.get(1));
                }
                break;
            case R.id.tv_alert3:
                if (alertContents != null && alertContents.size() > 2 && alertContents.get(2) != null) {
                    showEarlyWarning(alertContents.get(2));
                }
                break;
        }
    }
}
