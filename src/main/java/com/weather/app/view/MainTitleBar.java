/*
 * Title bar that follows a ViewPager: setViewPager hooks page selection so the city title and the
 * "n/count" indicator track the shown page. Menu and share taps, title-status changes and address
 * updates all go to one MainTitleBarClickListener, and every call is guarded for a null listener.
 * titleStatus keeps the last scroll state seen; updateTitle compares against it and canGoTop reads
 * it. backToTop hands the current page index to HomeManager.
 */
package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weather.app.R;
import com.weather.app.bean.Area;

import app.core2.AppFactory;
import lib.weather.app.core.home.HomeManager;
import lib.weather.app.core.home.TitleStatus;

/**
 * The title bar of the weather home: the drawer button, the shown city's name and weather, the
 * page indicator ("1/3") and the share button.
 */
public class MainTitleBar extends LinearLayout {

    private final TextView tvAddress;
    private final TextView tvWeather;
    private final TextView tvIndicator;
    private ViewPager viewPager;
    private MainTitleBarClickListener listener;
    /**
     * Starts at HEADER, so canGoTop is false until updateTitle reports another state.
     */
    private int titleStatus = TitleStatus.HEADER;

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflated with attachToRoot true, so the layout's views become children of this bar and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_main_title_bar, this, true);
        tvAddress = findViewById(R.id.tv_address);
        tvWeather = findViewById(R.id.tv_weather);
        tvIndicator = findViewById(R.id.tv_indicator);
        findViewById(R.id.iv_menu).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStartClick();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick();
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On each selection the title is re-read from the adapter and the indicator
                // redrawn with the adapter's count; with no adapter the count is 0, which clears
                // the indicator.
                updateAddress();
                PagerAdapter adapter = viewPager.getAdapter();
                updateIndicatorCount(adapter == null ? 0 : adapter.getCount());
            }
        });
    }

    public void setMainTitleBarClickListener(MainTitleBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * The shown page's scroll state changed.
     */
    public void updateTitle(Area area, int status, int flag, int emergencyLevel) {
        // Only a change of status reaches the listener, with the pager's current item, or 0
        // without a pager.
        if (status != titleStatus) {
            titleStatus = status;
            if (listener != null) {
                listener.onTitleStatusChange(viewPager == null ? 0 : viewPager.getCurrentItem(), status);
            }
        }
        // The address is refreshed on every call, whether or not the status changed.
        updateAddress();
    }

    /**
     * The shown page's title (its city).
     */
    public void updateAddress() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        // Empty title when there is no adapter or the current index is past its count, e.g. item 3
        // of an adapter now holding 3 pages.
        CharSequence title = adapter == null || current >= adapter.getCount() ? "" : adapter.getPageTitle(current);
        tvAddress.setText(title);
        // Every address update also asks the listener to refresh the background animation.
        if (listener != null) {
            listener.onUpdateAnim();
        }
    }

    public void updateWeatherInfo(int status, String weather) {
        tvWeather.setText(weather);
    }

    public void updateIndicatorCount(int count) {
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        // Blank for zero or one page; otherwise 1-based, e.g. current item 1 of 3 pages shows
        // "2/3".
        tvIndicator.setText(count <= 1 ? "" : (current + 1) + "/" + count);
    }

    /**
     * True while the shown page is scrolled past its header.
     */
    public boolean canGoTop() {
        return titleStatus != TitleStatus.HEADER;
    }

    public void backToTop() {
        // Goes through the HomeManager from AppFactory rather than the pager; the manager
        // broadcasts onPreScroll and then onBackTop with this page index.
        AppFactory.getInstance().createInstance(HomeManager.class).backToTop(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Every callback does nothing unless overridden.
     */
    public abstract static class MainTitleBarClickListener {
        public void onCleanClick() {
        }

        public void onStartClick() {
        }

        public void onShareClick() {
        }

        public void onHideLoading() {
        }

        public void onUpdateAnim() {
        }

        public void onTitleStatusChange(int currentPage, int status) {
        }

        public void onGameClick() {
        }
    }
}
