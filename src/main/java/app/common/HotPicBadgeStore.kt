/*
 * Tracks per-picture state in two ways: empty marker files named p plus the id under the app files
 * directory, and SharedPreferences flags keyed by id plus a type suffix that record whether a
 * badge is still unseen. The prefs handle is opened in init on first use of the object.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import app.base.AppModuleFactory
import com.bramerel.app.bean.HotPicBean
import java.io.File

object HotPicBadgeStore {

    private val suffixMatLike = "_mat_like"
    private val suffixChiLike = "_chi_like"
    private val suffixOther = "_other"

    private val picDirPath = "pic/id/"
    private val fileNamePrefix = "p"

    fun hasPicFile(picId: Long?): Boolean {
        if (picId == null) return false
        val picDir: File =
            File(AppModuleFactory.getApplication().filesDir.absolutePath + File.separator + picDirPath)
        // Creates the directory as a side effect, even when only checking.
        picDir.mkdirs()
        val picFile =
            File(picDir, fileNamePrefix + "${picId}")
        return picFile.exists()
    }

    private fun getBadgeSuffix(type: Int): String {
        return when (type) {
            0 -> suffixMatLike
            // Types other than 0 and 2, including 1, share the _other suffix.
            2 -> suffixChiLike
            else -> suffixOther
        }
    }

    fun shouldShowBadge(type: Int, bean: HotPicBean?): Boolean {
        if (bean == null) {
            return false
        }

        if (!bean.showBadge()) {
            return false
        }

        // Defaults to true, so a badge shows until markBadgeViewed stores false; e.g. type 2 with
        // id 42 reads the key 42_chi_like.
        return prefs.getBoolean("${bean.pic_id}${getBadgeSuffix(type)}", true)
    }


    fun markBadgeViewed(type: Int, picId: Long?) {
        with(prefs.edit()) {
            putBoolean("${picId}${getBadgeSuffix(type)}", false)
            apply()
        }
    }

    fun createPicFile(picId: Long?) {
        if (picId == null) return
        val picDir: File =
            File(AppModuleFactory.getApplication().filesDir.absolutePath + File.separator + picDirPath)
        picDir.mkdirs()
        val picFile =
            File(picDir, fileNamePrefix + "${picId}")
        picFile.createNewFile()
    }

    private var prefs: SharedPreferences

    init {
        prefs = AppModuleFactory.getApplication().getSharedPreferences("sp_watch_video", Context.MODE_PRIVATE)
    }
}
