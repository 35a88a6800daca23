/*
 * Drives the cut-out flow end to end under Robolectric. A person photo seeded in the test media
 * store is tapped in the album opened with the cut entry. It then passes through the clip and
 * modify screens and reaches the composition editor. There the person layer is dragged, then
 * turned by its rotate handle, and the watermark is swapped for "official_1" through its selector.
 * Saving must start the result page with two differing files. Each screen's next started intent
 * builds the following controller, so the steps must run in this order, and all four controllers
 * are torn down at the end.
 */
package com.bramerel.app.main.make

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.test.TestApplication
import app.test.TestMediaStore
import app.test.layOut
import app.test.pageList
import app.test.settle
import app.test.tap
import app.ui.adapter.ItemListAdapter
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoAdapter
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.make.view.MPLayerView
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The composition editor from the album's cut-out entry: the person cut out, placed, watermarked, saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakePictureTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sends a full gesture: down, two moves, then up, with rising event times of 0, 10, 20 and 30
     * ms, so move handling sees an intermediate point. For dx = 100 the moves land at x + 50 and
     * then x + 100, and the up repeats the final point.
     */
    private fun View.drag(x: Float, y: Float, dx: Float, dy: Float) {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    @Test
    fun theCutOutPersonIsMovedTurnedWatermarkedAndSaved() {
        // Installed before any photo is added and before the album starts, since the album lists
        // what this store holds.
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = TestMediaStore.addPerson("DCIM/Camera", "me.png", 0xFF0000)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, Intent(app, AlbumActivity::class.java).putExtra(PhotoConst.KEY_ENTRY, Entry.CUT)).setup()
        val pager = album.get().findViewById<ViewPager2>(R.id.viewPager)
        // Position of the seeded photo in the first page's list, or -1 while that page or the item
        // is not there yet; settle polls it until it turns non-negative.
        fun index() = pager.pageList(album.get(), 0)?.let { list -> (list.adapter as PhotoAdapter).items.indexOfFirst { it.path == photo.absolutePath } } ?: -1
        settle { index() >= 0 }
        pager.pageList(album.get(), 0)!!.tap(album.get(), index())
        // Read from the album's shadow only after the tap, because the tap is what starts the clip
        // screen.
        val clip = Robolectric.buildActivity(ClipHumanBodyActivity::class.java, shadowOf(album.get()).nextStartedActivity).setup()
        // The clip screen finishes itself when its work is done, and only then has its intent for
        // the modify screen been started.
        settle { clip.get().isFinishing }
        val modify = Robolectric.buildActivity(ModifyClipActivity::class.java, shadowOf(clip.get()).nextStartedActivity).setup()
        // Lays out, drains the main looper so posted work runs, then lays out again, so the
        // confirm click acts on a fully laid-out screen.
        modify.get().layOut()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        modify.get().layOut()
        modify.get().findViewById<View>(R.id.imageConfirm).performClick()
        settle { modify.get().isFinishing }

        val make = Robolectric.buildActivity(MakePictureActivity::class.java, shadowOf(modify.get()).nextStartedActivity).setup()
        val page = make.get()
        page.layOut()
        val layers = page.findViewById<MPLayerView>(R.id.layerView)
        // Waits for both the person layer's bitmap and the watermark layer, since later steps read
        // both.
        settle { layers.layerItems.any { it.type() == ObjEnum.OBJ_PERSON && it.bitmap != null } && layers.currentLIWatermark != null }
        val person = layers.layerItems.single { it.type() == ObjEnum.OBJ_PERSON }

        // A copy, because drawRect is the live rect the view changes; the copy keeps the position
        // from before the drag.
        val placed = RectF(person.drawRect)
        layers.drag(placed.centerX(), placed.centerY(), 100f, 60f)
        // A drag from the person's centre by (100, 60) must move the centre by exactly that,
        // within half a pixel.
        assertEquals(placed.centerX() + 100f, person.drawRect.centerX(), 0.5f)
        assertEquals(placed.centerY() + 60f, person.drawRect.centerY(), 0.5f)
        val moved = RectF(person.drawRect)
        // Dragging the rotate handle both turns and scales: the rotation leaves zero and the width
        // differs from the moved rect's.
        val handle = person.rotateArea()
        layers.drag(handle.centerX(), handle.centerY(), 60f, -30f)
        assertNotEquals(0f, person.rotation)
        assertNotEquals(moved.width(), person.drawRect.width())

        val mark = layers.currentLIWatermark!!.drawRect
        // Two zero-length drags on the watermark act as taps; the selector is then expected as the
        // first child of flTool.
        repeat(2) { layers.drag(mark.centerX(), mark.centerY(), 0f, 0f) }
        val selector = page.findViewById<FrameLayout>(R.id.flTool).getChildAt(0)
        val marks = selector.findViewById<RecyclerView>(R.id.rvWaterMark)
        // Returns -1 until the selector's list holds the entry named "official_1".
        fun official() = (marks.adapter as ItemListAdapter<*, *>).items.indexOfFirst { (it as WatermarkEntity).name == "official_1" }
        settle { official() >= 0 }
        marks.tap(page, official())
        selector.findViewById<View>(R.id.imageConfirm).performClick()
        assertEquals("official_1", layers.currentLIWatermark!!.watermarkInfo!!.name)

        // Saving finishes the editor, whose result intent carries the plain path and the
        // watermarked path.
        page.findViewById<View>(R.id.textSave).performClick()
        settle { page.isFinishing }
        val result = shadowOf(page).nextStartedActivity
        assertEquals(PuzzleResultActivity::class.java.name, result.component!!.className)
        val clean = java.io.File(result.getStringExtra(PuzzleResultActivity.PATH_NO_WATERMARK)!!)
        val marked = java.io.File(result.getStringExtra(PuzzleResultActivity.KEY_PATH)!!)
        // The watermarked output has the layer view's width, and its bytes must differ from the
        // plain copy.
        assertEquals(layers.width, BitmapFactory.decodeFile(marked.path).width)
        assertFalse(clean.readBytes().contentEquals(marked.readBytes()))
        assertTrue(BitmapFactory.decodeFile(clean.path).width > 0)
        // Torn down in the order the screens were opened.
        album.pause().stop().destroy()
        clip.pause().stop().destroy()
        modify.pause().stop().destroy()
        make.pause().stop().destroy()
    }
}
