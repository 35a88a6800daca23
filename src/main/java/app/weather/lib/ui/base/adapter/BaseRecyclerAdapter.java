/*
 * Base for RecyclerView adapters holding a list of T. Subclasses supply the layout for each view
 * type, build the holder for an inflated row and bind a position. The base inflates each row
 * without attaching it to the parent and reports the list size as the item count. The click
 * listener is only stored here; nothing in this class calls it.
 */
package app.weather.lib.ui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.BaseViewHolder;

/**
 * A list adapter over items of type T: rows come from getItemLayoutId(viewType), holders from
 * newViewHolder, and bindItem fills them.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Replaced wholesale by setData, which keeps the list passed in rather than copying it, so
     * outside changes show up after the next notify.
     */
    public List<T> data = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public abstract BaseViewHolder newViewHolder(@NonNull View view);

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindItem(BaseViewHolder holder, int position);

    public void setData(List<T> list) {
        // Null becomes an empty list, so getItemCount never sees null; every call redraws the
        // whole list.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // A position outside the list throws, as List.get does.
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return newViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
