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
     * Runs blcok only when every requested permission is granted; on denial nothing happens and no
     * callback reports it.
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
        // Unknown page ids fall through without navigating or logging.
        when (pageId) {
            0 -> {
                if (reportStats) PictureLog.instance.logComic()
                requestPermission(context) {
                    // The pending source is set only after permission is granted, so a denied
                    // request leaves it unchanged.
                    PictureSourceLog.instance.setPendingShowFrom("comic_main")
                    AlbumActivity.start(context, Entry.ANIM, useNewMainPage = true)
                }
            }

            1 -> {
                if (reportStats) {
                    PictureLog.instance.logAdd("cutout")
                    PictureLog.instance.logCutout()
                }
                requestPermission(context) {
                    PictureSourceLog.instance.setPendingShowFrom("cutout")
                    CutoutLog.instance.setPendingFrom("main")
                    // Cutout is the only album entry that asks to preselect the latest photo.
                    AlbumActivity.startWithOptions(
                        context,
                        Entry.CUT,
                        useNewMainPage = true,
                        autoSelectLatestPhoto = true
                    )
                }
            }

            2 -> {
                if (reportStats) {
                    PictureLog.instance.logAdd("puzzle")
                    PictureLog.instance.logPuzzle()
                }
                requestPermission(context) {
                    PictureSourceLog.instance.setPendingShowFrom("puzzle")
                    AlbumMultiSelectActivity.start(context)
                }
            }

            3 -> {
                // The material library opens without a permission request, and its stat is logged
                // after the launch rather than before.
                context.startActivity(Intent(context, MaterialLibActivity::class.java))
                if (reportStats) PictureLog.instance.logReplace()
            }

            4 -> {
                if (reportStats) {
                    PictureLog.instance.logAdd("edit")
                    PictureLog.instance.logEdit()
                }
                requestPermission(context) {
                    PictureSourceLog.instance.setPendingShowFrom("edit")
                    AlbumActivity.start(context, Entry.EDIT, useNewMainPage = true)
                }
            }

            5 -> {
                // Group photo and blur skip the permission request and go straight to the album.
                PictureSourceLog.instance.setPendingShowFrom("group_photo")
                AlbumActivity.start(context, Entry.MULTI_USER, useNewMainPage = true)
                if (reportStats) PictureLog.instance.logGroupPhoto()
            }

            6 -> {
                PictureSourceLog.instance.setPendingShowFrom("blur")
                AlbumActivity.start(context, Entry.BOKEH, useNewMainPage = true)
                if (reportStats) PictureLog.instance.logBlur()
            }
        }
    }

    override fun switchPage(context: FragmentActivity, pageId: Int) {
        // Marks the guide as shown before navigating, so switching pages also dismisses the hot
        // guide.
        HotGuideDialog.setGuideShown(manual = true)
        // Page switches always report stats, unlike direct enterPage calls that may pass false.
        openPage(context, pageId, reportStats = true)
    }
}
