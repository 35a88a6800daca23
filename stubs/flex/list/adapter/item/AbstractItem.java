/*
 * Replacement for the list item library the weather's hourly strip names (see
 * flex.list.holder.ItemViewHolder): an item that knows its row layout, makes its holder and
 * fills it.
 */
package flex.list.adapter.item;

import android.view.View;

import java.util.List;

import flex.list.adapter.ItemAdapter;
import flex.list.holder.ItemViewHolder;

public abstract class AbstractItem<VH extends ItemViewHolder> {

    public abstract int getLayoutRes();

    public abstract VH createViewHolder(View view, ItemAdapter adapter);

    public abstract void bindViewHolder(ItemAdapter adapter, VH holder, int position, List payloads);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public int hashCode() {
        return getLayoutRes();
    }
}
