/*
 * Shows every photo of the AlbumPicker's current item in a plain three-column grid, with no
 * grouping. onCreate registers the clip launcher, reads the entry from the intent and the album
 * from the picker, and then builds the views. A tapped photo is passed to dispatchEntry along with
 * the entry. loadPortrait stores a callback and launches the clip contract, and the contract's
 * result is sent back through that callback.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity

import kotlin.jvm.JvmStatic

import app.album.picker.AlbumPicker
import app.base.AppModuleFactory
import app.editor.layer.ClipHumanBodyContract
import app.editor.picker.PhotoAdapter
import app.editor.picker.PortraitLoader
import app.ui.adapter.OnItemClickListener

/**
 * 文件夹中的图片
 */
class FolderPhotosActivity : BaseActivity(), PortraitLoader {
    // The companion is the PhotoConst used for starting this screen and handling a picked photo
    companion object : PhotoConst() {
        private fun onBackClick(activity: FolderPhotosActivity, v: View) {
            activity.onBackPressed()
        }

        private fun onClipPhotoResult(activity: FolderPhotosActivity, info: PortraitInfo?) {
            activity.callClipPhotoResult(info)
        }

        @JvmStatic
        fun start(context: Context, albumItem: AlbumItem, entry: Entry) {
            val intent = Intent(context, FolderPhotosActivity::class.java)
            // Here activity is true when context is not an Activity, and in that case NEW_TASK is
            // needed to start from it.
            val activity = context !is Activity
            if (activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            when (entry) {
                // SINGLE_SELECT is started for a result under REQUEST_CODE so that the pick
                // returns to the caller.
                Entry.SINGLE_SELECT -> if (context is Activity) {
                    context.startActivityForResult(intent, PhotoConst.REQUEST_CODE)
                }
                else -> {
                    context.startActivity(intent)
                }
            }
        }
    }

    var entry: Entry? = null
    var albumItem: AlbumItem? = null
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String?>
    /**
     * A no-op until loadPortrait supplies a callback.
     */
    private var callClipPhotoResult: (info: PortraitInfo?) -> Unit = {}

    private fun initView() {
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { v -> onBackClick(this, v) }
        findViewById<TextView>(R.id.textTitle).text = albumItem?.name
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val recyclerLayoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = recyclerLayoutManager
        // A null album gives an empty grid.
        recyclerView.adapter = PhotoAdapter(albumItem?.photos ?: ArrayList()).apply {
            clickListener = (object : OnItemClickListener<Photo> {
                override fun onItemClick(position: Int, view: View, data: Photo) {
                    // entry is read when the click happens, not when the listener is created.
                    FolderPhotosActivity.dispatchEntry(this@FolderPhotosActivity, entry, data)
                }
            })
        }
    }

    override fun loadPortrait(path: String, callback: (info: PortraitInfo?) -> Unit) {
        // A later call overwrites the earlier callback.
        callClipPhotoResult = callback
        clipPhotoLauncher.launch(path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder_photos)
        // Registered in onCreate because result launchers must be registered before the activity
        // reaches STARTED.
        clipPhotoLauncher =
            registerForActivityResult(ClipHumanBodyContract()) { result -> onClipPhotoResult(this@FolderPhotosActivity, result) }
        entry = intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?
        albumItem = AppModuleFactory.getInstance()
            .createInstance(AlbumPicker::class.java).currentItem
        // initView reads albumItem at once, so it has to run after the assignment above.
        initView()
    }

    override fun onAdCompleted() {
    }
}
