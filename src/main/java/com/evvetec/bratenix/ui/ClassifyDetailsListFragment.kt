/*
 * Shows the food items of one category in a four-column grid; tapping an item tags it with the
 * category title and opens the amount input. The category comes in through the fragment arguments
 * from newInstance. Every time the page resumes it asks the shared food manager for that category,
 * and it keeps only the items whose pid matches the category id from the list the listener
 * receives.
 */
package com.evvetec.bratenix.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import app.binding2.FragmentClassifyDetailsListBinding
import app.bratenix.adapter.FoodDetailsAdapter
import app.contract.BrateNixFactory
import app.contract.FoodView
import app.contract.FoodView2
import com.evvetec.bratenix.bean.FoodCategoryBean
import com.evvetec.bratenix.bean.FoodDetailsListBean
import com.model.base.base.BaseFragment

/**
 * One page of the bookkeeping tab: the food items of one category; an item opens the expense
 * input for it.
 */
class ClassifyDetailsListFragment : BaseFragment<FragmentClassifyDetailsListBinding>() {
    private val foodManager: FoodView = BrateNixFactory.getInstance().createInstance(FoodView::class.java)
    private lateinit var category: FoodCategoryBean
    private lateinit var mAdapter: FoodDetailsAdapter

    override fun inflateBinding(inflater: LayoutInflater): FragmentClassifyDetailsListBinding {
        return FragmentClassifyDetailsListBinding.inflate(inflater)
    }

    override fun initView2() {
        // Throws if the fragment was created without the category argument; newInstance always
        // supplies it, so creating the fragment any other way fails here.
        category = requireArguments().getParcelable(KEY_CATEGORY)!!
        // The tapped item's pname is set to the category title before it is passed to the input
        // screen; a long press does nothing.
        mAdapter = FoodDetailsAdapter(onItemClick = { food ->
            food.pname = category.title
            AddMoneyInputActivity.start(requireActivity(), food)
        }, onItemLongClick = {})
        viewBinding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        viewBinding.recyclerView.adapter = mAdapter
        // The manager answers every page: a page keeps the items of its own category.
        foodManager.addListener(viewLifecycleOwner, object : FoodView2 {
            override fun onDetailsLoaded(data: FoodDetailsListBean) {
                // For example, with category id 3, a list holding only items with pid 5 leaves
                // this page unchanged, while an empty list clears it.
                val items = data.list.filter { it.pid == category.id }
                if (items.isEmpty() && data.list.isNotEmpty()) return
                mAdapter.clearDetails()
                mAdapter.addDetails(items.toMutableList())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so a page that becomes visible again reloads
        // its items.
        foodManager.selectFoodType(category.id)
    }

    companion object {
        /**
         * Bundle key shared by newInstance and initView2; both must use the same key.
         */
        private const val KEY_CATEGORY = "category"
        private const val SPAN_COUNT = 4

        fun newInstance(category: FoodCategoryBean): ClassifyDetailsListFragment {
            return ClassifyDetailsListFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_CATEGORY, category) }
            }
        }
    }
}
