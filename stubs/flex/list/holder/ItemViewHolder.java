/*
 * Replacement for the list item library the weather's hourly strip names (flex.list: the
 * FlexibleAdapter 5 API under other names). FlexibleAdapter is served (eu.davidea:flexible-adapter
 * 5.1.0) but built for Java 21, above this build's JDK 17: this small adapter does the part the
 * code calls. A row's holder, knowing its adapter.
 */
package flex.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import flex.list.adapter.ItemAdapter;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    protected final ItemAdapter adapter;

    public ItemViewHolder(View view, ItemAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }
}
