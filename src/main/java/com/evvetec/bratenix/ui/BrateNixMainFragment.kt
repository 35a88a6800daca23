/*
 * Shows a list of food categories next to a ViewPager2 with one detail page per category, and a
 * header with this month's budget, spending and remaining amount. Listeners go on the two managers
 * in initView2 and are tied to viewLifecycleOwner, and loadData on every resume asks the managers
 * for fresh data. A category result rebuilds the pages, selects the category chosen before (or the
 * first one), and keeps the list and the pager in step. Account callbacks fill the text fields,
 * and the remaining amount uses the month total stored by an earlier callback.
 */
package com.evvetec.bratenix.ui

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding2.FragmentBratenixMainBinding
import app.contract.AccountView
import app.contract.AccountView2
import app.contract.FoodView
import app.contract.FoodView2
import app.contract.BrateNixFactory
import app.bratenix.adapter.FoodCategoryAdapter
import app.keep.account.utils.DateUtils2
import app.keep.account.utils.GridSpaceItemDecoration
import app.keep.account.utils.MoneyFormatter
import com.alibaba.android.arouter.facade.annotation.Route
import com.evvetec.bratenix.bean.FoodCategoriesBean
import com.model.base.base.BaseFragment
import com.scwang.smart.refresh.layout.util.SmartUtil

@Route(path = "/account/BrateNixMainFragment")
class BrateNixMainFragment : BaseFragment<FragmentBratenixMainBinding>() {
    private lateinit var mAdapter: FoodCategoryAdapter
    /**
     * Month spending parsed in onMonthTotalLoaded; it is subtracted from the budget in
     * onAmountLoaded and starts at 0.0.
     */
    private var amount = 0.0
    private var categoriesBean: FoodCategoriesBean? = null // 存储分类数据
    private val foodCategoryManager: FoodView = BrateNixFactory.getInstance()
        .createInstance(FoodView::class.java)
    private val accountManager: AccountView2 = BrateNixFactory.getInstance()
        .createInstance(AccountView2::class.java)

    /**
     * Pairs of category id and page, in the same order as the category list, so an index here is
     * also the pager position.
     */
    private val fragments = mutableListOf<Pair<Int, Fragment>>()
    /**
     * -1 means nothing chosen yet; onDestroyView does not reset it, so a rebuilt view selects the
     * same category again.
     */
    private var selectedCategoryId: Int = -1

    private fun observeData() {
        foodCategoryManager.addListener(viewLifecycleOwner, object : FoodView2 {
            override fun onCategoriesLoaded(data: FoodCategoriesBean) {
                // Compares the lists with equals, so a list equal to the cached one skips
                // rebuilding the pages and the adapter.
                if (data.list == categoriesBean?.list) return // 防止重复渲染
                var index = 0
                categoriesBean = data // 缓存分类数据
                // With selectedCategoryId 7 and ids [3, 7, 9], index becomes 1; if 7 is missing or
                // the id is -1, index stays 0.
                for ((i, item) in data.list.withIndex()) {
                    if (selectedCategoryId == item.id) {
                        index = i
                        break
                    }
                }
                // Pages are built before scrollToPage runs, so the index is within fragments.size.
                setupViewPager(data) // 配置ViewPager2

                // The emptiness check is needed because index 0 on an empty list would throw.
                if (data.list.isNotEmpty()) {
                    data.list[index].isChoice = true // 选中之前选中的分类，找不到时选中第一个
                    selectedCategoryId = data.list[index].id // 更新当前选中的分类id
                }
               mAdapter.clearCategories()
                mAdapter.addCategories(data.list)
                scrollToPage(index)

            }
        })
        accountManager.addListener(viewLifecycleOwner, object : AccountView {
            override fun onAmountLoaded(total: Double) {
                viewBinding.budgetOfThisMonth.setText(MoneyFormatter.format(total).toString())
                // Remaining is budget minus the stored month spending: a budget of 3000 and an
                // amount of 1250.5 give 1749.5 before formatting. It is not recalculated if the
                // month total arrives later.
                viewBinding.remainingAmount.setText(MoneyFormatter.format(total - amount).toString())
            }

            override fun onTotalLoaded(money: String) {
                viewBinding.spendingYesterday.setText(money)
            }

            override fun onMonthTotalLoaded(money: String) {
                try {
                    // A non-numeric string leaves amount at its previous value, but the raw text
                    // is still shown.
                    amount = money.toDouble()
                } catch (e: Exception) {
                }
                viewBinding.spendingDuringMonth.setText(money)
            }

        })
    }

    private fun setupViewPager(bean: FoodCategoriesBean) {
        // Clearing first keeps page positions aligned with bean.list indices.
        fragments.clear()
        bean.list.forEach { category ->
            fragments.add(category.id to ClassifyDetailsListFragment.newInstance(category))
        }

        // A new adapter replaces the old one each time, and createFragment hands back the prebuilt
        // page at that position.
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position].second
        }
    }

    private fun loadData() {
        foodCategoryManager.refreshFoods()
        accountManager.showEmpty()
        accountManager.dismiss()
        accountManager.onLoadFinished()
    }

    private fun scrollToPage(position: Int) {
        // Ignores positions past the page list, such as when no page exists yet.
        if (position < fragments.size) {
            viewBinding.viewPager.setCurrentItem(position, false)
        }
    }

    private fun initView() {
        // Swiping is off, so pages change only through the category list.
        viewBinding.viewPager.isUserInputEnabled = false
        viewBinding.recycleView.layoutManager = LinearLayoutManager(activity)
        // A click clears every choice, marks the clicked item, redraws the whole list, and then
        // moves to the page whose stored id matches.
        mAdapter = FoodCategoryAdapter(onItemClick = { foodCategory ->
            mAdapter.categories.forEach { it.isChoice = false }
            foodCategory.isChoice = true
            selectedCategoryId = foodCategory.id // 更新当前选中的分类id
            mAdapter.notifyDataSetChanged()
            fragments.forEachIndexed { index, pair ->
                if (pair.first == foodCategory.id) {
                    scrollToPage(index)
                }
            }
        })
        viewBinding.recycleView.adapter = mAdapter
        viewBinding.recycleView.addItemDecoration(GridSpaceItemDecoration(1, SmartUtil.dp2px(1.0f), 0))

        // Year and month are read as the first and second '-' separated parts of the formatted
        // date; index [1] throws if the string has no '-'.
        val times = DateUtils2.formatDate(System.currentTimeMillis().toString())
        viewBinding.currentYear.setText(times.split("-")[0] + "年")
        viewBinding.currentMonth.setText(times.split("-")[1] + "月")

        viewBinding.lookAtTheBill.setOnClickListener {
            activity?.let { activity ->
                CurrentMonthAccountActivity.start(
                    activity
                )
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentBratenixMainBinding {
        return FragmentBratenixMainBinding.inflate(inflater)
    }

    /**
     * Drops the fragment references and cached categories with the view, so a new view renders the
     * next list even when it is identical.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fragments.clear()
        categoriesBean = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume as well, after initView2 has set up the listeners.
        loadData() // 页面恢复时再次加载数据
    }

    override fun initView2() {
        // initView must run first because the category listener uses mAdapter, which is lateinit.
        initView()
        observeData()
    }
}
