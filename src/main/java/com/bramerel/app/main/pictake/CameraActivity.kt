/*
 * Camera screen that takes one photo and passes it on. The companion requests camera and storage
 * permissions, then starts this activity with the Entry stored under ENTRY_KEY. For SINGLE_SELECT
 * it starts the activity for a result with PhotoConst.REQUEST_CODE; every other entry uses a plain
 * start. onCreate reads the entry back and wires a Camera2Helper2 to the texture view. When a
 * picture is saved, its file is sent for media scanning, wrapped in a Photo and forwarded with the
 * entry through launch, and then the screen closes.
 */
package com.bramerel.app.main.pictake

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import cm.lib.utils.UtilsPermissions
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity
import java.io.File

//相机页面
class CameraActivity : BaseActivity(R.layout.activity_camera) {
    companion object : PhotoConst() {
        const val ENTRY_KEY = "entry"
        /**
         * Forwards the entry and photos unchanged to dispatchEntry, which the companion inherits
         * from PhotoConst; onPictureSaved calls this with the new photo.
         */
        fun launch(activity: FragmentActivity, entry: Entry?, vararg photos: Photo) {
            dispatchEntry(activity, entry, *photos)
        }

        /**
         * The context must be a FragmentActivity, because the cast below throws ClassCastException
         * for any other context.
         */
        fun requestPermissionsAndStart(context: Context, entry: Entry) {
            UtilsPermissions.requestPermission(
                context as FragmentActivity,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) { _, _, _ ->
                // Single selection waits for the taken photo as a result
                if (entry == Entry.SINGLE_SELECT) {
                    (context as FragmentActivity).startActivityForResult(
                        Intent(context, CameraActivity::class.java).apply {
                            // onCreate reads the extra back under this same key.
                            putExtra(ENTRY_KEY, entry)
                        },
                        PhotoConst.REQUEST_CODE
                    )
                } else {
                    context.startActivity(Intent(context, CameraActivity::class.java).apply {
                        putExtra(ENTRY_KEY, entry)
                    })
                }
            }
        }
    }

    /**
     * Stays null when the starting intent had no entry extra, and is then passed to launch as
     * null.
     */
    var entry:Entry?=null
    /**
     * Assigned in onCreate before the shutter listener is set, so onTakePicClick always finds it
     * initialized.
     */
    lateinit var mHelper:Camera2Helper2
    override fun onAdCompleted() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val value = intent.getSerializableExtra(ENTRY_KEY)
        entry = value as Entry?
        val textureView = findViewById<AutoFitTextureView>(R.id.auto_texture_view)
        mHelper = Camera2Helper2(this, textureView, object : Camera2Helper.PictureCallback {
            override fun onPictureSaved(path: String) {
                var originPath  = path
                val file = File(originPath)
                val uri = Uri.fromFile(file)
                // Asks the media scanner to index the new file so that album queries can list it.
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri))
                // Only the uri and the path carry data; the other constructor arguments are passed
                // as null or zero.
                val photo = Photo(
                    null, uri, originPath, 0,
                    0, 0, 0, 0 ,null
                )
                launch(this@CameraActivity,entry,photo)
                // Closing after launch keeps the camera screen off the back stack once the photo
                // is handed on.
                finish()
            }

            override fun onError(msg: String) {
                // Any camera error simply closes the screen and reports nothing to the caller.
                finish()
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        findViewById<ImageView>(R.id.take_pic).setOnClickListener {
            onTakePicClick(it)
        }
    }

    private fun onTakePicClick(view: View) {
        mHelper.takePicture()
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
