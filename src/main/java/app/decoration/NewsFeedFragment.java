/*
 * Shows one channel's feed in a RecyclerView inside a pull-to-refresh layout and reports how it is
 * used. newInstance sets the arguments and onCreate reads them. onViewCreated finds the views, and
 * the first onResume on each view calls initContent, which builds the adapter, gets a
 * ConfigService, registers dataListener and starts loading. dataListener passes first pages, next
 * pages, dislikes and errors from the service to the adapter and the refresh layout. An item click
 * records a time that the next onResume turns into a dwell report. Scrolling reports progress in
 * steps of five rows, and onDestroyView undoes registration and resets initialized.
 */
package app.decoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.alvaza.cmmagnify.utils.PageType;
import com.alvaza.cmmagnify.view.FixBugLinearLayoutManager;
import com.model.base.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

import app.binding.BaiduNewsChildBinding;
import app.magnify.cpu.ConfigService;
import app.magnify.cpu.FeedDataListener;
import app.core.AppFactory;
import app.core.timer.FeedReporter;
import app.stats.BdNewsReport;
import app.stats.BdVideoReport;
import app.stats.NewsDetailReport;
import app.stats.VideoDetailReport;
import app.util2.UsageTimer;

import org.jetbrains.annotations.NotNull;

/**
 * 新闻列表
 * 通过ConfigService获取和分页加载数据;
 * 通过AppFactory实例化ConfigService和FeedReporter;
 */
public class NewsFeedFragment extends BaseFragment<BaiduNewsChildBinding> {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PAGE_TYPE = "page_type";

    public String channelName;
    public int channelId;
    public ConfigService feedPresenter;
    public PageType pageType;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CpuFeedAdapter adapter;
    public boolean initialized = false;
    /**
     * Set by a click on a NEWS page and cleared by the next onResume, which then reports the time
     * since the click.
     */
    public boolean pendingNewsReport = false;
    /**
     * Holds the click time set in onItemClick; onResume subtracts it from the current time.
     */
    public long lastResumeTime = 0;
    public boolean pendingVideoReport=false;
    /**
     * Last visible position at which a scroll step was reported.
     */
    public int lastPosition=0;

    public NewsFeedFragment() { }
    public static NewsFeedFragment newInstance(int channelId, String channelName, PageType pageType) {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, channelId);
        args.putString(ARG_PARAM2, channelName);
        // PageType goes in as a Serializable and is cast back in onCreate.
        args.putSerializable(ARG_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
        /**
         * 创建带初始参数的NewsFeedFragment实例。
         * channelId: 频道ID，用于区分不同的新闻频道。
         * channelName: 频道名称。
         * pageType: 页面类型，用于指示这是新闻页面还是视频页面。
         */
    }

    //////////////////////////////////////////基本方法///////////////////////////////////////////////
    @Override @NotNull public BaiduNewsChildBinding inflateBinding(@NotNull LayoutInflater inflater) {
        return BaiduNewsChildBinding.inflate(inflater);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getInt(ARG_PARAM1);
            channelName = getArguments().getString(ARG_PARAM2);
            pageType = (PageType) getArguments().getSerializable(ARG_PAGE_TYPE);
        }

        // Paired with the unregister call in onDestroyView.
        UsageTimer.INSTANCE.register();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UsageTimer.INSTANCE.unregister();
        // Reset so that a recreated view gets its content built again on the next onResume.
        initialized = false;

        if (null != feedPresenter) {
            // Stops the service from delivering results to this adapter once the view is gone.
            feedPresenter.removeListener(dataListener);
        }
        if (null != refreshLayout) {
            refreshLayout.removeAllViews();
        }
        if (null != adapter) {
            if (null != adapter.aQuery) {
                try {
                    // Cancels image requests made through the adapter's AQuery; a failure is only
                    // logged.
                    adapter.aQuery.ajaxCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingNewsReport) {
            pendingNewsReport = false;
            // Example: a click at 10,000 ms and a resume at 25,000 ms report 15,000 ms for
            // channelId.
            NewsDetailReport.reportFinish(channelId, System.currentTimeMillis() - lastResumeTime);
        }
        if (pendingVideoReport) {
            pendingVideoReport = false;
            NewsDetailReport.reportFinish(channelId, System.currentTimeMillis() - lastResumeTime);
        }
        // Content is built only once per fragment view, on the first resume. With the pager's
        // resume-only-current behavior, a channel loads only when its tab is first shown.
        if (initialized) { return; }
        initialized = true;
        initContent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(cm.lib.R.id.recycle_view);
        refreshLayout = view.findViewById(cm.lib.R.id.refresh_layout);
    }

    @Override public void initView2() {
    }

    @Override public void onFontSizeChanged() {
        super.onFontSizeChanged();
        if (null != adapter) {
            // The adapter does not override the payload-taking bind, so RecyclerView's default
            // sends each row to the full bind.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
        }
    }




    //////////////////////////////////////////自定义方法///////////////////////////////////////////////
    @SuppressLint("ClickableViewAccessibility")
    private void initContent() {

        Context context = getContext();
        // If the fragment is detached nothing is built, and because initialized is already true it
        // is not retried on this view.
        if (context == null) {
            return;
        }
        // The "bd_news" key matches the one the adapter's mediation listener checks and the one
        // passed to start below.
        adapter = new CpuFeedAdapter(context, "lock", "bd_news");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerDecoration(
                context,
                1,
                (int) getResources().getDimension(cm.lib.R.dimen.baidu_divider_height),
                0x333333,(int) getResources().getDimension(cm.lib.R.dimen.baidu_divider_padding)));

        // Obtained before the action listener below, whose callbacks call it.
        feedPresenter = AppFactory.getFactory().createInstance(ConfigService.class);

        adapter.setActionListener(new CpuFeedAdapter.FeedActionListener() {
            @Override
            public void onNearEnd() {
                // The adapter's near-end trigger and the refresh layout's load-more both request
                // the next page from the same service.
                feedPresenter.onNextPage();
            }

            @Override
            public void onItemClick() {
                // Channel entry is reported on every click, whatever the page type.
                AppFactory.getFactory().createInstance(FeedReporter.class).reportChannelEnter(pageType, channelId);
                // 记录点击时间，返回页面时上报停留时长
                if (pageType == PageType.NEWS) {
                    NewsDetailReport.reportShow(channelId);
                    pendingNewsReport = true;
                    lastResumeTime = System.currentTimeMillis();
                }
                else if(pageType==PageType.VIDEO){
                    VideoDetailReport.INSTANCE.reportShow(channelId);
                    pendingVideoReport=true;
                    lastResumeTime = System.currentTimeMillis();
                }
            }
        });

        // Registered before start so the first result is not missed.
        feedPresenter.addListener(getViewLifecycleOwner(), dataListener);
        // Loads this channel; results arrive through dataListener.
        feedPresenter.start(channelId, "bd_news");
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (feedPresenter != null && this.refreshLayout != null) {
                feedPresenter.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (feedPresenter != null) {
                feedPresenter.onNextPage();
                // If no page has closed the footer within 5000 ms it is closed here; a page
                // arriving later still reaches the adapter through dataListener.
                this.refreshLayout.postDelayed(()->{
                    if (this.refreshLayout.getState()==RefreshState.Loading) {
                        this.refreshLayout.finishLoadMore();
                    }
                },5000);
            }
        });
        // Returns false for every event, so the RecyclerView still scrolls and handles clicks.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            public float downY=0;
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downY=event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move with no recorded down, downY still 0, takes its own Y as the
                        // start.
                        if (downY==0){
                            downY=event.getY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float mY= event.getY();
                        if(mY-downY<Math.abs(100) && pageType != PageType.NEWS){
                            if (pageType == PageType.VIDEO){
                            }
                        }

                        // Reset so the next gesture starts fresh.
                        downY=0;
                        break;
                }
                return false;
            }



        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager lma=recyclerView.getLayoutManager();
                if (!(lma instanceof LinearLayoutManager)){
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (null!=layoutManager){
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Example: first 3 and last 9 give 6. An empty list gives -1 for both, which
                    // also yields 0 and stops here.
                    int itemCount=lastVisibleItemPosition == 0 ? 0 : lastVisibleItemPosition - firstVisibleItemPosition;
                    if(itemCount==0){
                        return;
                    }
                    // Example: with lastPosition 0, reaching last visible 5 reports pageNum 1 and
                    // moves lastPosition to 5; the next report needs position 10.
                    if ( lastVisibleItemPosition-lastPosition>=5){
                        lastPosition=lastVisibleItemPosition;
                        pageNum++;
                        if(pageType==PageType.NEWS){
                            BdNewsReport.INSTANCE.reportSlideNum(pageNum,channelId);
                        }
                        if (pageType == PageType.VIDEO){
                            BdVideoReport.INSTANCE.reportSlideNum(pageNum,channelId);
                        }
                    }


                }
            }
        });
    }
    /**
     * Count of reported five-row scroll steps; it and lastPosition keep counting across refreshes.
     */
    public int pageNum=0;
    public FeedDataListener dataListener = new FeedDataListener() {
        @Override
        public void onDislike(int position, String desc) {
            if (adapter != null) {
                adapter.removeItem(position);
            }
        }

        @Override
        public void onFirstPageLoaded(List<IBasicCPUData> data) {
            if (adapter != null) {
                // setItems ignores a null or empty page, so the old list stays on screen.
                adapter.setItems(data);
            }
            if (refreshLayout != null) {
                // The header is closed whether or not the list changed.
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onNextPageLoaded(List<IBasicCPUData> data) {
            if (adapter != null) {
                // appendItems likewise ignores a null or empty page.
                adapter.appendItems(data);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void error() {
            if (refreshLayout != null) {
                // Both header and footer are closed, since the failed request may have been
                // either.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    };
}
