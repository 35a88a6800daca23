/*
 * Shows the groups of one category in a three-column grid. It starts with the groups carried in
 * the passed CategoryListBean and appends further pages on load-more. Each load asks the view
 * model for the current page under the category id, flattens the groups of every returned
 * category, and advances the page only when something came back. Pull-to-refresh is off, and
 * load-more stays on while the response says there is a next page. A cell shows its group's first
 * picture and opens that group's details with the category name.
 */
package com.bramerel.app.main.material

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.SimpleViewHolder
import app.ui.adapter.ItemListAdapter
import com.bramerel.app.R
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.bean.ChickenSoupBean
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.MattingBean
import com.bramerel.app.bean.StickerBean
import com.bramerel.app.core.viewmodel.MaterialLibViewModel
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.picdetail.PicDetailActivity
import com.bramerel.app.view.BgItemView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * All groups of one material category (the "more" of a library row), a page at a time; a group
 * opens its picture details.
 */
class MaterialMoreActivity : BaseActivity(R.layout.activity_material_more) {

    private val viewModel: MaterialLibViewModel by viewModels()
    private val adapter = GroupAdapter()
    /**
     * Decides which material type the view model fetches and which cell layout is used; 1 picks
     * item_paster_group_item.
     */
    private var parentIndex = 0
    private var category: CategoryListBean? = null
    /**
     * Starts at 2, since the first page came inside the passed category.
     */
    private var page = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentIndex = intent.getIntExtra(KEY_PARENT_INDEX, 0)
        category = intent.getSerializableExtra(KEY_CATEGORY) as CategoryListBean?
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.textTitle).text = category?.category_name
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@MaterialMoreActivity.adapter
        }
        // The first page came with the library row; later pages are asked for on load-more.
        adapter.replaceItems(category?.group_list ?: emptyList())
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).apply {
            setEnableRefresh(false)
            setOnLoadMoreListener { loadMore(it as SmartRefreshLayout) }
        }
    }

    private fun loadMore(layout: SmartRefreshLayout) {
        // Without a category, the filter is 1.
        val filter = category?.category_id?.toInt() ?: 1
        viewModel.fetchMaterialData(parentIndex, page, filter).observe(this) { item ->
            val (hasNext, categories) = when (item) {
                is MattingBean -> item.has_next to item.category_list
                is StickerBean -> item.has_next to item.category_list
                is ChickenSoupBean -> item.has_next to item.category_list
                else -> null to null
            }
            val groups = categories?.flatMap { it.group_list ?: emptyList() } ?: emptyList()
            // The page advances only when groups arrived, so a page that came back empty is asked
            // for again on the next load-more, if load-more is still on.
            if (groups.isNotEmpty()) {
                page += 1
                adapter.addItems(groups)
            }
            layout.finishLoadMore()
            // hasNext may be null, and only true keeps load-more on.
            layout.setEnableLoadMore(hasNext == true)
        }
    }

    inner class GroupAdapter : ItemListAdapter<SimpleViewHolder, HotGroupBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val layout = if (parentIndex == 1) R.layout.item_paster_group_item else R.layout.item_matting_group_item
            return SimpleViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val group = items[position]
            // A group without pictures binds nothing.
            val pic = group.pic_list?.firstOrNull() ?: return
            holder.itemView.findViewById<BgItemView>(R.id.bg_item_view).bindHotPic(pic, parentIndex)
            holder.itemView.setOnClickListener {
                PicDetailActivity.startWithCategory(this@MaterialMoreActivity, group, parentIndex, category?.category_name)
            }
        }
    }

    companion object {
        private const val KEY_PARENT_INDEX = "parent_index"
        private const val KEY_CATEGORY = "category"

        fun start(context: Context?, parentIndex: Int, category: CategoryListBean?) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, MaterialMoreActivity::class.java)
            intent.putExtra(KEY_PARENT_INDEX, parentIndex)
            intent.putExtra(KEY_CATEGORY, category)
            context.startActivity(intent)
        }
    }
}
