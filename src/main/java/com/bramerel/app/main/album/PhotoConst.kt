/*
 * Holds the intent extra keys and size defaults that the album picker shares, finds the folder
 * where results are saved, and routes picked photos to the next screen. dispatchEntry uses only
 * the first photo for branches that need a single path, and it passes all photos only to multiple
 * selection and the puzzle screen. Depending on the entry, it either hands the photos back to the
 * caller with RESULT_OK and finishes, or starts an editing screen and then closes or keeps the
 * picker.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.main.animefilter.AnimFilterActivity
import com.bramerel.app.main.groupphoto.GroupPhotoActivity
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.ClipHumanBodyActivity
import com.bramerel.app.main.puzzle.CMPuzzleActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import java.io.File
import app.ad.config.AppSettings
import app.editor.picker.PortraitLoader
import lib.puzzle.app.setting.PuzzleSetting

abstract class PhotoConst {
    companion object {
        val KEY_RESULT_PHOTO = "key_result_photo"
        val KEY_RESULT_PHOTO_MULTIPLE = "key_result_photo_multiple"

        val KEY_ENTRY = "key_entry"
        val KEY_SHOW_TAKE_PHOTO = "key_show_take_photo"
        val KEY_FROM_CUT_IMAGE = "key_from_cut_image"
        val KEY_PHOTO_LIST = "key_photo_list"
        val KEY_SELECT_SIZE = "key_select_size"

        val KEY_ALBUM_ITEM = "key_album_item"

        val KEY_PIC_SIZE = "key_pic_size"
        val KEY_SHOW_TITLE = "key_show_title"
        val KEY_SHOW_GUIDE = "key_show_guide"
        val REQUEST_CODE = 14
        val DEFAULT_PIC_SIZE = 100

        /**
         * Returns the absolute path of a folder named after the app, under external storage when
         * that is mounted and under the internal files dir otherwise. The folder itself is not
         * created here.
         */
        fun getAppDirectory(context: Context): String? {
            val result:String?
            val appName = context.getString(R.string.app_name)
            val rootPath:String?
            rootPath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                //优先保存到SD卡中
            ) {
                Environment.getExternalStorageDirectory().path
            } else {
                //如果SD卡不存在或无法使用，则使用内部存储路径
                context.filesDir.path
            }
            result = File(rootPath, appName).absolutePath
            return result
        }
    }


    fun dispatchEntry(context: FragmentActivity, entry: Entry?,vararg photo: Photo) {
        // A null entry falls back to the editor.
        val enrty = entry ?: Entry.EDIT
        // At least one photo must be passed. If the first photo has no path, the call returns
        // without any navigation, whatever the entry.
        val path = photo[0].path ?: return
        when (enrty) {
            Entry.SINGLE_SELECT -> {
                val intent = Intent()
                intent.putExtra(KEY_RESULT_PHOTO, photo[0])
                // The picked Photo goes back to the caller under KEY_RESULT_PHOTO, and the picker
                // finishes.
                context.setResult(Activity.RESULT_OK, intent)
                context.finish()
            }
            Entry.SELECT_MULTIPLE -> {
                val intent = Intent()
                intent.putExtra(KEY_RESULT_PHOTO_MULTIPLE, photo)
                context.setResult(Activity.RESULT_OK, intent)
                context.finish()
            }
            Entry.EDIT -> {
                EditImageActivity.start(context, path, getAppDirectory(context))
                // The picker is left through onBackPressed after the editor is started.
                context.onBackPressed()
            }
            Entry.ANIM -> {
                AnimFilterActivity.start(context, path)
                context.onBackPressed()
            }
            Entry.CUT -> {
                ClipHumanBodyActivity.Launcher.launchModify(context, path)
                context.onBackPressed()
            }
            Entry.PUZZLE -> {
                val paths: ArrayList<Photo> = ArrayList()
                paths.addAll(photo)

                // The puzzle module reads its file provider authority and pending text from global
                // state, so both are set before its screen starts.
                PuzzleSetting.fileProviderAuthority = AppSettings.FILE_PROVIDER_AUTHORITY
                PuzzleResultActivity.pendingText = ""

                val s = getAppDirectory(context)

                Intent(context, CMPuzzleActivity::class.java).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)

                    putExtra("keyOfPuzzleFilesTypeIsPhoto", true)
                    // All passed photos travel as a parcelable list, with the app folder as the
                    // save directory.
                    putParcelableArrayListExtra("keyOfPuzzleFiles", ArrayList(paths))
                    putExtra("keyOfPuzzleSaveDir", s)
                    putExtra("keyOfPuzzleSaveNamePrefix", "AlbumBuilder")

                    context.startActivity(this)
                }

                context.finish()

            }

            Entry.STICKER -> {
                // Unlike the edit branch, sticker and background editing keep the picker open
                // underneath.
                EditImageActivity.start(context, path, getAppDirectory(context))
            }



            Entry.BG -> {
                EditImageActivity.start(context, path, getAppDirectory(context))
            }

            Entry.MULTI_USER -> {
                // Only an activity that implements PortraitLoader can take this route; otherwise
                // nothing happens. A null portrait result also leaves the picker in place.
                if(context is PortraitLoader) {
                    context.loadPortrait(path) { info->
                        info?.let {
                            GroupPhotoActivity.start(context,it)
                            context.onBackPressed()
                        }
                    }
                }
            }

            Entry.BOKEH -> {
                EditImageActivity.startBlur(context, path, getAppDirectory(context), 12)
                context.onBackPressed()
            }

            // No navigation for this entry.
            Entry.CARTOON_GUIDE -> {}
        }
    }
}
