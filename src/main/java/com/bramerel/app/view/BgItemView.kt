/*
 * Shows one thumbnail cell in a picker, bound to a local Photo, a remote HotPicBean or a plain
 * title. Each bind call records a type, and setSelected later uses that type to choose which
 * selection marker to toggle. For remote pictures, Glide loads the image. The download marker
 * comes from viewModel's cached-image check, and the lock marker comes from the badge store.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.bgimage.BgImageApi
import app.base.AppModuleFactory
import app.common.HotPicBadgeStore
import app.common.PuzzleThemeProvider
import app.common.setVisibleIf
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bumptech.glide.Glide

class BgItemView : FrameLayout {

    private var selectType: Int = 0

    /**
     * Each getter calls findViewById on every access, so these views resolve only after a
     * constructor has inflated item_bg_view.
     */
    private val iv_image: ImageView get() = findViewById(R.id.iv_image)
    private val iv_down_load: ImageView get() = findViewById(R.id.iv_down_load)
    private val iv_lock: ImageView get() = findViewById(R.id.iv_lock)
    private val iv_select: ImageView get() = findViewById(R.id.iv_select)
    private val iv_select_2: ImageView get() = findViewById(R.id.iv_select_2)

    private var photo: Photo? = null
    private var hotPic: HotPicBean? = null

    private val viewModel : BgImageApi = AppModuleFactory.getInstance().createInstance(BgImageApi::class.java)

    fun bindPhoto(photo: Photo,type: Int) {
        this.selectType = type
        this.photo = photo
        context?.let {
            Glide.with(it).load(photo.path).into(iv_image)
        }
    }

    fun bindHotPic(hotPicBean: HotPicBean,type: Int) {
        this.hotPic = hotPicBean
        this.selectType = type
        // Type 1 loads at 150x150 pixels and every other type at 300x300.
        val size = when(type){
            1 -> 150
            else -> 300
        }
        context?.let {
            Glide.with(it).load(hotPicBean.pic_url)
                .placeholder(R.drawable.ic_placeholder_img_small)
                .centerCrop()
                .override(size,size)
                .dontAnimate()
                .into(iv_image)
            // The download marker shows only when viewModel reports no cached copy for this type
            // and URL.
            iv_down_load.setVisibleIf(!viewModel.hasCachedImage(context,type,hotPicBean.pic_url))
            // Only types 0 and 2 can show the lock, and only when the badge store allows it. The
            // lock icon is set whether or not it is visible.
            iv_lock.setVisibleIf(
                type == 0 && HotPicBadgeStore.shouldShowBadge(type, hotPicBean) ||
                (type == 2 && HotPicBadgeStore.shouldShowBadge(type, hotPicBean))
            )
            iv_lock.setImageResource(PuzzleThemeProvider.lockIcon)
        }
    }

    fun bindTitle(title: String,type: Int) {
        this.selectType = type
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.visibility = View.VISIBLE
        tv_title.text = title
        // Title cells always show the same sample image in place of a picture.
        iv_image.setImageResource(R.drawable.icon_filter_sample)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Types 0, 3, 5 and 6 use iv_select, and type 4 uses iv_select_2. Any other type, such as
        // 1 or 2, toggles no marker.
        when(selectType){
            0,3,5,6 -> {
                iv_select.setVisibleIf(selected)
            }
            4 -> {
                iv_select_2.setVisibleIf(selected)
            }
        }
    }

    constructor(context: Context) : super(context){
        inflate(context, R.layout.item_bg_view,this)
    }

    constructor(
        context: Context, attributeSet: AttributeSet
    ) : super(context, attributeSet){
        inflate(context, R.layout.item_bg_view,this)
    }

}
