/*
 * Shows the selected album's photos in a three-column grid, grouped under relative-date headers.
 * onCreate registers the clip launcher, reads the entry from the intent and the album from the
 * AlbumPicker module, and then calls initData. initData builds one flat list on the IO dispatcher
 * and binds it on Main. In that list, PhotoGroup headers sit between the photos, and both the span
 * lookup and the adapter tell rows apart by checking for PhotoGroup. A photo tap goes to
 * dispatchEntry; loadPortrait stores its callback, which the clip result is later routed to.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoGroup
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

import app.album.picker.AlbumPicker
import app.base.AppModuleFactory
import app.common.DateFormatter
import app.common.ImageLoader
import app.common.SimpleViewHolder
import app.editor.layer.ClipHumanBodyContract
import app.editor.picker.ImageViewHolder
import app.editor.picker.PortraitLoader
import app.stats2.PictureSourceLog
import app.ui.adapter.ItemListAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 最近
 */
class FolderNewestActivity : BaseActivity(), PortraitLoader, CoroutineScope {
    // The companion is the PhotoConst used for starting this screen and handling a picked photo
    companion object : PhotoConst() {
        @JvmStatic
        fun start(context: Context, albumItem: AlbumItem, entry: Entry) {
            // A context that is not an Activity can only start an activity when
            // FLAG_ACTIVITY_NEW_TASK is set, so the flag is added in that case.
            val intent = Intent(context, FolderNewestActivity::class.java)
            val isActivity = context is Activity
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            // SINGLE_SELECT is started for a result under REQUEST_CODE so that the picked photo
            // comes back to the calling Activity; other entries are started plainly.
            when (entry) {
                Entry.SINGLE_SELECT -> {
                    if (isActivity) {
                        (context as Activity).startActivityForResult(intent, PhotoConst.REQUEST_CODE)
                    }
                }

                else -> context.startActivity(intent)
            }
        }

        private fun onBackClick(activity: FolderNewestActivity, v: View) {
            activity.onBackPressed()
        }

        /**
         * Passes the result to whatever callback loadPortrait stored most recently.
         */
        private fun onClipPhotoResult(activity: FolderNewestActivity, info: PortraitInfo?) {
            activity.callClipPhotoResult(info)
        }

        private fun showPhotos(activity: FolderNewestActivity, photos: List<Photo>) {
            activity.setupRecyclerView(photos)
        }

        private fun getGroupedPhotos(activity: FolderNewestActivity): List<Photo> {
            return activity.buildGroupedPhotos()
        }
    }

    /**
     * Backs coroutineContext, so every launch in this class runs in this scope, and the cancel in
     * onDestroy stops all of it.
     */
    private val coroutineScope = MainScope()
    var albumItem: AlbumItem? = null
    var entry: Entry? = null
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String?>
    /**
     * Starts as a no-op, so a clip result that arrives before any loadPortrait call is dropped.
     */
    private var callClipPhotoResult: (info: PortraitInfo?) -> Unit = {}

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private fun initData() {
        // Date formatting and grouping run off the main thread; the views are touched only inside
        // the Main launch.
        launch(Dispatchers.IO) {
            val photos = getGroupedPhotos(this@FolderNewestActivity)
            launch(Dispatchers.Main) {
                showPhotos(this@FolderNewestActivity, photos)
            }
        }
    }

    private fun setupRecyclerView(photos: List<Photo>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val gridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        // The lookup and the adapter get the same list, so their positions line up row for row.
        gridLayoutManager.spanSizeLookup = GroupSpanSizeLookup(photos)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = GroupedPhotoAdapter(photos)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newest)
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it is done here in onCreate.
        clipPhotoLauncher =
            registerForActivityResult(ClipHumanBodyContract()) { result ->
                onClipPhotoResult(this, result)
            }
        // The album comes from AlbumPicker's selectedItem and not from the intent.
        albumItem = AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java).selectedItem
        entry = intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?

        findViewById<TextView>(R.id.textTitle).text = albumItem?.name
        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            onBackClick(this, it)
        }
        // Runs after albumItem is assigned, because buildGroupedPhotos reads it.
        initData()
    }

    /**
     * LinkedHashMap keeps groups in the order their first photo appears. For example, photos
     * labelled A, A, B, A give [A-header, p1, p2, p4, B-header, p3]. A null album gives an empty
     * list.
     */
    private fun buildGroupedPhotos(): List<Photo> {
        val groupMap: MutableMap<String, MutableList<Photo>> = LinkedHashMap()
        for (photo in albumItem?.photos ?: emptyList()) {
            val key = DateFormatter.formatRelativeDate(this, photo.time)
            val list = groupMap.getOrPut(key) { ArrayList() }
            list.add(photo)
        }

        val photos: MutableList<Photo> = ArrayList()
        for (key in groupMap.keys) {
            val group = PhotoGroup(key, 0)
            photos.add(group)
            groupMap[key]?.let {
                // The header is added to the list before its count is set, which works because the
                // list holds that same PhotoGroup object.
                group.childCount = it.size
                photos.addAll(it)
            }
        }
        return photos
    }

    override fun loadPortrait(path: String, callback: (info: PortraitInfo?) -> Unit) {
        // Only one callback is held, so a second call before the first result arrives replaces the
        // earlier callback.
        callClipPhotoResult = callback
        clipPhotoLauncher.launch(path)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope keeps a pending Main launch from binding views after destroy.
        cancel()
    }

    override fun onAdCompleted() {
    }

    // Group headers take the whole row, photos one of three columns
    class GroupSpanSizeLookup(private val photos: List<Photo>) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The value 3 must match the grid's span count so that a header fills a whole row.
            return if (photos[position] is PhotoGroup) 3 else 1
        }
    }

    inner class GroupedPhotoAdapter(datas: List<Photo>) :
        ItemListAdapter<SimpleViewHolder, Photo>(datas.toMutableList()) {

        override fun getItemViewType(position: Int): Int {
            // View type 0 means header and 1 means photo; onCreateViewHolder relies on these exact
            // values.
            return if (items[position] is PhotoGroup) 0 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) {
                val view = inflater.inflate(R.layout.item_title_newest, parent, false)
                TitleViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_list_image, parent, false)
                ImageViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            // A PhotoGroup is itself a Photo, so this cast holds for headers too.
            val item = items[position] as Photo
            when (holder) {
                is TitleViewHolder -> {
                    val group = items[position] as PhotoGroup
                    holder.folderName.text = group.title
                    holder.countView.text = String.format(
                        getString(R.string.photo_count), group.childCount
                    )
                }

                is ImageViewHolder -> {
                    // The padding is applied on every bind, so a recycled image holder always gets
                    // it again.
                    val paddingSize =
                        resources.getDimensionPixelSize(R.dimen.item_space_2span)
                    ViewCompat.setPaddingRelative(
                        holder.imageView,
                        paddingSize,
                        paddingSize,
                        paddingSize,
                        paddingSize
                    )
                    ImageLoader.loadUri(holder.imageView, item.uri)
                }
            }
            // The listener is set on photos only, so tapping a header is not a pick.
            if (item !is PhotoGroup) {
                // Headers and photos have different view types, so a header holder is never
                // recycled with a photo listener attached.
                holder.itemView.setOnClickListener {
                    onPhotoClick(this@FolderNewestActivity, item, it)
                }
            }
        }

        /**
         * Logs the click and then hands the photo, together with the screen's entry, to
         * dispatchEntry.
         */
        private fun onPhotoClick(activity: FolderNewestActivity, item: Photo, v: View) {
            PictureSourceLog.logClick("image")
            FolderNewestActivity.dispatchEntry(activity, activity.entry, item)
        }

    }

    /**
     * Holds the header's title and count views, looked up once when the holder is created.
     */
    inner class TitleViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val folderName = itemView.findViewById<TextView>(R.id.textFolderName)
        val countView: TextView = itemView.findViewById(R.id.textCount)
    }
}
