/*
 * Shows a channel's content items as title rows in a RecyclerView; each bound row reports its
 * display, and taps go to the item. Separately, init() asks the mediation manager to load the ad
 * under adKey for the slot. setData swaps in the whole list and redraws every row.
 */
package lib.weather.app.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.weather.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of a channel, one title a row that a tap opens; init() asks for the feed's ad (adKey)
 * under the slot.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final String slot;
    private final String adKey;
    private List<IBasicCPUData> data = new ArrayList<>();

    public NewsAdapter(Context context, String slot, String adKey) {
        this.context = context;
        this.slot = slot;
        this.adKey = adKey;
    }

    public void init() {
        CMMediationFactory.getInstance().createInstance(IMediationMgr.class).requestAdAsync(adKey, slot);
    }

    public void setData(List<IBasicCPUData> list) {
        // A null list becomes empty, so getItemCount() and binding never see null; a given list is
        // kept as the same object.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IBasicCPUData item = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
        // Runs on every bind, so a row scrolled back into view reports its impression again.
        item.onImpression(holder.itemView);
        // The method reference hands the tapped row view to handleClick.
        holder.itemView.setOnClickListener(item::handleClick);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
