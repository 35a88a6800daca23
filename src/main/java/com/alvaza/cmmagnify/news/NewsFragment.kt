/*
 * Runs the news screen: it turns the channel ids passed in its arguments into a tab strip over a
 * channel pager, and fills a header with weather, a live clock, a rotating hot-word hint, search
 * and font-size buttons. onCreate must store the channel array before initTabs or
 * onFontSizeChanged read it. selectedChannelId feeds pageTimeObserver whenever the channel
 * changes. The hint timer, clock callbacks and tab listener started in initView2 are released in
 * onDestroyView. A separate read timer runs only between onResume and onPause.
 */
package com.alvaza.cmmagnify.news

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.dialog.SetFontSizeDialog
import com.alvaza.cmmagnify.main.MainActivity
import com.alvaza.cmmagnify.search.HotListActivity
import com.alvaza.cmmagnify.utils.PageTimeRecordObserver
import com.alvaza.cmmagnify.utils.PageType
import com.alvaza.cmmagnify.utils.UtilsAppPermission
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.model.base.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMTimer
import cm.lib.utils.Bus
import cm.lib.utils.getResColor
import cm.lib.utils.gone
import cm.lib.utils.navigationActivity
import cm.lib.utils.setDoubleCheckOnClickListener
import cm.lib.utils.visible
import app.ad.log.FontScaleUtils.setTextSizeFromRes
import app.feature.common.binding.FragmentNewsBinding
import app.core.AppFactory as MyFactory
import app.magnify.core.feed.NotifyService
import app.decoration.ChannelPagerAdapter
import app.stats.BdNewsReport
import app.util2.CategoryNames
import app.util2.TypePage

/**
 * Bundle key that newInstance writes the channel id array under and onCreate reads back.
 */
private const val ARG_PARAM1 = "param1"

class NewsFragment : BaseFragment<FragmentNewsBinding>() {


    companion object {
        /**
         * Channel ids are kept in tab order, so tab i shows mChannelArr[i]; onCreate force-unwraps
         * this array, so callers must always supply it.
         */
        @JvmStatic
        fun newInstance(param1: IntArray) =
            NewsFragment().apply {
                arguments = Bundle().apply {
                    putIntArray(ARG_PARAM1, param1)
                }
            }
    }

    /**
     * Supplies the random hot words shown in the search hint.
     */
    private val viewModel: NotifyService =
        MyFactory.getInstance().createInstance(NotifyService::class.java)
    private lateinit var mChannelArr: IntArray
    private lateinit var mTimer: ICMTimer
    /**
     * Recreated on every resume; each tick adds one to readSeconds, so it counts ticks since the
     * last resume.
     */
    private var readTimer: ICMTimer? = null
    private var readSeconds = 0L
    /**
     * Starts as the first channel id, or 0 when the array is empty, and follows the selected tab
     * afterwards.
     */
    private var selectedChannelId = 0

    override fun inflateBinding(layoutInflater: LayoutInflater): FragmentNewsBinding {
        return FragmentNewsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Throws if arguments exist without the array; if arguments are null, mChannelArr
            // stays unset and a later read of it fails.
            mChannelArr = it.getIntArray(ARG_PARAM1)!!
            // For [3, 7] this gives 3; for an empty array it gives 0.
            selectedChannelId = if (mChannelArr.isNotEmpty()) mChannelArr[0] else 0
            pageTimeObserver.setPageIdForce(selectedChannelId)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the clock callbacks here keeps clockTask from writing to a binding whose view
        // is gone.
        mTimer.stop()
        viewBinding.tabLayout.removeOnTabSelectedListener(mTabListener)
        handler.removeCallbacks(clockTask)
    }

    override fun onPause() {
        super.onPause()
        readTimer?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Any earlier timer is stopped before being replaced, so two counters never tick together;
        // the count restarts at 0.
        readTimer?.stop()
        readSeconds = 0L
        readTimer = SolroVexFactory.getInstance().createInstance(ICMTimer::class.java)
            .apply { start(0, 1000) { addReadSecond(it) } }
    }

    override fun onFontSizeChanged() {
        with(viewBinding) {
            setTextSizeFromRes(tvAddress, R.dimen.text_size_news_address)
            setTextSizeFromRes(tvDate, R.dimen.text_size_news_date)
            setTextSizeFromRes(tvHint, R.dimen.text_size_new_search)
            setTextSizeFromRes(tvTemperature, R.dimen.text_size_news_temperature)
        }
        // Tab positions match channel indices; tabs without the custom view are skipped.
        for (i in mChannelArr.indices) {
            val tab = viewBinding.tabLayout.getTabAt(i)
            tab?.customView?.apply {
                findViewById<TextView>(R.id.tv_tab_text)?.let {
                    setTextSizeFromRes(
                        it,
                        R.dimen.text_size_news_tab
                    )
                }
            }
        }

    }

    private fun initTabs() {
        viewBinding.viewPager.adapter =
            ChannelPagerAdapter(childFragmentManager, mChannelArr, PageType.NEWS)
        // Keeps up to 10 pages on each side of the current one alive instead of rebuilding them on
        // swipe.
        viewBinding.viewPager.offscreenPageLimit = 10
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager, false)

        for (i in mChannelArr.indices) {
            val tab = viewBinding.tabLayout.getTabAt(i)
            // The tag holds the channel id, which the tab listener casts back to Int for
            // reporting.
            tab?.tag = mChannelArr[i]
            tab?.setCustomView(R.layout.item_tab_layout)
            tab?.customView?.apply {
                findViewById<TextView>(R.id.tv_tab_text)?.let {
                    it.text = CategoryNames.getNameById(mChannelArr[i])
                    // Only the first tab starts in the selected colour, matching the pager's
                    // initial page 0.
                    updateTabTextColor(tab, i == 0)
                }
            }
        }
        // onDestroyView removes this same lazily created listener instance.
        viewBinding.tabLayout.addOnTabSelectedListener(mTabListener)
    }

    private fun addReadSecond(timer: Long) {
        // The timer value is ignored; each tick counts as one second.
        readSeconds += 1

    }

    override fun initView2() {
        initTabs()
        initListener()
        startHintTimer()
        initHeaderInfo()
        // This instance is requested separately from the viewModel field before init is called on
        // it.
        val data = MyFactory.getInstance().createInstance(NotifyService::class.java)
        data.init()
    }

    /**
     * Main-looper handler that drives clockTask.
     */
    val handler = Handler(Looper.getMainLooper())
    private fun initHeaderInfo() {
        // The weather result arrives as a Bundle with "address" and "temperature"; the
        // registration is tied to the view lifecycle.
        Bus.registerEventType(viewLifecycleOwner, "event_weather_result") {
            if (it is Bundle) {
                viewBinding.run {
                    tvTemperature.post {
                        tvAddress.text = it.getString("address")
                        val temp = it.getFloat("temperature")
                        // 1000f marks a missing temperature, so the old text is kept; otherwise
                        // 23.7 shows as "23°" and -3.5 as "-3°", since toInt truncates toward
                        // zero.
                        if (temp != 1000f) {
                            tvTemperature.text = "${temp.toInt()}°"
                        }
                    }

                }
            }
        }
        // Posted after registering, so the listener is already in place for the reply.
        Bus.postEvent("event_fetch_weather_info")
        // dispatch click event
        val onClickWeatherListener: (View) -> Unit = {
            BdNewsReport.INSTANCE.reportWeatherClick()
            UtilsAppPermission.requestPermission(
                activity as AppCompatActivity,
                "news_location",
                permissionList = listOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
            ) { isSuccess, grantedList, deniedList ->
                if (isSuccess) {
                    // Navigation and clearing pendingNotice happen only when the location
                    // permission request succeeds.
                    navigationActivity("/weather/MainActivity")
                    MainActivity.pendingNotice = ""
                }
            }
        }
        viewBinding.run {
            // The temperature and the address both route to the same weather listener.
            tvTemperature.setOnClickListener { dispatchTemperatureClick(onClickWeatherListener, it) }
            tvAddress.setOnClickListener { dispatchAddressClick(onClickWeatherListener, it) }
        }

        // Starts the clock at once; clockTask then reposts itself every 1000 ms until
        // onDestroyView removes it.
        handler.post(clockTask)
    }


    private fun dispatchTemperatureClick(onClickWeatherListener: (View) -> Unit, view: View) {
        onClickWeatherListener.invoke(view)
    }

    private fun dispatchAddressClick(onClickWeatherListener: (View) -> Unit, view: View) {
        onClickWeatherListener.invoke(view)
    }

    private val clockTask = object : Runnable {
        override fun run() {
            val current = Date()
            // Produces text such as "14:05 03月09日" plus the weekday in Chinese-locale form; a new
            // formatter is built on every tick.
            val formatter = SimpleDateFormat("HH:mm MM月dd日 EE", Locale.CHINA)
            val dateTime = formatter.format(current)
            viewBinding.tvDate.text = dateTime
            handler.postDelayed(this, 1000)
        }
    }

    private fun startHintTimer() {
        // Each tick replaces the hint with a new random hot word, at the 4000 interval passed to
        // start.
        mTimer = SolroVexFactory.getInstance().createInstance(ICMTimer::class.java)
            .apply { start(0, 4000) { updateHint(it) } }
    }

    private fun updateHint(time: Long) {
        viewBinding.tvHint.text = viewModel.getRandomHotWord()
    }

    private fun initListener() {
        viewBinding.run {
            ivSearch.setOnClickListener { onSearchClick(it) }
            tvFontSize.setDoubleCheckOnClickListener {
                activity?.apply { SetFontSizeDialog(this as AppCompatActivity).show(true, true) }
            }
        }
        // Collapse state is checked on every offset change.
        viewBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(
                appBarLayout,
                verticalOffset
            )
        })
        lifecycle.addObserver(pageTimeObserver)
    }


    private fun onSearchClick(v: View) {
        BdNewsReport.INSTANCE.reportSearchClick()
        HotListActivity.start(v.context)
    }


    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when expanded and negative while collapsing; with totalScrollRange 300,
        // an offset of -300 shows the status bar view and -299 hides it.
        val identifyVerticalOffset = abs(verticalOffset)
        if (appBarLayout != null && identifyVerticalOffset == appBarLayout.totalScrollRange) {
            viewBinding.ivStatusBar.visible()
        } else {
            viewBinding.ivStatusBar.gone()
        }
    }

    /**
     * Lazy, so the instance added in initTabs is the same one removed in onDestroyView.
     */
    private val mTabListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
                updateTabTextColor(tab, true)
                // A reselect reports the channel again but leaves the page id unchanged.
                BdNewsReport.INSTANCE.reportChannelClick(tab?.tag as Int)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0; the page-time observer is then moved to the
                // new channel.
                selectedChannelId = mChannelArr[tab?.position ?: 0]
                updateTabTextColor(tab, true)
                BdNewsReport.INSTANCE.reportChannelClick(tab?.tag as Int)
                pageTimeObserver.setPageIdForce(selectedChannelId)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabTextColor(tab, false)
            }
        }
    }
    /**
     * Selected and unselected tabs differ only in the text colour of their custom view.
     */
    private fun updateTabTextColor(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView?.apply {
            findViewById<TextView?>(R.id.tv_tab_text)?.apply {
                if (isSelected) {
                    setTextColor(getResColor(R.color.color_news_select_text))
                } else {
                    setTextColor(getResColor(R.color.color_news_unselect_text))
                }
            }
        }
    }


    /**
     * Built during construction, before onCreate reads the arguments, so it starts with page id 0;
     * onCreate and onTabSelected then move it to the current channel through setPageIdForce.
     */
    val pageTimeObserver =
        PageTimeRecordObserver(selectedChannelId, TypePage.News)

}
