/*
 * Hosts the main screen: a ViewPager of tab fragments with a tab strip, plus ad requests, the
 * phone permission request, exit confirmation and notification-shortcut handling. init builds the
 * pager, posts the permission request, registers bus events and requests ads. Each onResume
 * rereads the current intent, which onNewIntent replaces. From it, handleIntent logs shortcut
 * clicks, jumps to the magnifier tab and sends show reports. pendingNotice carries the launch
 * source from intent handling into the next bdnews or magnifier show report, and is cleared after
 * use.
 */
package com.alvaza.cmmagnify.main

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.config3.PermissionTexts
import app.magnify.core.binding.MainBinding
import app.core.AppFactory as MyFactory
import app.core.ads.AdSettings
import app.stats.BdNewsReport
import app.stats.MagnifyReport
import app.tab.TabFactory
import app.tab.TabManager
import app.util2.CommonUtils
import app.util2.PrivacyLinks
import cm.lib.utils.Bus
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsRom
import cm.lib.utils.getMediationMgr
import cm.lib.utils.getResString
import cm.lib.utils.showToast
import cm.logic.utils.UtilsPermission
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.dialog.SetFontSizeDialog
import com.alvaza.cmmagnify.middle.TabType
import com.model.base.base.BaseActivity
import org.json.JSONObject

class MainActivity : BaseActivity<MainBinding>() {
    companion object {
        // Launch source ("notice" when opened from a notification shortcut), passed to the next tab show report
        var pendingNotice: String? = null
    }

    /**
     * Gives the tab count, tab views and fragments by position, while onPageSelected maps
     * positions back to tab types through TabManager.tabAt, so both must use the same order.
     */
    val tabConfig: TabFactory = TabManager.createTabProvider()
    /**
     * Time of the last back press that only showed the exit tip; starting at 0 means the first
     * press always shows the tip.
     */
    private var lastBackPressTime = 0L
    /**
     * Set on each page selection; handleIntent sends the bdnews show report only while this is
     * bdnews.
     */
    var currentTab = TabType.bdnews

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        // 14: main notification shortcut, 15: magnifier notification shortcut
        val functionShortcut = intent.getIntExtra("function_shortcut", -1)
        // Any other value, or a missing extra giving -1, leaves pendingNotice unchanged unless the
        // intent action is MAIN, which clears it.
        if (functionShortcut != 14 && functionShortcut != 15) {
            if (intent.action == "android.intent.action.MAIN") {
                pendingNotice = ""
            }
        } else {
            pendingNotice = "notice"
        }

        // With 15 the magnifier tab is selected if TabManager has one, else the first page; when
        // this changes the page, onPageSelected sends the magnifier report carrying "notice".
        if (intent.getIntExtra("function_shortcut", -1) == 15) {
            val p = JSONObject()
            UtilsJson.JsonSerialization(p, "type", "magnify")
            UtilsLog.log("notice", "click", p)

            val index = TabManager.indexOfTab(TabType.magnifier)
            if (index >= 0) {
                viewBinding.viewPager.setCurrentItem(index)
            } else {
                viewBinding.viewPager.currentItem = 0
            }
        }

        if (intent.getIntExtra("function_shortcut", -1) == 14) {
            val p2 = JSONObject()
            UtilsJson.JsonSerialization(p2, "type", "main")
            UtilsLog.log("notice", "click", p2)
        }

        // Runs on every resume with the current intent, so returning to the bdnews tab sends a
        // show report; clearing pendingNotice keeps the source to a single report.
        if (currentTab == TabType.bdnews) {
            BdNewsReport.INSTANCE.reportShow(pendingNotice)
            pendingNotice = ""
        }
    }

    private fun getPermissionTip(): String {
        return if (UtilsRom.isMiui()) "" else getResString(R.string.toast_permission_tip)
    }

    private fun setupViewPager() {
        viewBinding.viewPager.setNoScroll(true)
        // Equal to the tab count, so every tab page is kept alive off screen instead of being torn
        // down on tab switches.
        viewBinding.viewPager.offscreenPageLimit = tabConfig.tabCount
        val totalTabs = tabConfig.tabCount
        // Fragment cache indexed by position, filled lazily by TabPagerAdapter.getItem.
        val fragments = Array<Fragment?>(totalTabs) { null }
        val adapter = TabPagerAdapter(totalTabs, fragments, this@MainActivity, supportFragmentManager)
        viewBinding.viewPager.adapter = adapter
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentTab = TabManager.tabAt(position)
                if (TabManager.tabAt(position) == TabType.bdnews) {
                    BdNewsReport.INSTANCE.reportShow("")
                }
                if (TabManager.tabAt(position) == TabType.magnifier) {
                    MagnifyReport.INSTANCE.reportShow(pendingNotice)
                    pendingNotice = ""
                }
                val miraitowa = getMediationMgr()
                val pageKey = "page_ad_menuchange"
                // The menu-change page ad shows only if it is already loaded and AdSettings allows
                // it; nothing is requested here, since requestAd asks for this key at startup.
                if (miraitowa.isAdLoaded(pageKey)) {
                    @Suppress("UNCHECKED_CAST")
                    if ((MyFactory.getInstance().createInstance(AdSettings::class.java) as AdSettings).shouldShowMenuAd()) {
                        miraitowa.showAdPage(this@MainActivity, pageKey, "menu_change")
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        val tabStrip = viewBinding.tabLayout
        for (position in 0 until totalTabs) tabStrip.addTab(tabConfig.createTabView(this, position))
        tabStrip.setupWithViewPager(viewBinding.viewPager)
        tabStrip.selectTab(0)
        tabStrip.setOnTabClickListener { previous, position ->
            onTabClick(previous, position)
        }
    }

    private fun onTabClick(previous: Int, position: Int) {
        // Passing false jumps straight to the page without the scroll animation.
        viewBinding.viewPager.setCurrentItem(position, false)
    }

    private fun requestPhonePermission() {
        // The same list feeds the policy text, the hint and the request, so all three cover the
        // same permissions.
        val permissions = mutableListOf(Manifest.permission.READ_PHONE_STATE)
        UtilsPermission.requestPermission(
            this@MainActivity,
            PermissionTexts.buildPolicyContent(permissions),
            PermissionTexts.buildPermissionHint(permissions),
            "main_imei",
            "权限未获取，部分功能可能无法正常使用",
            permissions
        ) { _, _, _ -> }
    }

    private fun requestAd() {
        val miraitowa = getMediationMgr()
        // Attached before the requests so the main page ad can be shown as soon as its load
        // completes.
        miraitowa.addListener(this, PageAdListener(miraitowa, this))
        // Every key is requested up front with source "main_create", so later isAdLoaded checks,
        // such as in SetFontSizeDialog and onPageSelected, can find the ads ready.
        miraitowa.requestAdAsync("page_ad_exit", "main_create")
        miraitowa.requestAdAsync("view_ad_banner", "main_create")
        miraitowa.requestAdAsync("view_font_ad", "main_create")
        miraitowa.requestAdAsync("page_ad_main", "main_create")
        miraitowa.requestAdAsync("page_ad_menuchange", "main_create")
    }

    private fun requestPermission() {
        // Posting defers the permission prompt to a later pass of the main thread, after init has
        // returned.
        window.decorView.post {
            requestPhonePermission()
        }
    }

    override fun init() {
        CommonUtils.setTransparentStatusBar(this)
        setupViewPager()
        requestPermission()
        UtilsLog.log("main", "show", null)
        // Each handler is registered with this activity as owner and uses it to open the link or
        // the font dialog.
        Bus.registerEventType(this, "event_open_policy") {
            PrivacyLinks.openPrivacyPolicy(this@MainActivity)
        }
        Bus.registerEventType(this, "event_open_term") {
            PrivacyLinks.openUserAgreement(this@MainActivity)
        }
        Bus.registerEventType(this, "event_type_show_font_size_dialog") {
            SetFontSizeDialog(this@MainActivity).show(true, true)
        }
        requestAd()
    }

    override fun inflateBinding(inflater: LayoutInflater): MainBinding {
        return MainBinding.inflate(inflater)
    }

    override fun onBackPressed() {
        // A second press within 2000 ms exits. For example, presses at 10000 and 11500 ms differ
        // by 1500, so the exit page ad is shown and the default back handling runs. Presses at
        // 10000 and 12500 differ by 2500, so the tip shows again and the timer restarts.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            val tip = getString(R.string.exit_app_tip)
            tip.showToast()
        } else {
            getMediationMgr().showAdPage(this, "page_ad_exit", "main")
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so the following onResume, which reads getIntent, handles it.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only after a new intent, so the same intent is handled again
        // each time the activity returns to the foreground.
        this.handleIntent(getIntent())
    }

    /**
     * Shows the main page ad when its load completes, if AdSettings allows it; loads for other
     * keys are ignored.
     */
    internal class PageAdListener(
        private val mgr: IMediationMgr,
        private val activity: MainActivity
    ) : SimpleMediationMgrListener() {
        override fun onAdLoaded(cmMediationConfig: IMediationConfig, obj: Any?) {
            if ("page_ad_main" == cmMediationConfig.adKey) {
                @Suppress("UNCHECKED_CAST")
                if ((MyFactory.getInstance().createInstance(AdSettings::class.java) as AdSettings).shouldShowMainAd()) {
                    mgr.showAdPage(activity, "page_ad_main", "main")
                }
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page's fragment is resumed,
     * while the other retained pages stay started.
     */
    internal class TabPagerAdapter(
        private val pageCount: Int,
        private val fragments: Array<Fragment?>,
        private val activity: MainActivity,
        manager: FragmentManager
    ) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = pageCount

        /**
         * Creates each position's fragment once through tabConfig and stores it in the shared
         * array, so later calls for that position return the same instance.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = fragments[position]
            if (fragment == null) {
                fragment = activity.tabConfig.createFragment(position)
                fragments[position] = fragment
            }
            return fragment
        }
    }
}
