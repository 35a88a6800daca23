/*
 * Shows a 100dp-wide drop-down PopupWindow that lists food categories and passes the picked
 * category to the constructor's block. The adapter is filled lazily. The first showAsDropDown call
 * asks the FoodView service to refresh and registers a listener. When categories load, that
 * listener adds a leading catch-all entry and then the loaded list. Picking an item dismisses the
 * popup, drops the popupWindow reference and then calls block. Any dismissal resets the activity
 * window's alpha to full.
 */
package com.evvetec.bratenix.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contract.FoodView
import app.contract.FoodView2
import app.contract.BrateNixFactory
import app.keep.account.utils.GridSpaceItemDecoration
import app.bratenix.adapter.FoodCategoryTabAdapter
import cm.logic.utils.ScreenUtils
import com.evvetec.bratenix.R
import com.evvetec.bratenix.bean.FoodCategoriesBean
import com.evvetec.bratenix.bean.FoodCategoryBean
import com.scwang.smart.refresh.layout.util.SmartUtil

internal class MainTabPop(var context: FragmentActivity, block: (FoodCategoryBean) -> Unit) {
    /**
     * The service comes from the BrateNixFactory singleton and is cast to FoodView; the cast
     * throws if the factory returns another type.
     */
    private val accountService = BrateNixFactory.getInstance().createInstance(FoodView::class.java) as FoodView
    var contentView: View? = null
    var popupWindow: PopupWindow? = null
    var categoryAdapter: FoodCategoryTabAdapter? = null
    /**
     * This flag is per instance, so each new MainTabPop makes its own request and registers its
     * own listener.
     */
    private var categoriesRequested = false

    init {
        val li = LayoutInflater.from(context)
        contentView = li.inflate(R.layout.pop_maintab_list, null)
        popupWindow = PopupWindow(contentView, ScreenUtils.dip2px(context, 100f), ViewGroup.LayoutParams.WRAP_CONTENT)
        val recyclerView = contentView!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            categoryAdapter = FoodCategoryTabAdapter(CategoryClickHandler(block))
            adapter = categoryAdapter
            addItemDecoration(GridSpaceItemDecoration(1, SmartUtil.dp2px(1f), 0))
        }
        // This manager replaces the one set in the apply block above; both lay items out
        // vertically.
        val linearLayoutManager = LinearLayoutManager(contentView?.context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        popupWindow?.apply {
            animationStyle = R.style.popup_window_anim_style
            setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_linear_corner_10))
            // The popup is focusable so it takes key input while shown; every way it can be
            // dismissed runs onPopupDismiss.
            isFocusable = true
            setOnDismissListener { onPopupDismiss() }
        }
    }

    private fun onPopupDismiss() {
        setBackgroundAlpha(false)
    }

    private fun setBackgroundAlpha(dim: Boolean) {
        val lp: WindowManager.LayoutParams = context.window.attributes
        // For example, dim=true sets the whole activity window to 0.5 alpha, and false, the only
        // value passed here, sets it back to 1.0.
        lp.alpha = if (dim) 0.5f else 1.0f
        context.window.attributes = lp
    }

    fun showAsDropDown(anchor: View) {
        // Zero offsets with TOP or LEFT gravity place the popup below the anchor, aligned with its
        // left edge.
        popupWindow?.showAsDropDown(anchor, 0, 0, Gravity.TOP or Gravity.LEFT)
        // Categories are requested and the listener added on the first show only, so showing
        // again does not add the categories a second time.
        if (categoriesRequested) return
        categoriesRequested = true
        accountService.refreshFoods()
        accountService.addListener(context, object : FoodView2 {
            override fun onCategoriesLoaded(categoriesBean: FoodCategoriesBean) {
                // The entry with id -1 is added before the service's list, so it sits ahead of the
                // loaded categories.
                categoryAdapter?.addCategory(FoodCategoryBean(-1, "", "ic_quanbu1", "全部", ""))
                categoryAdapter?.addCategories(categoriesBean.list)
            }
        })
    }


    private inner class CategoryClickHandler(private val block: (FoodCategoryBean) -> Unit) : (FoodCategoryBean) -> Unit {
        override fun invoke(item: FoodCategoryBean) {
            // Dismissing first means onPopupDismiss restores the alpha before block runs. Clearing
            // popupWindow afterwards makes later showAsDropDown calls on this instance skip
            // showing.
            popupWindow?.dismiss()
            popupWindow = null
            block.invoke(item)
        }
    }
}
