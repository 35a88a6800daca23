/*
 * Lists this month's account menu items, shows an empty layout when there are none, and fills a
 * bottom bar with the total and the month amount. init builds the list, registers a listener on
 * accountManager tied to this activity, and then starts loading. A drop-down MainTabPop picks a
 * type: id -1 calls hideProgress, and any other id calls selectTab with that id. Either way the
 * header icon and title are updated from the chosen item.
 */
package com.evvetec.bratenix.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.StatusBarUtils
import app.binding2.ActivityAccountListBinding
import app.contract.AccountView
import app.contract.AccountView2
import app.contract.BrateNixFactory
import app.bratenix.adapter.MenuAdapter
import app.keep.account.utils.AppUtils
import app.keep.account.utils.GridSpaceItemDecoration
import cm.logic.utils.gone
import cm.logic.utils.visible
import com.evvetec.bratenix.bean.AccountMenu
import com.evvetec.bratenix.widget.MainTabPop
import com.model.base.base.BaseActivity
import com.scwang.smart.refresh.layout.util.SmartUtil

class CurrentMonthAccountActivity : BaseActivity<ActivityAccountListBinding>() {
    private val accountManager: AccountView2 = BrateNixFactory.getInstance().createInstance(
        AccountView2::class.java)

    /**
     * Last month total from onMonthTotalLoaded, shown as the second value in the bottom bar.
     */
    var amount = 0.0

    private lateinit var mAdapter: MenuAdapter

    private fun initListener() {
        accountManager.addListener(this, object :AccountView {
            override fun onMenusLoaded(data: AccountMenu) {
                // Clearing first makes each callback replace the list instead of adding to it.
                mAdapter.clearItems()
                // A null list does not equal true here, so it takes the else branch: the empty
                // RecyclerView is shown and the empty layout is hidden.
                if (data.list?.isEmpty() == true) {
                    viewBinding.emptyLayout.visible()
                    viewBinding.recyclerView.gone()
                } else {
                    viewBinding.emptyLayout.gone()
                    viewBinding.recyclerView.visible()
                    data.list?.let {
                        mAdapter.addItems2(it)
                    }
                }
            }

            override fun onAmountLoaded(total: Double) {
                super.onAmountLoaded(total)
               // Uses amount as it stands now, so the bar shows "0.0" if the month total has not
               // arrived yet; a total of 1500.0 shows as "1500.0".
               viewBinding.bottomLayout.setAmounts(total.toString(),amount.toString())
            }

            override fun onMonthTotalLoaded(money: String) {
                super.onMonthTotalLoaded(money)
                amount = money.toDouble()
            }

        })

        viewBinding.accountListTypeLayout.setOnClickListener {
            val pop = MainTabPop(this) {
                // -1 is the one choice sent to hideProgress instead of selectTab.
                if (it.id == -1) {
                    accountManager.hideProgress()
                } else {
                    accountManager.selectTab(it.id)
                }
                // The drawable is found at runtime from its name in res1, within this app's
                // package.
                viewBinding.typeImage.setImageResource(
                    resources.getIdentifier(
                        it.res1,
                        "drawable",
                        AppUtils.getPackageName(this)
                    )
                )
                viewBinding.typeText.text = it.title
            }
            // The pop-up is placed under the title layout, not under the view that was clicked.
            pop.showAsDropDown(viewBinding.accountTitleLayout)
        }
    }

    private fun initView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Item clicks do nothing.
        mAdapter = MenuAdapter {
        }
        viewBinding.recyclerView.adapter = mAdapter
        viewBinding.recyclerView.addItemDecoration(GridSpaceItemDecoration(1, SmartUtil.dp2px(1.0f), 0))
    }

    private fun loadData() {
        accountManager.hideProgress()
        accountManager.showEmpty()
        accountManager.onLoadFinished()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAccountListBinding {
        return ActivityAccountListBinding.inflate(inflater)
    }

    override fun onFontSizeChanged() {

    }

    override fun init() {
        StatusBarUtils.setStatusBar(this)
        // Views come before the listener because onMenusLoaded uses the lateinit mAdapter. The
        // listener comes before loadData so no result arrives before it is registered.
        initView()
        initListener()
        loadData()
    }

    companion object {
        const val TITLE_KEY = "title"
        const val CONTENT_KEY = "content"
        /**
         * Both extras are always added; they are empty strings when the caller leaves them out.
         */
        fun start(activity: Activity, title: String = "", content: String = "") {
            val intent = Intent(activity, CurrentMonthAccountActivity::class.java)
            intent.putExtra(CONTENT_KEY, content)
            intent.putExtra(TITLE_KEY, title)
            activity.startActivity(intent)
        }
    }
}
