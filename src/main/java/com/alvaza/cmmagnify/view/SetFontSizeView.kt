/*
 * Shows a three-step font size picker. The view's measured width is split into thirds, and the x
 * of a touch on linText picks one. That touch stores the small, mid or big level through
 * FontManager, posts event_change_font_size with the level name on Bus, and redraws the selection
 * from the level FontScaleUtils reports. onMeasure supplies the boundaries, so touches before it
 * are not split. Close and background taps are only forwarded to a FontSizeListener.
 */
package com.alvaza.cmmagnify.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import app.binding.PopFontSizeBinding
import app.core.AppFactory
import app.font.FontManager
import app.ad.log.FontScaleUtils
import cm.lib.utils.Bus
import cm.lib.utils.getResColor
import cm.lib.utils.setOnceClickListener
import com.alvaza.cmmagnify.R
import com.model.base.utils.FontLevel

/**
 * Has only the (Context, AttributeSet) constructor, so it is built by XML inflation or with an
 * explicit attribute set.
 */
class SetFontSizeView : LinearLayout {
    // ViewBinding实例，用于绑定布局XML文件
    private val binding: PopFontSizeBinding

    // 点击事件监听器
    private var listener: FontSizeListener? = null

    var viewWidth = 0 // 控件总宽度
    /**
     * All three widths are recomputed on every onMeasure and stay 0 until the first one.
     */
    var segmentWidth = 0 // 每部分宽度（将按钮的点击区域分成三份）
    var midBoundary = 0

    /**
     * Draws the stored level first, so the picker opens on the current selection before any touch.
     */
    constructor(context: Context, attr: AttributeSet
    ) : super(context, attr) {
        // 使用LayoutInflater填充布局
        binding = PopFontSizeBinding.inflate(LayoutInflater.from(context), this, true)

        // 初始化字号状态
        updateFontLevelUi()
        initListeners()
    }



    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {

        binding.tvBtn.setOnClickListener { view: View? ->
            handleCloseClick(view)
        }

        binding.layout.setOnceClickListener {
            listener?.onBackgroundClick()
        }

        // The event is consumed for every action, down, move and up alike, so dragging across the
        // thirds re-applies a level on each move event.
        binding.linText.setOnTouchListener { v: View?, event: MotionEvent? ->
            handleTouch(
                v,
                event!!
            )
        }
    }


    private fun handleCloseClick(view: View?) {
        listener?.onCloseClick()
    }

    private fun handleTouch(view: View?, event: MotionEvent): Boolean {
        // Example: width 900 gives bounds at 300 and 600, so x = 450 picks MID and x = 600 picks
        // BIG. Before the first measure both bounds are 0, so any x of 0 or more picks BIG.
        val x = event.x
        // 按触点所在的三等分区域设置字号
        if (x < segmentWidth) {
            // 左侧三分之一区域
            val mFontManager = AppFactory.getInstance().createInstance(FontManager::class.java)
            mFontManager.setFontLevel(FontLevel.FONT_LEVEL_SMALL)
            // Each branch stores the level, posts the Bus event with levelName as payload, and
            // then redraws, in that order.
            Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_SMALL.levelName)
            updateFontLevelUi()
        } else if (x >= segmentWidth && x < midBoundary) {
            // 中间三分之一区域
            val mFontManager = AppFactory.getInstance().createInstance(FontManager::class.java)
            mFontManager.setFontLevel(FontLevel.FONT_LEVEL_MID)
            Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_MID.levelName)
            updateFontLevelUi()
        } else if (x >= midBoundary) {
            // 右侧三分之一区域
            val mFontManager = AppFactory.getInstance().createInstance(FontManager::class.java)
            mFontManager.setFontLevel(FontLevel.FONT_LEVEL_BIG)
            Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_BIG.levelName)
            updateFontLevelUi()
        }
        return true // 返回true表示已处理事件
    }

    /**
     * 更新UI变化
     */
    private fun updateFontLevelUi() {
        // Both drawables are loaded fresh on each call; the selected label gets the red marker as
        // its bottom compound drawable and the others get the gray one.
        val topDrawable = resources.getDrawable(R.drawable.icon_pop_red, null)
        val disabledDrawable = resources.getDrawable(R.drawable.icon_pop_gray, null)

        when (FontScaleUtils.getFontLevel()) {
            FontLevel.FONT_LEVEL_SMALL -> {
                // The progress bar maps the three levels to 0, 50 and 100.
                binding.progressBar.progress = 0
                binding.tvPopSmall.setTextColor(getResColor(R.color.color_pop_red))
                binding.tvPopMid.setTextColor(getResColor(R.color.color_pop_gray))
                binding.tvPopBig.setTextColor(getResColor(R.color.color_pop_gray))

                binding.tvPopSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, topDrawable)
                binding.tvPopMid.setCompoundDrawablesWithIntrinsicBounds(null, null, null, disabledDrawable)
                binding.tvPopBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, disabledDrawable)

            }

            FontLevel.FONT_LEVEL_MID -> {
                binding.progressBar.progress = 50
                binding.tvPopSmall.setTextColor(getResColor(R.color.color_pop_gray))
                binding.tvPopMid.setTextColor(getResColor(R.color.color_pop_red))
                binding.tvPopBig.setTextColor(getResColor(R.color.color_pop_gray))

                binding.tvPopSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, disabledDrawable)
                binding.tvPopMid.setCompoundDrawablesWithIntrinsicBounds(null, null, null, topDrawable)
                binding.tvPopBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, disabledDrawable)

            }

            FontLevel.FONT_LEVEL_BIG -> {
                binding.progressBar.progress = 100
                binding.tvPopSmall.setTextColor(getResColor(R.color.color_pop_gray))
                binding.tvPopMid.setTextColor(getResColor(R.color.color_pop_gray))
                binding.tvPopBig.setTextColor(getResColor(R.color.color_pop_red))

                binding.tvPopSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, disabledDrawable)
                binding.tvPopMid.setCompoundDrawablesWithIntrinsicBounds(null, null, null, disabledDrawable)
                binding.tvPopBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, topDrawable)

            }
        }
        // The three labels are re-sized from the same dimension resource through FontScaleUtils on
        // every update, not only at construction.
        FontScaleUtils.setTextSizeFromRes(
            binding.tvPopBig,
            R.dimen.text_size_pop_text,
        )
        FontScaleUtils.setTextSizeFromRes(
            binding.tvPopMid,
            R.dimen.text_size_pop_text,
        )
        FontScaleUtils.setTextSizeFromRes(
            binding.tvPopSmall,
            R.dimen.text_size_pop_text,
        )
    }



    // 在 onMeasure 中设置尺寸
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so the measured dimensions are set. The thirds come from the spec's
        // size, not the measured width: with width 1000 the bounds are 333 and 666, leaving the
        // right region 334 pixels wide.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        this.segmentWidth = viewWidth / 3
        // 计算中间区域的右边界

        this.midBoundary = segmentWidth * 2
    }

    /**
     * Without a listener, close and background taps are ignored, while font changes still work.
     */
    fun setListener(listener: FontSizeListener) {
        this.listener = listener
    }


    /**
     * 点击事件回调接口
     */
    interface FontSizeListener {
        /**
         * 关闭按钮点击回调
         */
        fun onCloseClick() {}

        /**
         * view 内背景点击回调
         */
        fun onBackgroundClick() {}
    }
}
