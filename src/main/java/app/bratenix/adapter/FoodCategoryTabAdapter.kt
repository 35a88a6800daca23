/*
 * Shows food categories as tiles, each with a drawable named by res1 and the title, and passes the
 * clicked bean to itemClickAction. The list is private, so it changes only through addCategory and
 * addCategories, and each call notifies the list that all data changed. There is no clear or
 * remove method, so the list only grows. Unlike FoodCategoryAdapter, it draws no selected state.
 */
package app.bratenix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import app.adapter2.ListDataAdapter
import app.binding2.ItemMainDataTabPopBinding
import app.keep.account.utils.AppUtils
import com.evvetec.bratenix.bean.FoodCategoryBean

/**
 * Title: FoodCategoryTabAdapter
 * Description: 分类的适配器
 */
class FoodCategoryTabAdapter(val itemClickAction: (FoodCategoryBean) -> Unit) :
    ListDataAdapter<FoodCategoryTabAdapter.TabViewHolder, FoodCategoryBean>() {
    /**
     * Private, so every change goes through the add methods that notify.
     */
    private var categories = mutableListOf<FoodCategoryBean>()

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Appends one bean to the end without checking for duplicates.
     */
    fun addCategory(mListData: FoodCategoryBean) {
        categories.add(mListData)
        notifyDataSetChanged()
    }

    fun addCategories(mListData: List<FoodCategoryBean>) {
        categories.addAll(mListData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TabViewHolder, i: Int) {
        // The position indexes categories directly, so it must stay below categories.size.
        if (categories.isNotEmpty()) {
            holder.bind(categories[i], i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TabViewHolder {
        val mBinding = ItemMainDataTabPopBinding.inflate(LayoutInflater.from(parent.context), parent, false);
        return TabViewHolder(mBinding)
    }

    inner class TabViewHolder(val binding: ItemMainDataTabPopBinding) : BaseViewHolder(binding.root) {
        fun bind(mData: FoodCategoryBean, i: Int) {
            // The image name comes from res1, not res, and getIdentifier looks it up among the
            // app's drawables.
            binding.itemImage.setImageResource(
                binding.root.resources.getIdentifier(mData.res1, "drawable", AppUtils.getPackageName(binding.root.context))
            )
            binding.itemName.text = mData.title
            binding.container.setOnClickListener {
                itemClickAction(mData)
            }
        }

    }
}
