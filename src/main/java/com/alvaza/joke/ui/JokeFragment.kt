/*
 * Shows a scrolling list of jokes backed by JokeRepository, with pull-to-refresh and load-more on
 * a smart refresh layout, and puts a mediation ad in every fourth row. initView2 builds the
 * adapter first, then starts a refresh and registers jokeListener, whose callbacks push data into
 * that adapter and close the refresh or load-more spinners. Ad views are cached on the JokeBean of
 * their row and moved between containers as rows are recycled. A scroll listener and the
 * resume/pause pair log reading events.
 */
package com.alvaza.joke.ui

import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.joke.adapter.JokeAdapterAbstract
import app.data.JokeFactory
import app.data.joke.JokeCallback
import app.data.joke.JokeRepository
import app.joke.databinding.JokeFragmentBinding
import cm.lib.utils.Bus
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.getMediationMgr
import cm.lib.utils.navigationActivity
import cm.lib.utils.setDoubleCheckOnClickListener
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvaza.joke.bean.JokeBean
import com.model.base.base.BaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.json.JSONObject

/**
 * 笑话
 */
@Route(path = "/joke/JokeFragment")
class JokeFragment : BaseFragment<JokeFragmentBinding>() {
    /**
     * Last visible position at which a slide was counted; it only moves forward.
     */
    private var lastPosition = 0
    /**
     * Number of slides counted so far, logged as num.
     */
    private var slideCount = 0
    /**
     * Set in onResume; onPause subtracts it to get the reading time.
     */
    private var resumeTime = 0L
    /**
     * Most recently registered ad listener, kept so that a later ad row can unregister it before
     * adding its own.
     */
    private var pendingAdListener: SimpleMediationMgrListener? = null

    val model = JokeFactory.getInstance().createInstance(JokeRepository::class.java)
    /**
     * Each callback casts recycleView.adapter to JokeAdapterAbstract, so callbacks must only fire
     * after initView has set the adapter.
     */
    val jokeListener: JokeCallback by lazy {
        object : JokeCallback() {
            override fun onReset() {
                super.onReset()
                // Finishing both spinners covers whichever of refresh or load-more was in
                // progress.
                viewBinding.smartRefresh.apply {
                    finishRefresh()
                    finishLoadMore()
                }
            }

            override fun onDataLoaded(list: List<JokeBean>) {
                super.onDataLoaded(list)
                // The list goes to setJokes, which adds it after what is already shown. An empty
                // list changes nothing but still stops the load-more spinner.
                if (list.isNotEmpty()) {
                    ((viewBinding.recycleView.adapter as JokeAdapterAbstract<RecyclerView.ViewHolder, JokeBean>).setJokes(list as MutableList<JokeBean>))
                }
                viewBinding.smartRefresh.finishLoadMore()
            }

            override fun onDataAppended(list: List<JokeBean>) {
                super.onDataAppended(list)
                // The list goes to appendJokes, which replaces the adapter contents, and then the
                // refresh spinner is ended.
                if (list.isNotEmpty()) {
                    ((viewBinding.recycleView.adapter as JokeAdapterAbstract<RecyclerView.ViewHolder, JokeBean>).appendJokes(
                        list as MutableList<JokeBean>
                    ))
                }
                viewBinding.smartRefresh.finishRefresh()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): JokeFragmentBinding {
        return JokeFragmentBinding.inflate(inflater)
    }

    /**
     * The adapter must exist before the repository is asked to refresh and before jokeListener can
     * deliver into it.
     */
    override fun initView2() {
        initView()
        bindListeners()
        model.refresh()
        model.addListener(this, jokeListener)
    }

    private fun bindListeners() {
        viewBinding.tvFontSize.setDoubleCheckOnClickListener {
            Bus.postEvent("event_type_show_font_size_dialog")
        }
        viewBinding.ivSetting.setDoubleCheckOnClickListener {
            navigationActivity("/app/SettingActivity")
        }
        // Load-more calls reload and pull-down calls refresh; the results come back through
        // jokeListener.
        viewBinding.smartRefresh.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                model.reload()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                model.refresh()
            }
        })
    }

    private fun initView() {
        viewBinding.recycleView.apply {
            layoutManager = LinearLayoutManager(context)
            // Runs on each bind of an ad row, with that row's container holder and the JokeBean at
            // its position.
            adapter = JokeAdapter { container, jokeBean ->
                if (jokeBean.adView != null) {
                    container.viewBinding.container.removeAllViews()
                    jokeBean.adViewParent?.removeAllViews()
                    container.viewBinding.container.addView(jokeBean.adView)
                    jokeBean.adViewParent = container.viewBinding.container
                } else {
                    val mediationMgr = getMediationMgr()
                    val recycleView = this
                    // If the ad is already loaded, it is shown straight into the row, and child 0
                    // of the container is cached on the bean so that later binds of this position
                    // reuse it.
                    if (mediationMgr.isAdLoaded("view_ad_joke")) {
                        if (mediationMgr.showAdView(
                                "view_ad_joke",
                                container.viewBinding.container
                            )
                        ) {
                            jokeBean.adView = container.viewBinding.container.getChildAt(0)
                            jokeBean.adViewParent = container.viewBinding.container
                        }
                    } else {
                        // Otherwise a listener is registered and a request is made; any listener
                        // left from an earlier ad row is removed first.
                        pendingAdListener?.let { mediationMgr.removeListener(it) }
                        val listener = object : SimpleMediationMgrListener() {
                            // Only failures for this ad key unregister the listener; failures for
                            // other keys are ignored.
                            override fun onAdFailed(config: IMediationConfig, code: Int, ext: Any?) {
                                super.onAdFailed(config, code, ext)
                                if (config.adKey == "view_ad_joke") {
                                    mediationMgr.removeListener(this)
                                }
                            }

                            override fun onAdImpression(config: IMediationConfig, ext: Any?) {
                                super.onAdImpression(config, ext)
                            }

                            override fun onAdLoaded(config: IMediationConfig, ext: Any?) {
                                super.onAdLoaded(config, ext)
                                if (config.adKey == "view_ad_joke") {
                                    // On load, the ad is rendered into a detached RelativeLayout
                                    // and cached on the bean captured by this bind.
                                    // notifyDataSetChanged then rebinds the rows, so this bean's
                                    // next bind takes the cached branch and moves the view into a
                                    // row container.
                                    val view = RelativeLayout(activity)
                                    if (mediationMgr.showAdView(
                                            "view_ad_joke",
                                            view
                                        )
                                    ) {
                                        jokeBean.adView = view.getChildAt(0)
                                        jokeBean.adViewParent = view
                                        recycleView.adapter?.notifyDataSetChanged()
                                        // The listener unregisters only after a successful show,
                                        // so a failed show leaves it waiting for another load.
                                        mediationMgr.removeListener(this)
                                    }
                                }
                            }
                        }
                        pendingAdListener = listener
                        mediationMgr.addListener(activity, listener)
                        mediationMgr.requestAdAsync("view_ad_joke", "impression")
                    }
                }
            }
        }
        // Counts a slide each time the last visible position moves at least five past the last
        // counted one.
        viewBinding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager !is LinearLayoutManager) {
                    return
                }
                (recyclerView.layoutManager as LinearLayoutManager?)?.also {
                    val firstVisibleItemPosition: Int = it.findFirstVisibleItemPosition()
                    val ii = (it.findLastVisibleItemPosition())
                    // A last visible index of 0, or an empty list where both positions are -1,
                    // gives zero and skips counting.
                    val visibleItemCount: Int = if (ii == 0) {
                        0
                    } else {
                        ii - firstVisibleItemPosition
                    }
                    if (visibleItemCount != 0) {
                        var isSlide = false
                        // Example: with lastPosition 0, reaching last visible 5 logs num 1 and
                        // sets lastPosition to 5; reaching 9 logs nothing, and reaching 10 logs
                        // num 2. Scrolling back makes the difference negative, so nothing is
                        // logged.
                        if (ii - lastPosition >= 5) {
                            lastPosition = ii
                            isSlide = true
                            slideCount++
                        }
                        if (isSlide) {
                            val data = JSONObject()
                            UtilsJson.JsonSerialization(data, "num", slideCount)
                            UtilsLog.log("joke", "slide", data)
                        }
                    }
                }
            }
        })
        // Preloads the ad during view setup so that isAdLoaded can already be true when the first
        // ad row binds.
        getMediationMgr().requestAdAsync("view_ad_joke", "joke_create")
    }

    override fun onPause() {
        super.onPause()
        // readtime is the number of milliseconds since the last onResume.
        val jsonObject = JSONObject()
        UtilsJson.JsonSerialization(
            jsonObject,
            "readtime",
            System.currentTimeMillis() - resumeTime
        )
        UtilsLog.log("joke", "finish", jsonObject)
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        UtilsLog.log("joke", "show", null)
    }

    /**
     * Rebinds every row so that the items redraw after a font size change.
     */
    override fun onFontSizeChanged() {
        viewBinding.recycleView.adapter?.notifyDataSetChanged()
    }
}
