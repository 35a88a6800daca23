/*
 * Pages the daily update feed into a two-column staggered grid. Each page arrives from the view
 * model as LiveData; its groups are reduced to the picture whose id equals the group's cover id,
 * and those covers are appended to the adapter. The first page loads with the view, the next
 * whenever the list shows its bottom, with loading and hasNext allowing one request at a time and
 * stopping after the last page.
 */
package com.bramerel.app.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.ImageLoader
import app.common.setVisibleIf
import app.hot.feed.HotPicViewHolder
import app.ui.adapter.AdFragment
import app.ui.adapter.ItemListAdapter
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.main.art.MaterialActivity

/**
 * The photo home's second tab: the newest picture groups, their covers a page at a time as the list
 * reaches its end; a cover opens its group in the template gallery.
 */
class DailyUpdateFragment : AdFragment() {

    private val viewModel: DailyUpdateViewModel by viewModels()
    private val adapter = CoverAdapter()
    /**
     * True while a page request is out, so repeated scroll callbacks at the bottom don't start a
     * second request.
     */
    private var loading = false
    private var hasNext = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_daily_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 1 asks about scrolling down; false means the bottom of the list is showing.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage()
                }
            }
        })
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loading || !hasNext) return
        loading = true
        viewModel.fetchDailyUpdate().observe(viewLifecycleOwner) { bean ->
            loading = false
            // A failed page (null) may be asked for again; a last page stops the paging.
            if (bean != null) {
                // A has_next of null counts as no next page.
                hasNext = bean.has_next == true
            }
            // For each group, the filter sets group on every picture it visits and keeps only the
            // one whose id matches cover_id, so every picture knows its group; a group with no
            // match or no pictures adds nothing. Pictures 7, 8 and 9 with cover_id 8 yield picture
            // 8 alone.
            val covers = bean?.group_list?.flatMap { group ->
                group.pic_list?.filter { pic ->
                    pic.group = group
                    pic.pic_id == group.cover_id
                } ?: emptyList()
            } ?: emptyList()
            adapter.addItems(covers)
        }
    }

    inner class CoverAdapter : ItemListAdapter<HotPicViewHolder, HotPicBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotPicViewHolder =
            HotPicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_hot_recommend, parent, false))

        override fun onBindViewHolder(holder: HotPicViewHolder, position: Int) {
            val item = items[position]
            holder.badgeView.setVisibleIf(item.showBadge())
            holder.newestTagView.setVisibleIf(item.showNewest())
            holder.imageView.ratio = item.ratio
            ImageLoader.loadWithMiddlePlaceholder(holder.imageView, item.imageUrl)
            holder.itemView.setOnClickListener {
                // A cover without a group, or a group without pictures, ignores the tap.
                val list = item.group?.pic_list ?: return@setOnClickListener
                // The cover's index in its group is the starting picture; coerceAtLeast(0) turns a
                // -1 from a missing cover into the first picture.
                MaterialActivity.startWithDailyItems(it.context, list, list.indexOf(item).coerceAtLeast(0), "daily")
            }
        }
    }
}
