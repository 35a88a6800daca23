/*
 * Main screen with a two-tab pager, a sliding indicator, an arc menu that opens album screens,
 * preloaded ad slots and a guide dialog shown on resume. onViewCreated builds the tabs and the
 * menu, then reads the first-open flag from preferences and clears it at once. onResume later uses
 * that flag, or the per-instance hotGuidePending flag, to decide whether the dialog appears. Every
 * view is looked up through requireView on each access, so members that touch views work only
 * while the fragment's view exists.
 */
package com.bramerel.app.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.UtilsSp
import cm.logic.CMLogicFactory
import cm.logic.core.splash.ISplashMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.google.android.material.tabs.TabLayout
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.fragments.DailyUpdateFragment
import com.bramerel.app.main.fragments.HotRecommendFragment
import com.bramerel.app.main.setting.MineActivity
import com.bramerel.app.view.StateTextView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bramerel.app.view.ArcMenuView
import com.bramerel.app.view.HomeIndicator
import app.ad.config.AdLayoutConfig
import app.ad.config.AdRequestListener
import app.stats2.CutoutLog
import app.stats2.PictureLog
import app.stats2.PictureSourceLog
import app.base.AppModuleFactory
import app.adconfig.AdConfigMgr
import app.common.resolveColor
import app.common.resolveDimension
import app.ui.adapter.AdFragment
import app.ui.adapter.FragmentTabPagerAdapter
import app.hot.feed.requestPictureAd
import app.hot.feed.requestSlideAd
import app.common.AbTestHelper
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.hide
import app.photo.core.listener.ArcMenuListener
import lib.state.view.NoNetworkConfig
import lib.state.view.StateViewManager

class MainFragment : AdFragment(), AdRequestListener {
    var hotRecommendFragment: HotRecommendFragment? = null
    private var firstOpen = false

    /**
     * Each getter runs findViewById on every access with no caching; requireView throws when the
     * view has not been created yet or has already been destroyed.
     */
    private val imageSetting: ImageView get() = requireView().findViewById(R.id.imageSetting)
    private val iconCloseAd: ImageView get() = requireView().findViewById(R.id.iconCloseAd)
    private val llIconAdContainer: View get() = requireView().findViewById(R.id.llIconAdContainer)
    private val flAdContainer: ViewGroup get() = requireView().findViewById(R.id.flAdContainer)
    private val viewPager: ViewPager get() = requireView().findViewById(R.id.viewPager)
    private val indicator: HomeIndicator get() = requireView().findViewById(R.id.indicator)
    private val tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
    private val arcMenuView: ArcMenuView get() = requireView().findViewById(R.id.arcMenuView)
    private val relativeLayout: RelativeLayout get() = requireView().findViewById(R.id.relativeLayout)

    /**
     * Built on first use, which is the config check in onResume, and reused after that.
     */
    private val cloudConfigMgr by lazy {
        AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.photo_activity_main, container, false)

    override fun onResume() {
        super.onResume()

        // This runs before the config check, so the early return below never skips it.
        CMLogicFactory.getInstance().createInstance(ISplashMgr::class.java).setEnable(true)

        // When the config blocks the main dialog, neither branch runs and hotGuidePending stays
        // unchanged for a later resume.
        if (!cloudConfigMgr.isMainDialogShow()) {
            return
        }

        // firstOpen is true only for a view created while the stored key still held its default of
        // true. On that run the dialog is shown unless guideShown is already set (the settings
        // click sets it) or guideType is -1.
        if (firstOpen) {
            if (!HotGuideDialog.guideShown && HotGuideDialog.guideType != -1) {
                HotGuideDialog.guideShown = false
                // A null context means the fragment is detached, so nothing is shown; the cast
                // throws if the host is not an AppCompatActivity.
                context?.let {
                    HotGuideDialog(it as AppCompatActivity)
                            .show(true, false)
                }
            }
        } else if (hotGuidePending) {
            // On a later launch the pending flag is cleared before showing, so each fragment
            // instance shows the dialog at most once.
            hotGuidePending = false
            context?.let {
                HotGuideDialog(it as AppCompatActivity, false)
                        .show(true, false)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Every start preloads the listed slots under the "picture_create" scene; showing them is
        // left to the screens that use them.
        val mediationMgr = createMediationMgr()
        mediationMgr.requestAdAsync("page_ad_exit", "picture_create")
        requestPictureAd(mediationMgr, "picture_create")
        requestSlideAd(mediationMgr, "picture_create")
        mediationMgr.requestAdAsync("page_ad_material", "picture_create")
        mediationMgr.requestAdAsync("page_ad_back", "picture_create")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tabs and menu are wired before the preference is read, and onViewCreated runs before
        // onResume, so onResume sees this launch's firstOpen value.
        setupViewPager()
        initArcMenu()

        firstOpen = UtilsSp.getBoolean(firstOpenKey, true)
        // The key is written false straight away, so any view created later, even in the same
        // process, reads false.
        UtilsSp.putBoolean(firstOpenKey, false)

        imageSetting.setOnClickListener {
            context?.let { context ->
                startActivity(Intent(context, MineActivity::class.java))
                // Opening settings counts as having seen the guide, which stops the first-open
                // branch in onResume.
                HotGuideDialog.guideShown = true

                PictureLog.logMe()
            }
        }

        iconCloseAd.setOnClickListener {
            // This only hides the icon ad container; the loaded ad is not released here.
            llIconAdContainer.hide()
        }

        if (AbTestHelper.isEnabled) {
            // Both setups run only when the test flag is on.
            initSmartRefresh()
            showNoNetworkView()
        }
    }

    private fun initSmartRefresh() {
        // These creators are static defaults, so they apply to SmartRefreshLayout instances built
        // after this call, not to ones already created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setDragRate(1f)
            // With a rate of 0.3, a release past 30% of the header height triggers a refresh.
            layout.setHeaderTriggerRate(0.3f)
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
            MaterialHeader(context).apply {
                setColorSchemeResources(R.color.colorBlueRight, R.color.colorBlueLeft)
            }
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setDrawableSize(22f)
        }
    }

    override fun close() {
        // Only the exit slot is released; the other preloaded slots stay cached.
        createMediationMgr().releaseAd("page_ad_exit")
    }

    override fun requestAd() {
        val mediationMgr = createMediationMgr()
        mediationMgr.requestAdAsync("view_ad_icon_main", "picture_create")
        requestPictureAd(mediationMgr, "picture_create")
        mediationMgr.requestAdAsync("page_ad_picture_photo", "picture_create")
        mediationMgr.requestAdAsync("page_ad_save", "picture_create")
        mediationMgr.requestAdAsync("page_ad_album_half", "picture_create")
        mediationMgr.requestAdAsync("page_ad_watermark", "picture_create")

        // An icon ad that is already loaded is shown at once; otherwise the listener below shows
        // it when its load finishes.
        if (mediationMgr.isAdLoaded("view_ad_icon_main")) {
            llIconAdContainer.visibility = View.VISIBLE
            mediationMgr.showAdView(
                    "view_ad_icon_main",
                    flAdContainer,
                    AdLayoutConfig.INSTANCE.getBannerLayouts()
            )
        } else {
            mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
                override fun onAdLoaded(iConfig: IMediationConfig, params: Any?) {
                    // The listener hears loads for every slot, so it acts only on the icon key and
                    // ignores the others requested above.
                    if ("view_ad_icon_main" == iConfig.getAdKey()) {
                        llIconAdContainer.visibility = View.VISIBLE
                        mediationMgr.showAdView(
                                "view_ad_icon_main",
                                flAdContainer,
                                AdLayoutConfig.INSTANCE.getBannerLayouts()
                        )
                    }
                }
            }, this)
        }
    }

    override fun resetState() {}

    private fun initArcMenu() {
        // All three actions log first, then ask for both storage permissions; they set the source
        // and launch only when the permission is granted, and a denial ends after the log.
        arcMenuView.listener = object : ArcMenuListener {
            override fun onClose(v: View) {
                PictureLog.logAdd("close")
            }

            override fun onPuzzle(v: View) {
                PictureLog.logAdd("puzzle")
                UtilsPermissions.requestPermission(this@MainFragment,
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")) { granted, _, _ ->
                    if (granted) {
                        // The source is stored before launching so that it is already set when the
                        // album screen starts.
                        PictureSourceLog.pendingShowFrom = "puzzle"
                        context?.let {
                            AlbumMultiSelectActivity.start(it)
                        }
                    }
                }
            }

            override fun onEdit(v: View) {
                PictureLog.logAdd("edit")
                UtilsPermissions.requestPermission(this@MainFragment,
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")) { granted, _, _ ->
                    if (granted) {
                        PictureSourceLog.pendingShowFrom = "edit"
                        context?.let {
                            AlbumActivity.launch(it as AppCompatActivity, Entry.EDIT, true)
                        }
                    }
                }
            }

            override fun onCut(v: View) {
                PictureLog.logAdd("cutout")
                UtilsPermissions.requestPermission(this@MainFragment,
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")) { granted, _, _ ->
                    if (granted) {
                        PictureSourceLog.pendingShowFrom = "cutout"
                        // Cutout also records "main" as its origin, which the other two actions do
                        // not.
                        CutoutLog.pendingFrom = "main"
                        // Like the other actions this launches only while the fragment is still
                        // attached when the permission result arrives.
                        (context as? AppCompatActivity)?.let {
                            AlbumActivity.launchWithGuide(it, Entry.CUT, true, true)
                        }
                    }
                }
            }
        }
    }

    private fun setupViewPager() {
        // The instance is kept in the public field, so the adapter's position 0 returns this same
        // object; a new one is built only if the field has been nulled.
        hotRecommendFragment = HotRecommendFragment()

        val tabsName = resources.getStringArray(R.array.main_tabs)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // With two pages, position is 0 whenever the pager sits between them, so progress
                // runs from 0 to 1 as page 1 comes in. For example, halfway gives position 0 and
                // offset 0.5, so progress is 0.5; settled on page 1 gives position 1 and offset 0,
                // so progress is 1.
                if (position == 0) {
                    indicator.progress = positionOffset
                } else {
                    indicator.progress = 1 - positionOffset
                }
            }

            override fun onPageSelected(position: Int) {
                // Selection snaps progress to 0 or 1.
                indicator.progress = position.toFloat()
            }
        })

        // Two pages: position 0 gives the kept hot fragment, and any other position gives a new
        // DailyUpdateFragment each time the adapter asks for one.
        val adapter = FragmentTabPagerAdapter(childFragmentManager, 2) {
            when (it) {
                0 -> hotRecommendFragment ?: HotRecommendFragment()
                else -> DailyUpdateFragment()
            }
        }
        viewPager.adapter = adapter
        // Together, the two listeners link both ways: tapping a tab moves the pager, and swiping
        // selects the tab.
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Tabs are added by hand, one per page, so the string array needs at least count entries
        // or indexing it throws.
        val count = viewPager.adapter?.count ?: 0
        context?.let { context ->
            if (count > 0) {
                var i = 0
                do {
                    val tab = tabLayout.newTab()
                    val tabView = StateTextView(
                            context,
                            resolveDimension(R.dimen.text_size_selected, context),
                            resolveDimension(R.dimen.text_size_unselected, context),
                            resolveColor(R.color.colorTextSelected, context),
                            resolveColor(R.color.colorTextUnSelected, context),
                    )
                    tabView.text = tabsName[i]
                    // The first label aligns to the start and every later one to the end, which
                    // pushes the two labels apart.
                    tabView.gravity = if (i == 0) Gravity.START else Gravity.END
                    tabView.minWidth = dpToPx(85)
                    tabView.typeface = Typeface.DEFAULT_BOLD
                    tab.customView = tabView
                    tabLayout.addTab(tab)
                    i++
                } while (i < count)
            }
        }
    }

    private fun showNoNetworkView() {
        val titleConfig = NoNetworkConfig.Builder().setIconRes(R.drawable.icon_no_network_2)
                .setMessage(getString(R.string.text_no_network))
                .setActionText("")
                .setActionTextColor(R.color.white)
                .setAccentColor(R.color.colorBlueMain)
                .setActionBackground(R.drawable.bg_edit_save)
                .build()
        // This config is handed to StateViewManager itself rather than to a view from this screen;
        // its action text is empty.
        StateViewManager.setNoNetworkConfig(titleConfig)
    }

    fun setAdContainerOffset(offset: Int) {
        // The container sits below relativeLayout plus the given offset plus 20dp. For example, a
        // height of 300px, an offset of -50 and 20dp at density 2 (40px) give 290px.
        // measuredHeight is 0 before the first layout pass.
        llIconAdContainer?.translationY = relativeLayout.measuredHeight.toFloat() + offset + dpToPx(20)
    }

    /**
     * This starts true for every new instance, so a later launch shows the guide on its first
     * eligible resume.
     */
    private var hotGuidePending = true

    companion object {
        /**
         * This key is stored in preferences through UtilsSp.
         */
        private const val firstOpenKey = "is_first_open"
    }
}
