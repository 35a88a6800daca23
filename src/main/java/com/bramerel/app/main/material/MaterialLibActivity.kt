/*
 * Shows a material library as three tabs on a ViewPager2, one MaterialLibFragment per position,
 * inside a multi-state container that switches between loading, empty and content pages. onCreate
 * sets the content view and then initView binds the container and sets up the tabs. Tab views are
 * custom StateTextViews, and each tab selection is logged. A pending tab and item set through
 * setPendingSelection are reported on every onResume while both are set. The activity also
 * requests and releases ads under fixed keys.
 */
package com.bramerel.app.main.material

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import cm.lib.utils.UtilsSize
import cm.logic.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bramerel.app.R
import com.bramerel.app.core.viewmodel.MaterialLibViewModel
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.fragments.MaterialLibFragment
import com.bramerel.app.view.StateTextView
import lib.multistate.page.MultiStateBinder
import lib.multistate.page.MultiStateContainer
import lib.multistate.page.state.ContentStateType
import lib.multistate.page.state.EmptyStateType
import lib.multistate.page.state.LoadingStateType
import app.ad.config.AdRequestListener
import app.base.AppModuleFactory
import app.bgimage.BgImageApi
import lib.photo.app.databinding.ActivityMaterialLibBinding
import app.common.resolveColor
import app.common.resolveDimension
import app.stats2.LibraryLogHolder
import app.ui.adapter.FragmentStateTabAdapter
import app.common.createMediationMgr
import app.common.dpToPx

class MaterialLibActivity : BaseActivity(), AdRequestListener {

    private val binding by lazy { ActivityMaterialLibBinding.inflate(layoutInflater) }

    private var navigator: MultiStateContainer? = null

    /**
     * Records whether the no-network state has been shown before, so its toast appears only on
     * repeat showings.
     */
    private var networkToastShown = false

    val viewModel: MaterialLibViewModel by viewModels()

    /**
     * -1 means unset; onResume reports only when this and pendingItemIndex are both set.
     */
    private var pendingTabIndex = -1

    private var pendingItemIndex = -1

    private fun initView() {
        val container: ViewGroup = binding.llContainer
        navigator = MultiStateBinder.bind(container) { m ->
            onNavigatorReady(m)
        }
        setupTabs()
    }

    private fun onNavigatorReady(m: MultiStateContainer) {
        // Starts on the loading page and marks the view model as loading.
        navigator?.show(LoadingStateType::class.java)
        viewModel.loading.setValue(true)
    }

    private fun setupTabs() {
        val tabTitles = resources.getStringArray(R.array.material_lib_tabs)

        binding.viewPager.apply {
            // Swiping is disabled, so pages change only through tab taps.
            isUserInputEnabled = false
            // The page count is fixed at 3, so material_lib_tabs must hold at least three titles
            // or configureTab fails on tabTitles[position].
            adapter = FragmentStateTabAdapter(this@MaterialLibActivity, 3) { position ->
                MaterialLibFragment.newInstance(position)
            }
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tabTitles, tab, position)
        }.attach()

        // The listener is added after attach, so the initially selected tab does not reach it; tab
        // 0 is logged directly on the next line.
        binding.tabLayout.addOnTabSelectedListener(MaterialLibTabListener())
        LibraryLogHolder.logShow(0)
    }

    private fun configureTab(tabTitles: Array<String>, tab: TabLayout.Tab, position: Int) {
        val selectedTextSize = resolveDimension(R.dimen.tab_text_selected, this)
        val unselectedTextSize = resolveDimension(R.dimen.tab_text_unselect, this)
        val customView = StateTextView(
            this,
            selectedTextSize,
            unselectedTextSize,
            resolveColor(R.color.colorModifySelect, this),
            resolveColor(R.color.colorModifyUnSelect, this)
        )
        customView.text = tabTitles[position]
        tab.customView = customView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Nothing here clears the pending indices, so the same pair is reported again on every
        // resume.
        if (pendingItemIndex != -1 && pendingTabIndex != -1) {
            AppModuleFactory.getInstance().createInstance(BgImageApi::class.java).reportSize(pendingTabIndex, pendingItemIndex)
        }
    }

    override fun requestAd() {
        // Ad widths are the screen width minus a margin, converted to dp: for a 1080 px screen at
        // density 3, 38 dp is 114 px, so 966 px becomes 322 dp.
        createMediationMgr().apply {
            requestAdAsync(
                "view_ad_material", "material_create",
                UtilsSize.pxToDp(
                    this@MaterialLibActivity,
                    UtilsSize.getScreenWidth(this@MaterialLibActivity).toFloat() - dpToPx(38)
                ),
                0
            )
            requestAdAsync(
                "view_ad_pic_detail", "material_create",
                UtilsSize.pxToDp(
                    this@MaterialLibActivity,
                    UtilsSize.getScreenWidth(this@MaterialLibActivity).toFloat() - dpToPx(30)
                ),
                0
            )
            // The page ad is requested without a size.
            requestAdAsync("page_ad_material", "material_create")
        }
    }

    override fun close() {
        // Only view_ad_material is released here; the other two keys requested above are not.
        createMediationMgr().releaseAd("view_ad_material")
    }

    /**
     * Only selections are logged, with the tab's position; unselect and reselect do nothing.
     */
    class MaterialLibTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let { LibraryLogHolder.logShow(it.position) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    fun setPendingSelection(index: Int, itemIndex: Int) {
        pendingTabIndex = index
        pendingItemIndex = itemIndex
    }

    /**
     * Before initView binds the container, navigator is null and the state change is dropped,
     * although the flag below still updates.
     */
    fun showNoNetworkState() {
        navigator?.show(EmptyStateType::class.java)
        // The toast is skipped the first time this state is shown
        if (networkToastShown) {
            ToastUtils.show(getString(R.string.text_no_network))
        }
        // Set after the check, so the first call shows no toast and every later call does.
        networkToastShown = true
    }

    /**
     * Switches the container to its content page.
     */
    fun showLoadingPage() {
        navigator?.show(ContentStateType::class.java)
    }
}
