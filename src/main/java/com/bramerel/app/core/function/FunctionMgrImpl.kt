/*
 * Maps a numeric page id to the screen for a photo feature, with optional stats logging. openPage
 * branches on the id. The comic, cutout, puzzle and edit branches first go through
 * requestPermission. The material library, group photo and blur branches launch at once.
 * switchPage marks the hot guide as shown, then delegates to openPage with stats on.
 */
package com.bramerel.app.core.function

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import cm.logic.utils.UtilsPermission
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.material.MaterialLibActivity
import app.common.PermissionDialogs
import app.page.PageNavigator
import app.stats2.CutoutLog
import app.stats2.PictureLog
import app.stats2.PictureSourceLog

class FunctionMgrImpl : PageNavigator {

    /**
     * Casts the activity to AppCompatActivity, so callers must pass one or the cast throws. The
     * block runs only when isAllGranted is true; on any denial nothing happens and the caller is
     * not told.
     */
    private fun requestPermission(activity: FragmentActivity, blcok: () -> Unit) {
        UtilsPermission.requestPermission(
            activity as AppCompatActivity,
            PermissionDialogs.getPolicyDialogContent(),
            PermissionDialogs.getPhotoPermissionDialogContent(),
            "photo",
            "请到设置界面开启文件权限后在使用哦~",
            PermissionDialogs.getPhotoPermission()
        ) { isAllGranted, _, _ ->
            if (isAllGranted) {
                blcok.invoke()
            }
        }
    }

    // Page ids: 0 comic, 1 cutout, 2 puzzle, 3 material library, 4 edit, 5 group photo, 6 blur
    override fun openPage(context: FragmentActivity, pageId: Int, reportStats: Boolean) {
        // An id outside 0 to 6 matches no branch, and the call does nothing.
        when (pageId) {
            0 -> {
                // Stats for permission-gated pages are logged before the prompt, so they are
                // recorded even when the user then denies access.
                if (reportStats) PictureLog.logComic()
                requestPermission(context) {
                    // The source tag is written inside the granted block, right before the launch,
                    // so it changes only when the album really opens and can read it.
                    PictureSourceLog.pendingShowFrom = "comic_main"
                    AlbumActivity.launch(context, Entry.ANIM, showTitle = true)
                }
            }

            1 -> {
                if (reportStats) {
                    PictureLog.logAdd("cutout")
                    PictureLog.logCutout()
                }
                requestPermission(context) {
                    PictureSourceLog.pendingShowFrom = "cutout"
                    CutoutLog.pendingFrom = "main"
                    // Cutout is the only album entry that shows the selection guide.
                    AlbumActivity.launchWithGuide(
                        context,
                        Entry.CUT,
                        showTitle = true,
                        showGuide = true
                    )
                }
            }

            2 -> {
                if (reportStats) {
                    PictureLog.logAdd("puzzle")
                    PictureLog.logPuzzle()
                }
                requestPermission(context) {
                    PictureSourceLog.pendingShowFrom = "puzzle"
                    AlbumMultiSelectActivity.start(context)
                }
            }

            3 -> {
                // Opens with no permission request and no source tag; the stat is logged after the
                // start call.
                context.startActivity(Intent(context, MaterialLibActivity::class.java))
                if (reportStats) PictureLog.logReplace()
            }

            4 -> {
                if (reportStats) {
                    PictureLog.logAdd("edit")
                    PictureLog.logEdit()
                }
                requestPermission(context) {
                    PictureSourceLog.pendingShowFrom = "edit"
                    AlbumActivity.launch(context, Entry.EDIT, showTitle = true)
                }
            }

            5 -> {
                // Group photo and blur open the album with no permission request, so the tag is
                // set unconditionally.
                PictureSourceLog.pendingShowFrom = "group_photo"
                AlbumActivity.launch(context, Entry.MULTI_USER, showTitle = true)
                if (reportStats) PictureLog.logGroupPhoto()
            }

            6 -> {
                PictureSourceLog.pendingShowFrom = "blur"
                AlbumActivity.launch(context, Entry.BOKEH, showTitle = true)
                if (reportStats) PictureLog.logBlur()
            }
        }
    }

    override fun switchPage(context: FragmentActivity, pageId: Int) {
        // Set before navigating, so the guide counts as shown even when a denied permission stops
        // the page from opening.
        HotGuideDialog.guideShown = true
        openPage(context, pageId, reportStats = true)
    }
}
