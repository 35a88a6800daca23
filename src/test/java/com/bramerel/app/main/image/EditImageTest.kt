package com.bramerel.app.main.image

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.base.AppModuleFactory
import app.edit.ImageEditMgr
import app.test.TestApplication
import app.test.TestMediaStore
import app.test.layOut
import app.test.pageList
import app.test.tap
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoAdapter
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.make.GiveupDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The classic editor, opened from the album's EDIT entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class EditImageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mgr = AppModuleFactory.getInstance().createInstance(ImageEditMgr::class.java)

    /** Runs the main looper, its clock moving on, until condition holds. */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** A 120x90 photo picked in the album opened with entry; the intent the album starts. */
    private fun pickInAlbum(entry: Entry): Intent {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = TestMediaStore.addPhoto("DCIM/Camera", "edit.png")
        val album = Robolectric.buildActivity(AlbumActivity::class.java, Intent(app, AlbumActivity::class.java).putExtra(PhotoConst.KEY_ENTRY, entry)).setup()
        val pager = album.get().findViewById<ViewPager2>(R.id.viewPager)
        fun index() = pager.pageList(album.get(), 0)?.let { list -> (list.adapter as PhotoAdapter).items.indexOfFirst { it.path == photo.absolutePath } } ?: -1
        settle { index() >= 0 }
        pager.pageList(album.get(), 0)!!.tap(album.get(), index())
        val started = shadowOf(album.get()).nextStartedActivity
        album.pause().stop().destroy()
        return started
    }

    /** The editor the album's EDIT entry starts, its picture loaded and laid out. */
    private fun openEditor(): ActivityController<EditImageActivity> {
        val started = pickInAlbum(Entry.EDIT)
        assertEquals(EditImageActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(EditImageActivity::class.java, started).setup()
        settle { mgr.mainImage != null }
        editor.get().layOut()
        return editor
    }

    /** Taps the editor's menu item of the given type. */
    private fun openTool(activity: EditImageActivity, type: Int) {
        val menu = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_menu)
        menu.tap(activity, mgr.menuItems.indexOfFirst { (it as com.bramerel.app.bean.ImageMenuItem).menuType == type })
    }

    @Test
    fun backAsksToGiveUpAndYesLeavesTheEditor() {
        val editor = openEditor()
        editor.get().onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as GiveupDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.textYes)!!.performClick()
        settle { editor.get().isFinishing }
        assertTrue(!dialog.isShowing)
        editor.pause().stop().destroy()
    }

    @Test
    fun undoAndRedoStepThroughTheEdits() {
        val editor = openEditor()
        val activity = editor.get()
        openTool(activity, 7)
        activity.findViewById<View>(R.id.fl_apply).performClick()
        settle { mgr.mainImage!!.width == 90 }
        activity.findViewById<View>(R.id.iv_last).performClick()
        assertEquals(120, mgr.mainImage!!.width)
        activity.findViewById<View>(R.id.iv_next).performClick()
        assertEquals(90, mgr.mainImage!!.width)
        assertTrue(!activity.findViewById<View>(R.id.iv_next).isEnabled)
        editor.pause().stop().destroy()
    }
}
