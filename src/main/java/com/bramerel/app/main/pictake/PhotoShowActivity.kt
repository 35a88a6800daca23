/*
 * Full-screen pager for browsing photos. Loading waits for storage permission: once it is granted,
 * an AlbumPicker listener is registered and an album scan starts, and the listener's onCancel
 * fills the shared photos list. PhotoPagerAdapter draws that list as zoomable pages, and tapping a
 * page fades the top and bottom bars in or out. The page-change listener keeps position current,
 * and every action button resolves its photo through getPhoto(position). DeletePicDialog and
 * ResetFileDialog report back through onPhotoDeleted and onFileRenamed, which refresh the pages
 * and the counter.
 */
package com.bramerel.app.main.pictake

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cm.lib.utils.UtilsPermissions
import com.github.chrisbanes.photoview.PhotoView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.pictake.dialog.DeletePicDialog
import com.bramerel.app.main.pictake.dialog.PhotoDetailDialog
import com.bramerel.app.main.pictake.dialog.ResetFileDialog
import com.bramerel.app.main.pictake.dialog.ResetNameDialog
import com.bramerel.app.view.CustomViewPager
import app.base.AppModuleFactory
import app.album.picker.AlbumPicker
import app.album.picker.AlbumPickerListener
import app.album.picker.ImageSaver
import app.common.ImageLoader
import java.util.ArrayList

class PhotoShowActivity : BaseActivity(R.layout.activity_photo_show), DeletePicDialog.OnDeletePicListener,
    ResetFileDialog.OnResetFilListener {

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, PhotoShowActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; with a
            // null context nothing is started.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Index of the visible page, written only by onPageSelected.
     */
    private var position = 0;
    /**
     * Starts false, so the first tap passes false and fades the bars out; the flag is then
     * inverted, so the next tap fades them back in.
     */
    private var showContent = false;
    /**
     * Holds only the most recent animation; animateControls ends a running one before replacing
     * it.
     */
    private var animator: ValueAnimator? = null
    val albumModel: AlbumPicker =
        AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java)
    /**
     * Shared by the adapter, the counter and getPhoto; only loadPhotos and onPhotoDeleted change
     * its contents.
     */
    var photos = ArrayList<Photo>();
    private val pagerAdapter = PhotoPagerAdapter()

    override fun onAdCompleted() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestStoragePermission()
        // Before any load the list is empty, so the counter is formatted with 1 and 0.
        updateCountText()
        findViewById<CustomViewPager>(R.id.view_pager).adapter = pagerAdapter
        findViewById<CustomViewPager>(R.id.view_pager).setScanScroll(true)
        findViewById<CustomViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(curPosition: Int) {
                position = curPosition
                refreshCountText()
            }
        })
        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            onShareClick(it)
        }
        findViewById<TextView>(R.id.tv_compile).setOnClickListener {
            onEditClick(it)
        }
        findViewById<TextView>(R.id.tv_detail).setOnClickListener {
            onDetailClick(it)
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            onDeleteClick(it)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            onMoreClick(it)
        }
        findViewById<ImageView>(R.id.iv_more_photo).setOnClickListener {
            onStickerClick(it)
        }
    }

    private fun onStickerClick(view: View) {
        AlbumActivity.launch(this,Entry.STICKER,true)
    }

    private fun loadPhotos() {
        photos.clear()
        val albumItems = albumModel.albumItems2
        var cameraPhotos: List<Photo>? = null
        for (i in albumItems.indices) {
            // Exact string match against one folder path; the first matching album wins because of
            // the break.
            if (albumItems[i].folderPath.equals("/storage/emulated/0/DCIM/Camera")) {
                cameraPhotos = albumItems[i].photos
                break
            }
        }
        // Falls back to the selected photos when the camera folder has none
        if (cameraPhotos == null || cameraPhotos.isEmpty()) {
            cameraPhotos = ArrayList()
            cameraPhotos.addAll(albumModel.selectedPhotos)
        }
        photos.addAll(cameraPhotos)
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the new
        // list.
        pagerAdapter.notifyDataSetChanged()
        updateCountText()
    }

    private fun toggleControls() {
        // Both bars receive the same flag, and it is flipped once only after both have started.
        animateControls(findViewById<ConstraintLayout>(R.id.cl_top),showContent);
        animateControls(findViewById<LinearLayout>(R.id.ll_bottom),showContent);
        showContent = !showContent
    }

    private fun requestStoragePermission() {
        UtilsPermissions.requestPermission(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) { granted, _, _ -> onStoragePermissionResult(granted) }
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        // If permission is denied, no scan starts and the pager stays empty.
        if (granted) {
            // Photos are loaded when the picker reports onCancel, which follows startScanAlbum.
            albumModel.addLifecycleListener(object : AlbumPickerListener {
                override fun onCancel() {
                    onPhotosChanged()
                }
            }, this)
            albumModel.startScanAlbum(false)
        }
    }

    private fun updateCountText() {
        // For example, on the third page of ten photos the format receives 3 and 10.
        findViewById<TextView>(R.id.tv_count).text =  String.format(getString(R.string.photo_show_count), position + 1, photos.size)
    }

    private fun refreshCountText() {
        updateCountText()
    }

    private fun onToggleControls() {
        toggleControls()
    }

    private fun onPhotosChanged() {
        loadPhotos()
    }

    /**
     * Reads the activity's photos list directly, so any change there needs notifyDataSetChanged.
     */
    inner class PhotoPagerAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int = photos.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoView(container.context)
            // Positions here come from getCount, so getPhoto returns the photo at that index.
            getPhoto(position)?.let { ImageLoader.loadUri(photoView, it.uri) }
            photoView.setOnViewTapListener { view, x, y ->
                onViewTap(this@PhotoShowActivity, view, x, y)
            }
            container.addView(photoView)
            return photoView
        }

        private fun onViewTap(
            activity: PhotoShowActivity,
            photoView: View,
            x: Float,
            y: Float
        ) {
            activity.onToggleControls()
        }

        /**
         * Each page object is its own view, so identity is the match.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean  = view == obj

        /**
         * Forces the pager to destroy and recreate all pages on every data change, so removed or
         * altered photos never linger.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    private fun animateControls(target: View?,show: Boolean) {
        animator?.let {
            // Ending jumps the running animation to its final alpha before a new one replaces it.
            if (it.isRunning) it.end()
        }
        // Showing animates alpha from 0 to 1 and hiding from 1 to 0, over 300 ms.
        animator = if (show) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
        animator?.apply {
            addUpdateListener { animation -> applyAnimatedAlpha(target, animation) }
            // The listener applies the visibility flag as soon as the animation starts.
            addListener(VisibilityAnimatorListener(target, show))
            duration = 300
            start()
        }
    }

    private fun applyAnimatedAlpha(target: View?, animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        target?.alpha = value
    }

    private fun onShareClick(view: View) {
        val photo = getPhoto(position)
        ImageSaver.shareImage(this,photo?.path)
    }

    private fun onEditClick(view: View) {
        val photo = getPhoto(position)
        EditImageActivity.start(this, photo?.path, PhotoConst.getAppDirectory(this))
    }

    private fun onDetailClick(view: View) {
        val dialog = PhotoDetailDialog(this, getPhoto(position))
        dialog.show(true, false)
    }

    private fun onDeleteClick(view: View) {
        val deleteDialog = DeletePicDialog(this, getPhoto(position))
        deleteDialog.show(true, false)
    }
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onMoreClick(view: View) {
        val baseDialog = ResetNameDialog(this, getPhoto(position))
        baseDialog.showAt(findViewById<ImageView>(R.id.iv_more))
    }

    /**
     * An out-of-range index falls back to the first photo, and an empty list gives null; for
     * example, index 5 with 3 photos returns photos[0].
     */
    fun getPhoto(position: Int): Photo? {
        if (position >= 0 && position < photos.size) {
            return photos[position]
        } else if (photos.size > 0) {
            return photos[0]
        }
        return null
    }

    override fun onFileRenamed(photo: Photo) {
        // Only redraws the pages; the list itself is left unchanged here.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onPhotoDeleted(photo: Photo) {
        // Removes the first entry equal to the reported photo, then rebuilds the pages and the
        // counter.
        photos.remove(photo)
        pagerAdapter.notifyDataSetChanged()
        updateCountText()
    }
}
