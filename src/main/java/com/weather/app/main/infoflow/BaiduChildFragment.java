/*
 * Shows one news channel as a pull-to-refresh list fed by the Baidu content feed. onViewCreated
 * reads the channel and ad key from the arguments, then builds the list. It also registers a
 * HomeManager listener that scrolls back to the top on config loads and on ad refreshes for this
 * same channel and key. Each refresh asks the feed for its first page, which replaces the
 * adapter's data, while load-more only ends with failure after a delay. Touches on the list are
 * reported to a HomeManager, and the ad listener is removed again in onDestroyView.
 */
package com.weather.app.main.infoflow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.utils.UtilsLog;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weather.app.R;

import java.util.List;

import app.core2.AppFactory;
import app.magnify.cpu.ConfigService;
import app.magnify.cpu.FeedDataListener;
import lib.weather.app.logic.callback.AdDataCallback;
import lib.weather.app.core.home.HomeManager;
import lib.weather.app.ui.base.BaseFragment;
import lib.weather.app.ui.news.NewsAdapter;

public class BaiduChildFragment extends BaseFragment implements AdDataCallback {

    @BindView(R.id.recycle_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_tips)
    public TextView tvTips;
    public HomeManager adObserver;
    /**
     * Kept so onDestroyView can remove exactly the listener this view added.
     */
    public HomeManager.AdListener adListener;
    public NewsAdapter newsAdapter;
    /**
     * In milliseconds, as passed to Handler.postDelayed.
     */
    public final int loadMoreDelay = 1500;
    /**
     * Stays at this value only when reading the arguments throws; a bundle without the key gives
     * 0.
     */
    public int channel = 1001;
    public String adKey;

    @Override
    public void onAdDataLoaded(int channel, List<IBasicCPUData> list) {
        // Data for another channel is ignored; the list jumps to the top before its items are
        // replaced.
        if (newsAdapter != null && channel == this.channel) {
            mRecyclerView.scrollToPosition(0);
            newsAdapter.setData(list);
        }
    }

    @Override
    public boolean shouldPreload() {
        return false;
    }

    private void scrollToTop() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * These static accessors let the anonymous listener read the fields and call the private
     * scroll method.
     */
    public static int getChannel(BaiduChildFragment fragment) {
        return fragment.channel;
    }

    public static String getAdKey(BaiduChildFragment fragment) {
        return fragment.adKey;
    }

    public static void resetScroll(BaiduChildFragment fragment) {
        fragment.scrollToTop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        if (adObserver != null) {
            // Each onViewCreated adds a new listener, so each view's listener is removed here
            // before super.onDestroyView runs.
            adObserver.removeListener(adListener);
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        UtilsLog.logD("xct", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilsLog.logD("xct", "onResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If getArguments() returns null, the exception is caught and channel and adKey keep their
        // earlier values.
        try {
            channel = getArguments().getInt("channel");
            adKey = getArguments().getString("ad_key");
            Log.d(getClass().getSimpleName(), "onViewCreated mChannel=" + channel + ",adKey=" + adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adObserver = AppFactory.getInstance().createInstance(HomeManager.class);
        adObserver.addListener(adListener = new HomeManager.AdListener() {

            @Override
            public void onConfigLoaded() {
                resetScroll(BaiduChildFragment.this);
            }

            @Override
            public void onRefreshAd(String mAdKey, int channel) {
                super.onRefreshAd(mAdKey, channel);
                // TextUtils.equals treats two null keys as equal, so a fragment with no key still
                // matches a refresh with none.
                if (channel == getChannel(BaiduChildFragment.this) && TextUtils.equals(getAdKey(BaiduChildFragment.this), mAdKey)) {
                    resetScroll(BaiduChildFragment.this);
                }
            }
        });
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_baidu_child_weather;
    }

    private void initViews() {
        newsAdapter = new NewsAdapter(getContext(), "hot", "view_news");
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        newsAdapter.init();
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // The channel's news comes from the Baidu content feed, its first page on each refresh.
        ConfigService news = app.core.AppFactory.getFactory().createInstance(ConfigService.class);
        news.addListener(getViewLifecycleOwner(), new FeedDataListener() {
            @Override
            public void onFirstPageLoaded(List<IBasicCPUData> list) {
                // Passes this fragment's own channel, and newsAdapter is already set, so the check
                // in onAdDataLoaded always lets the first page through.
                onAdDataLoaded(channel, list);
                smartRefreshLayout.finishRefresh();
            }

            // Further pages are not added to the list.
            @Override
            public void onNextPageLoaded(List<IBasicCPUData> list) {
            }

            @Override
            public void error() {
                // Passing false ends the refresh as failed; the list keeps its current data.
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onDislike(int position, String reason) {
            }
        });
        // Starts the feed for this channel; the refresh listener below only asks it to reload.
        news.start(channel, "bd_news");
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> news.onRefresh());
        // Load-more never loads items: 1500 ms later it ends as failed. The null check covers the
        // view being unbound before the delay runs.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> new Handler().postDelayed(() -> {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadMore(false);
            }
        }, loadMoreDelay));

        HomeManager manager = AppFactory.getInstance().createInstance(HomeManager.class);
        // Forwards list touch phases to the manager without consuming the event
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // DOWN, MOVE, and the ending UP or CANCEL map to the manager's three touch
                    // calls; other actions are not reported.
                    case MotionEvent.ACTION_DOWN:
                        manager.onTouchDown();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        manager.onTouchMove();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        manager.onTouchUp();
                        break;
                }

                return false;
            }

        });
        // Shows the refresh header and fires the refresh listener, so the feed is asked to reload
        // right after it starts.
        smartRefreshLayout.autoRefresh();
    }

}
