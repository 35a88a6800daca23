/*
 * Keeps per-item boolean flags in two SharedPreferences files and shares pictures. Each key is the
 * id's text followed by a suffix chosen from the type. hasItem and addItemFlagged read and write
 * the "sp_gave_like" file, while addItem and removeItem use "sp_watch_video". sharePic downloads a
 * bitmap off the main thread, saves it to the share directory and hands the file to registered
 * ItemNameCallback listeners.
 */
package com.bramerel.app.core.picdetail

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.base.AppModuleFactory
import app.common.FileUtils
import app.item.ItemMgr
import app.item.ItemNameCallback
import cm.lib.core.im.CMObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide

class PicDetailManager() : CMObserver<ItemNameCallback>(), ItemMgr {

    var giveLikePrefs = AppModuleFactory.getApplication().getSharedPreferences("sp_gave_like", Context.MODE_PRIVATE)
    var watchVideoPrefs = AppModuleFactory.getApplication().getSharedPreferences("sp_watch_video", Context.MODE_PRIVATE)

    val matLikeSuffix = "_mat_like"

    val chiLikeSuffix = "_chi_like"

    val otherSuffix = "_other"

    /**
     * Type 0 gives "_mat_like", type 2 gives "_chi_like", and every other value, 1 included, gives
     * "_other". For example, id 42 with type 2 becomes key "42_chi_like", and a null id becomes
     * "null_chi_like".
     */
    private fun typeSuffix(type: Int): String {
        if (type == 0) {
            return matLikeSuffix
        } else if (type == 2) {
            return chiLikeSuffix;
        } else {
            return otherSuffix
        }
    }

    override fun hasItem(type: Int, id: Long?): Boolean {
        // Returns false for any key never written by addItemFlagged.
        val value = giveLikePrefs.getBoolean(id.toString() + typeSuffix(type), false)
        return value;
    }

    override fun addItem(type: Int, id: Long?) {
        watchVideoPrefs.edit().apply {
            // Always stores false, so removeItem returns false for this key from then on.
            putBoolean(id.toString() + typeSuffix(type), false)
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a later read sees the new value right away.
            apply()
        }
    }

    override fun addItemFlagged(type: Int, id: Long?, flag: Boolean) {
        giveLikePrefs.edit()?.apply {
            putBoolean(id.toString() + typeSuffix(type), flag)
            apply()
        };
    }

    override fun removeItem(type: Int, id: Long?): Boolean {
        // Only reads the flag. The default is true, so it returns true until addItem has stored
        // false for the same id and type.
        val value = watchVideoPrefs.getBoolean(id.toString() + typeSuffix(type), true)
        return value
    }

    // Loads the picture as a bitmap, saves it to a file and passes the saved file to the listeners
    override fun sharePic(url: String?, context: Context) {
        // Contexts that are not an AppCompatActivity are ignored, and no listener is called.
        if (context is AppCompatActivity) {
            // The coroutine belongs to the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            context.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        // submit().get() blocks until the image loads, which is why this runs on
                        // Dispatchers.IO. Load failures end up in the catch below.
                        val bitmap = Glide.with(AppModuleFactory.getApplication()).asBitmap().load(url).submit().get() ?: return@withContext
                        val shareFile = FileUtils.saveBitmap(bitmap, FileUtils.getShareDir())
                        // Listeners are notified from inside the IO block.
                        notifyListener {
                            it.onNameReady(shareFile)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
