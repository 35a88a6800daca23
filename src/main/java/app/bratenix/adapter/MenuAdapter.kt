/*
 * Shows account entries in a list and groups neighbouring entries whose DateUtils2.formatTime
 * strings are equal into one visual card. When a row binds, it compares its entry with the entries
 * just before and after it. The first row of a run shows the date text, and every row gets a top,
 * center, bottom or all-corner background depending on which neighbours match. addItems2 appends
 * entries and clearItems empties the list, and each of them refreshes the whole list. A tap on a
 * row's container passes that row's entry to the constructor's callback.
 */
package app.bratenix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import app.adapter2.ListDataAdapter
import app.binding2.ItemAccountDataCurrentMonthBinding
import app.keep.account.utils.DateUtils2
import app.keep.account.utils.ImageLoader
import cm.lib.utils.gone
import cm.lib.utils.visible
import com.evvetec.bratenix.R
import com.evvetec.bratenix.bean.AccountMenuBean

/**
 * 文件描述：账单适配器
 */
class MenuAdapter(val itemClickAction: AccountMenuBean.() -> Unit) :
    ListDataAdapter<MenuAdapter.MenuViewHolder, AccountMenuBean>() {

    /**
     * Only adjacent positions are compared, so entries with equal formatted times join one card
     * only if they sit next to each other in this list.
     */
    private val mListData = mutableListOf<AccountMenuBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            ItemAccountDataCurrentMonthBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount() = mListData.size

    /**
     * Appends without replacing, so passing the same data twice shows it twice; the full refresh
     * is needed because a new row can change the background of the row before it.
     */
    fun addItems2(mListData: List<AccountMenuBean>) {
        this.mListData.addAll(mListData)
        notifyDataSetChanged()
    }

    fun clearItems() {
        this.mListData.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // Skips binding when the list is empty, so nothing is read from an empty list.
        if (mListData.isNotEmpty()) {
            holder.bind(mListData[position], position)
        }
    }

    // 辅助函数：判断是否和上一条数据同一个月
    fun isSameMonthAsPrevious(mData: AccountMenuBean, position: Int): Boolean {
        // Position 0 has no previous row, so it always starts a run and shows its date.
        if (position < 1) return false
        val previousData = mListData[position - 1]
        return DateUtils2.formatTime(mData.time) == DateUtils2.formatTime(previousData.time)
    }

    fun isSameMonthAsNext(mData: AccountMenuBean, position: Int): Boolean {
        if (position == mListData.size - 1) return false // 如果是最后一个项目，则没有下一个项目
        // Reads position + 1, which exists only when position is not the last index.
        val nextData = mListData[position + 1]
        return DateUtils2.formatTime(mData.time) == DateUtils2.formatTime(nextData.time)
    }

    inner class MenuViewHolder(val viewBinding: ItemAccountDataCurrentMonthBinding) :
        BaseViewHolder(viewBinding.root) {
        fun bind(mData: AccountMenuBean, position: Int) = with(viewBinding) {
            ImageLoader.load(
                viewBinding.itemImage, root, mData.res
            )
            itemName.text = mData.title
            itemNameText.text = mData.typeDetail
            itemMoneyText.text = mData.money
            // Example with three rows of equal formatted time: row 0 shows the date with a top
            // background, row 1 is center with no date, and row 2 is bottom with no date; a row
            // matching neither neighbour shows the date with the all-corner background.
            if (isSameMonthAsPrevious(mData, position)) {
                itemDateText.gone()
                if (isSameMonthAsNext(mData, position)) {
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_center_7)
                } else {
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_bottom_7)
                }
            } else {
                itemDateText.visible()
                itemDateText.text = DateUtils2.formatTime(mData.time)
                if (isSameMonthAsNext(mData, position)) {
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_top_7)
                } else {
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_all_7)
                }
            }
            // The listener is set again on every bind, so a recycled holder reports the entry it
            // shows now.
            viewBinding.flContainer.setOnClickListener { itemClickAction.invoke(mData) }
        }
    }
}
