/*
 * Shows one sports-record card for each SportsRecordData item in mData. Each card is inflated from
 * ItemSportRecordBinding and filled by SportsRecordViewHolder.bind.
 */
package app.sport.record

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.ListDataAdapter
import app.sport.record.binding.ItemSportRecordBinding
import com.alvaza.sport.bean.JokeBean

class SportsRecordAdapter(val mData: MutableList<SportsRecordData>) :
    ListDataAdapter<SportsRecordViewHolder, JokeBean>() {

    /**
     * The item count and the data for each position are read straight from mData.
     */
    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: SportsRecordViewHolder, postion: Int) {
        holder.bind(mData[postion])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportsRecordViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        val viewHolder = SportsRecordViewHolder(
            ItemSportRecordBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return viewHolder
    }

}
