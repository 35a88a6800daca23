/*
 * Shows a ranked list of hot search words supplied by a NotifyService and lets the user search by
 * typing, by tapping a row or by tapping the search button. initView2 wires the view: it calls
 * init on the service, installs the click, key and text listeners, and hooks refresh and load-more
 * to reload and loadNextPage. It also registers a CpuFeedListener whose onLoaded copies the
 * service's ads into the adapter. Every search path opens RecommendChannelActivity with the chosen
 * word under the extra "hotWord". While the screen is resumed, a timer rotates the edit box hint
 * through random hot words, and an empty box searches for that hint.
 */
package com.alvaza.cmmagnify.search

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMTimer
import cm.lib.utils.gone
import cm.lib.utils.setVisibleGoneState
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.alvaza.cmmagnify.R
import com.model.base.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.binding.CpuHotItemBinding
import app.binding.HotListBinding
import app.core.AppFactory as MyFactory
import app.magnify.core.feed.CpuFeedListener
import app.magnify.core.feed.NotifyService
import com.alvaza.cmmagnify.utils.hideSoftInput
import app.decoration.DividerDecoration
import app.adapter2.BaseViewHolder
import app.adapter2.ListDataAdapter
import app.ad.log.FontScaleUtils

class HotListFragment : BaseFragment<HotListBinding>() {
    /**
     * The list's data source, shared by the adapter, the refresh layout, the search box and the
     * timer; it is obtained from the app factory by interface class and then cast.
     */
    private val mIHotListMgr =
        MyFactory.getInstance().createInstance(NotifyService::class.java) as NotifyService
    /**
     * The timer that rotates the hint; it is replaced on every onResume and stopped in onStop.
     */
    var timer: ICMTimer? = null

    /**
     * Keeps the bound row views so that onBindViewHolder reads them without looking them up again.
     */
    open class ItemHolder(view: View) : BaseViewHolder(view) {
        val mViewBinding = CpuHotItemBinding.bind(itemView)
    }

    private val adapter =
        object : ListDataAdapter<ItemHolder, IBasicCPUData>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.cpu_hot_item, parent, false)
                // Reflection calls the single-View constructor of ItemHolder itself, so the holder
                // created here is never a subclass.
                return ItemHolder::class.java.getDeclaredConstructor(View::class.java)
                    .newInstance(itemView)
            }

            override fun onBindViewHolder(holder: ItemHolder, position: Int) {
                val it = items[position]
                val binding = holder.mViewBinding
                val titleView = binding.itemTitle
                val iconView = binding.itemIcon
                val rankingView = binding.itemRank
                val hotLevelView = binding.itemHotLevel

                // The score is scaled by one million and rounded, so 0.0123 shows as 12300
                // followed by the viewer suffix.
                hotLevelView.text = "${Math.round(it.score * 1000000)}人在看"
                rankingView.text = "${position + 1}"
                titleView.text = "${it.hotWord}  "
                // Positions 0 to 2 get their own rank colours; from position 3 onward the colour
                // is black33 and the title's compound drawables are cleared.
                when (position) {
                    0 -> rankingView.setTextColor(resources.getColor(R.color.red))
                    1 -> rankingView.setTextColor(resources.getColor(R.color.darkorange))
                    2 -> rankingView.setTextColor(resources.getColor(R.color.khaki))
                    else -> {
                        rankingView.setTextColor(resources.getColor(R.color.black33))
                        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, null, null
                        )
                    }
                }

                // Sizes are set on every bind, so rows that are bound again after a font change
                // pick up the new scale.
                FontScaleUtils.setTextSizeFromRes(titleView, R.dimen.text_size_rank_item_title)

                FontScaleUtils.setTextSizeFromRes(rankingView, R.dimen.text_size_rank_item_num)

                FontScaleUtils.setTextSizeFromRes(hotLevelView, R.dimen.text_size_rank_item_sub_title)

                // The image value is prefixed with the http scheme, so a value that starts with
                // two slashes becomes a full URL; the corners are rounded by 15.
                Glide.with(holder.itemView.context)
                    .load("http:" + it.image)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
                    .into(iconView)

                // Reports the click to the data item first, then opens the search screen for this
                // row's word.
                holder.itemView.setOnClickListener { _it ->
                    it.clickHotItem(_it)
                    val hotWord = it.hotWord
                    val intent = Intent(requireActivity(), RecommendChannelActivity::class.java)
                    intent.putExtra("hotWord", hotWord)
                    startActivity(intent)
                }
                // Runs on every bind, so a row that scrolls back into view reports an impression
                // again.
                it.onImpression(holder.itemView)
            }

        }

    override fun inflateBinding(inflater: LayoutInflater): HotListBinding {
        return HotListBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen starts with an empty box and a hidden clear button, and focus
        // moves to the list instead of the edit box.
        viewBinding.hotEditText.setText("")
        viewBinding.hotTextDelete.visibility = View.GONE
        viewBinding.refreshLayout.requestFocus()
        // The old timer is stopped before a new one is created, so repeated resumes do not leave
        // several timers rotating the hint.
        timer?.stop()
        timer = SolroVexFactory.getInstance().createInstance(ICMTimer::class.java) as ICMTimer?
        timer?.start(0, 4000) {
            viewBinding.hotEditText.hint = mIHotListMgr.randomHotWord
        }
    }

    override fun onStop() {
        super.onStop()
        timer?.stop()
    }

    /**
     * Only the header texts are resized here; list rows size themselves in onBindViewHolder.
     */
    override fun onFontSizeChanged() {
        super.onFontSizeChanged()
        viewBinding.run {
            FontScaleUtils.setTextSizeFromRes(backText, R.dimen.text_size_rank_back)

            FontScaleUtils.setTextSizeFromRes(rankTitle, R.dimen.text_size_rank_title)

            FontScaleUtils.setTextSizeFromRes(rankSubTitle, R.dimen.text_size_rank_sub_title)
        }
    }

    override fun initView2() {
        // The service is initialised before any listener or data access below.
        mIHotListMgr.init()

        activity?.hideSoftInput()
        viewBinding.hotTextDelete.gone()
        viewBinding.hotTextDelete.setOnClickListener {
            viewBinding.hotEditText.setText("")
            viewBinding.hotTextDelete.gone()
        }

        viewBinding.backText.setOnClickListener {
            activity?.finish()
        }

        // Radii are given in pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top two corners are rounded by 40 and the bottom stays square.
        val shapeDrawable = ShapeDrawable().apply {
            shape = RoundRectShape(
                floatArrayOf(40f, 40f, 40f, 40f, 0f, 0f, 0f, 0f),
                null,
                null
            )
            paint.color = Color.WHITE
        }
        viewBinding.refreshLayout.background = shapeDrawable

        viewBinding.hotEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                activity?.hideSoftInput()
                val imm = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                imm?.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)

                // Trimming with it <= ' ' strips spaces and control characters at both ends; if
                // nothing remains, the current hint is searched instead.
                var hotWord = viewBinding.hotEditText.text.toString().trim { it <= ' ' }
                if (hotWord.isEmpty()) {
                    hotWord = viewBinding.hotEditText.hint.toString().trim { it <= ' ' }
                }
                val intent = Intent(requireContext(), RecommendChannelActivity::class.java)
                intent.putExtra("hotWord", hotWord)
                startActivity(intent)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        viewBinding.hotEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear button is shown only while the box holds text.
                viewBinding.hotTextDelete.setVisibleGoneState(s.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Uses the same text-or-hint fallback as the Enter key, but leaves the keyboard as it is.
        viewBinding.hotSearchText.setOnClickListener {
            val intent = Intent(requireActivity(), RecommendChannelActivity::class.java)
            var hotWord = viewBinding.hotEditText.text.toString().trim { it <= ' ' }
            if (hotWord.isEmpty()) {
                hotWord = viewBinding.hotEditText.hint.toString().trim { it <= ' ' }
            }
            intent.putExtra("hotWord", hotWord)
            startActivity(intent)
        }

        viewBinding.refreshLayout.apply {
            setOnRefreshListener {
                mIHotListMgr.reload()
            }
            setOnLoadMoreListener {
                mIHotListMgr.loadNextPage()
            }
        }

        // Registered against viewLifecycleOwner; both outcomes end the refresh and load-more
        // indicators, because the callback does not say which request finished.
        mIHotListMgr.addListener(viewLifecycleOwner, object : CpuFeedListener {
            override fun onLoaded() {
                // The whole list is replaced with the service's current ads on every load,
                // including loads started by loadNextPage.
                adapter.replaceItems(mIHotListMgr.ads)
                viewBinding.refreshLayout.finishRefresh()
                viewBinding.refreshLayout.finishLoadMore()
            }

            override fun error() {
                viewBinding.refreshLayout.finishRefresh()
                viewBinding.refreshLayout.finishLoadMore()
            }
        })
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.recyclerView.addItemDecoration(
            DividerDecoration(
                context,
                RecyclerView.VERTICAL,
                resources.getDimension(R.dimen.baidu_divider_height).toInt(),
                0x333333,
                resources.getDimension(R.dimen.baidu_divider_padding).toInt()
            )
        )

        // With nothing cached, autoRefresh is requested so that loading starts; otherwise the
        // cached ads are shown at once without a new request.
        if (mIHotListMgr.ads.isNullOrEmpty()) {
            viewBinding.refreshLayout.autoRefresh()
        } else {
            adapter.replaceItems(mIHotListMgr.ads)
        }
    }
}
