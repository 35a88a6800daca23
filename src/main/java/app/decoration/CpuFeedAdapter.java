/*
 * Holds content items for a RecyclerView and, when insertion is enabled, mixes in placeholder rows
 * that show ad views. setItems replaces the list and appendItems adds a page; both first pass the
 * incoming list through insertAdPlaceholders. That method carries its count of items since the
 * last placeholder across pages in adCounter. Binding either moves a stored ad view into a
 * placeholder row or fills a NativeCPUView with the item. Near the end of the list, binding also
 * asks the FeedActionListener for more. A mediation listener rebinds all rows when the "bd_news"
 * ad key loads.
 */
package app.decoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cm.lib.R;
import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.alvaza.cmmagnify.main.baidu.NativeCPUView;
import com.alvaza.cmmagnify.utils.PageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppFactory;

public class CpuFeedAdapter extends RecyclerView.Adapter<CpuFeedAdapter.FeedViewHolder> {

    public List<IBasicCPUData> items;
    public String adSlot = "";
    public String adKey;
    /**
     * Ad views keyed by adapter position; binding a placeholder at that position moves the stored
     * view into its row.
     */
    public Map<Integer, View> adViews = new HashMap<>();
    public final int itemWidth;

    /**
     * Highest position that has triggered onNearEnd since the last setItems.
     */
    public int lastLoadedPosition = 0;

    public AQuery aQuery;

    public FeedActionListener actionListener;

    public PageType pageType;

    public boolean adInsertEnabled = false;
    public int adCounter;
    public final static int AD_INTERVAL = 3;

    public CpuFeedAdapter(Context context, String slot, String adKey) {
        this.adSlot = slot;
        this.adKey = adKey;
        aQuery = new AQuery(AppFactory.getFactory().getApplication());
        items = new ArrayList<>();
        // Row width in pixels, the screen width less 20 dp; at 3 px per dp a 1080 px screen gives
        // 1020.
        itemWidth = UtilsSize.getScreenWidth(context) - UtilsSize.dpToPx(context, 20);

        mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        if (context instanceof AppCompatActivity) {
            // Attached only when the context is an AppCompatActivity, so other contexts get no
            // ad-load rebinds.
            mediationMgr.addListener(((AppCompatActivity) context), mediationListener);
        }
    }


    /**
     * Static, so every adapter shares it; placeholders are inserted only when both it and the
     * per-instance adInsertEnabled are true.
     */
    public static boolean adEnabled;

    public IMediationMgrListener mediationListener = new SimpleMediationMgrListener() {
        @Override
        public void onAdLoaded(IMediationConfig iMediationConfig, Object o) {
            if ("bd_news".equals(iMediationConfig.getAdKey())) {
                // Rebinds every row so placeholder rows look up adViews again after the ad loads.
                notifyItemRangeChanged(0, items.size());
            }
        }
    };
    public final IMediationMgr mediationMgr;

    private void insertAdPlaceholders(List<IBasicCPUData> data, boolean isStart) {
        if (!adEnabled || !adInsertEnabled) {
            return;
        }
        // data is rewritten in place, so the caller's list ends up holding the placeholders too.
        List<IBasicCPUData> _data = new ArrayList<>(data);
        data.clear();
        int mod = adCounter;
        if (isStart) {
            mod = 0;
            // A fresh list always gets a placeholder after its first item; this needs at least one
            // item, which setItems checks before calling.
            data.add(_data.remove(0));
            data.add(new PlaceholderCpuData());
        }
        while (_data.size() > 0) {
            data.add(_data.remove(0));
            mod += 1;
            // Example: fresh list a,b,c,d,e becomes a,P,b,c,d,P,e and leaves adCounter at 1. A
            // later page f,g becomes f,g,P and resets it to 0.
            if (mod == AD_INTERVAL) {
                data.add(new PlaceholderCpuData());
                mod = 0;
            }
        }
        adCounter = mod;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void appendItems(List<IBasicCPUData> data) {
        if (data != null && data.size() > 0) {
            insertAdPlaceholders(data, false);
            int sz = items.size();
            items.addAll(data);

            // The range starts at the old size and counts the inserted placeholders, since data
            // was already expanded.
            notifyItemRangeInserted(sz, data.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (position == 0) {
            //item的第一条数据
            holder.itemView.setPadding(UtilsSize.dpToPx(AppFactory.getFactory().getApplication(), 5), 0, 0, 0);
        }

        IBasicCPUData item = items.get(position);
        if (item instanceof PlaceholderCpuData) {
            ViewGroup root = (ViewGroup) holder.itemView;
            // Cleared first so a recycled row shows nothing when no ad view is stored for this
            // position.
            root.removeAllViews();

            ViewGroup v = (ViewGroup) holder.itemView;
            View childAt = adViews.get(position);
            if (childAt != null) {
                // A view can have only one parent, so it is detached from the row that last showed
                // it.
                ViewGroup parent = (ViewGroup) childAt.getParent();
                if (parent != null) {
                    parent.removeView(childAt);
                }
                v.removeAllViews();
                v.addView(childAt);
            }
        } else {
            ViewGroup root = (ViewGroup) holder.itemView;
            // A row that last held an ad view has no NativeCPUView first child, so a new one is
            // created.
            if (!(root.getChildAt(0) instanceof NativeCPUView)) {
                root.removeAllViews();
                root.addView(new NativeCPUView(root.getContext()));
            }
            NativeCPUView v = (NativeCPUView) root.getChildAt(0);
            v.setData(item, aQuery);
            // Reported on every bind, including rebinds from notifyItemRangeChanged.
            item.onImpression(v);

            //添加点击事件
            holder.itemView.setOnClickListener(v1 -> {
                //上报点击
                actionListener.onItemClick();
                item.handleClick(v1);
            });

            // The position is captured at bind time; removeItem rebinds the later rows so these
            // captured positions follow the shifted list.
            v.dislikeView.setOnClickListener(v2 -> item.handleDislikeClick(v2, position));
        }

        // Load-more fires once per position: when the bound row is 3 from the end and beyond the
        // last trigger. Example: with 20 items it fires at position 17. After a refresh,
        // lastLoadedPosition is reset.
        if (position > lastLoadedPosition) {
            if (position == items.size() - AD_INTERVAL) {
                actionListener.onNearEnd();
                lastLoadedPosition = position;
                onLoadMoreRequested();
            }
        }
    }

    public void onLoadMoreRequested() {

    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_native_listview_item, parent, false);
        RelativeLayout outerV = itemView.findViewById(R.id.native_outer_view);
        NativeCPUView innerv = new NativeCPUView(outerV.getContext());
        outerV.addView(innerv);
        return new FeedViewHolder(itemView);
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public FeedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setItems(List<IBasicCPUData> data) {
        if (data != null && data.size() > 0) {
            insertAdPlaceholders(data, true);
            // Reset so the near-end trigger can fire again on the new list.
            lastLoadedPosition = 0;
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        try {
            // An out-of-range position throws here and is swallowed by the empty catch, leaving
            // list and view unchanged.
            items.remove(position);
            notifyItemRemoved(position);
            if (position != items.size() ) {   // 如果移除的是最后一个，忽略
                notifyItemRangeChanged(position, items.size() - position);
            }
        } catch (Exception e) {
        }
    }

    public void setActionListener(FeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 列表事件回调：接近列表末尾时加载更多，点击条目时上报
     */
    public interface FeedActionListener {
        /**
         * Called from onBindViewHolder at most once per position beyond lastLoadedPosition.
         */
        void onNearEnd();
        /**
         * Called before the item handles its own click.
         */
        void onItemClick();
    }
}
