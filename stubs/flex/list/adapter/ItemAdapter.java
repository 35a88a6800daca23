/*
 * Replacement for the list item library the weather's hourly strip names (see
 * flex.list.holder.ItemViewHolder): a RecyclerView adapter over items that make and fill their own
 * rows; an item's layout is its view type.
 */
package flex.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import flex.list.adapter.item.AbstractItem;
import flex.list.holder.ItemViewHolder;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemAdapter<T extends AbstractItem> extends RecyclerView.Adapter<ItemViewHolder> {

    private List<T> items;

    public ItemAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void updateDataSet(List<T> newItems) {
        items = newItems == null ? new ArrayList<>() : newItems;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (T item : items) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(view, this);
            }
        }
        throw new IllegalStateException("no item with layout " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        items.get(position).bindViewHolder(this, holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        items.get(position).bindViewHolder(this, holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
