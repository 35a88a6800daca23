/*
 * Shows food categories as rows, each with a drawable looked up by the name in res, the title, and
 * a selected or unselected style chosen by isChoice. Callers append with addCategories or empty
 * the list with clearCategories, and each call notifies the list that all data changed. A click
 * passes the row's bean to onItemClick. The adapter never changes isChoice itself, so the
 * highlight moves only after the caller updates the beans and rebinds.
 */
package app.bratenix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import app.adapter2.ListDataAdapter
import app.binding2.ItemMainDataTabBinding
import app.keep.account.utils.AppUtils
import cm.logic.utils.getResColor
import cm.logic.utils.invisible
import cm.logic.utils.visible
import com.evvetec.bratenix.R
import com.evvetec.bratenix.bean.FoodCategoryBean

/**
 * Title: FoodCategoryAdapter
 * Description: 类型适配器
 */
class FoodCategoryAdapter(val onItemClick: (FoodCategoryBean) -> Unit) :
    ListDataAdapter<FoodCategoryAdapter.CategoryViewHolder, FoodCategoryBean>() {

    /**
     * Public and mutable, so edits made straight on this list skip notifyDataSetChanged and the
     * caller must notify.
     */
    var categories = mutableListOf<FoodCategoryBean>()
    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Appends rather than replaces, and keeps duplicates: 3 existing plus 2 passed gives 5 rows.
     */
    fun addCategories(mListData: List<FoodCategoryBean>) {
        categories.addAll(mListData)
        notifyDataSetChanged()
    }

    fun clearCategories(){
        categories.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, i: Int) {
        // The position indexes categories directly, so it must stay below categories.size; binding
        // is skipped while the list is empty.
        if (categories.isNotEmpty()) {
            holder.bind(categories[i], i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CategoryViewHolder {
        val mBinding = ItemMainDataTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(mBinding)
    }

    inner class CategoryViewHolder(val binding: ItemMainDataTabBinding) : BaseViewHolder(binding.root) {
        fun bind(data: FoodCategoryBean, i: Int) {
            // getIdentifier resolves the drawable by its name string in data.res within the app's
            // package.
            binding.itemImage.setImageResource(
                binding.root.resources.getIdentifier(data.res, "drawable", AppUtils.getPackageName(binding.root.context))
            )
            binding.itemName.text = data.title
            binding.container.setOnClickListener {
                onItemClick(data)
            }
            // Both branches set the flag visibility, background and text color, so a reused row
            // never keeps the previous row's style.
            if (data.isChoice) {
                binding.itemTabFlagImage.visible()
                binding.container.setBackgroundResource(R.color.keep_account_classify_tab_selected_bg_color)
                binding.itemName.setTextColor(getResColor(R.color.keep_account_classify_tab_selected_text_color))
            } else {
                binding.itemTabFlagImage.invisible()
                binding.container.setBackgroundResource(R.color.keep_account_classify_tab_unselected_bg_color)
                binding.itemName.setTextColor(getResColor(R.color.keep_account_classify_tab_unselected_text_color))
            }
        }
    }
}
