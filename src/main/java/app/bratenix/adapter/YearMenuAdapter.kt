/*
 * Shows yearly summary rows and groups neighbours that share the text before the first "-" of
 * DateUtils2.formatDate(times) into one card. Each row is labelled with the second "-" segment
 * followed by "月账单". The first row of a run also shows the first segment followed by "年".
 * Backgrounds are picked the same way as in the monthly list: top, center, bottom or all corners,
 * depending on whether the previous and next rows match. addItems3 only appends and refreshes the
 * whole list, and a tap hands the row's entry to the constructor's callback.
 */
package app.bratenix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import app.adapter2.ListDataAdapter
import app.binding2.ItemAccountDataOfYearBinding
import app.keep.account.utils.DateUtils2
import cm.lib.utils.gone
import cm.lib.utils.visible
import com.evvetec.bratenix.R
import com.evvetec.bratenix.bean.AccountYearMenuBean

/**
 * 文件描述：账单适配器
 */
class YearMenuAdapter(val itemClickAction: AccountYearMenuBean.() -> Unit) :
    ListDataAdapter<YearMenuAdapter.YearViewHolder, AccountYearMenuBean>() {

    /**
     * Grouping compares only adjacent positions, so rows of one year merge only when they sit next
     * to each other here.
     */
    private val mListData = mutableListOf<AccountYearMenuBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearViewHolder {
        return YearViewHolder(
            ItemAccountDataOfYearBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount() = mListData.size

    /**
     * Appends to the existing rows; the full refresh lets the earlier last row pick up a new
     * background.
     */
    fun addItems3(mListData: List<AccountYearMenuBean>) {
        this.mListData.addAll(mListData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        if (mListData.isNotEmpty()) {
            holder.bind(mListData[position], position)
        }
    }
    private fun getYearFromDate(date: String): String {
        // Returns the whole string when it contains no "-", so such values are compared as a
        // whole.
        return date.split("-")[0]
    }
    // 辅助函数：判断是否和上一条数据同一年
    fun isSameYearAsPrevious(mData: AccountYearMenuBean, position: Int): Boolean {
        // The first position always starts a new year group.
        if (position < 1) return false
        val previousData = mListData[position - 1]
        return getYearFromDate(DateUtils2.formatDate(mData.times)) == getYearFromDate(DateUtils2.formatDate(previousData.times))
    }

    fun isSameYearAsNext(mData: AccountYearMenuBean, position: Int): Boolean {
        if (position == mListData.size - 1) return false // 如果是最后一个项目，则没有下一个项目
        // Reads position + 1, so it depends on the last-index check above.
        val nextData = mListData[position + 1]
        return getYearFromDate(DateUtils2.formatDate(mData.times)) == getYearFromDate(DateUtils2.formatDate(nextData.times))
    }
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
    inner class YearViewHolder(val viewBinding: ItemAccountDataOfYearBinding) :
        BaseViewHolder(viewBinding.root) {
        fun bind(mData: AccountYearMenuBean, position: Int) = with(viewBinding) {
            itemMoneyText.text = mData.moneys
            // Index 1 requires the formatted date to contain at least one "-"; otherwise this line
            // throws.
            itemName.text = DateUtils2.formatDate(mData.times).split("-")[1]+"月账单"
            // A row matching both neighbours gets the center background, matching only the
            // previous gets the bottom one, matching only the next shows the year with the top
            // one, and matching neither shows the year with all corners.
            if (isSameYearAsPrevious(mData, position)) {
                itemDateText.gone()
                if (isSameYearAsNext(mData, position)) {
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_center_7)
                }else{
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_bottom_7)
                }
            } else {
                itemDateText.visible()
                itemDateText.text = DateUtils2.formatDate(mData.times).split("-")[0]+"年"
                if (isSameYearAsNext(mData, position)) {
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_top_7)
                }else{
                    viewBinding.flContainer.setBackgroundResource(R.drawable.bg_linear_corner_white_all_7)
                }
            }
            viewBinding.flContainer.setOnClickListener { itemClickAction.invoke(mData) }
        }
    }
}
