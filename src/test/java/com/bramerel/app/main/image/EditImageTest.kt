/*
 * Exercises the image editor and the screens the album's entries open, under Robolectric with
 * native graphics, so bitmaps are really drawn and compared pixel by pixel. pickInAlbum seeds one
 * photo in the test media store and taps it in the album opened with a given entry, returning the
 * intent the album starts. openEditor builds the editor from that intent. applyTool opens a menu
 * tool, runs a gesture, applies it and returns a copy of the new main image read from the
 * ImageEditMgr. changed counts pixels that differ beyond a tolerance, and assertWatermarked uses
 * it to check that only the bottom-right corner differs. Saved files are read back from
 * DCIM/Camera.
 */
package com.bramerel.app.main.image

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.base.AppModuleFactory
import app.edit.ImageEditMgr
import app.test.TestApplication
import app.test.TestMediaStore
import app.test.settle
import app.test.layOut
import app.test.pageList
import app.test.tap
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.animefilter.AnimFilterActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoAdapter
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.image.crop.CropImageView
import com.bramerel.app.main.image.sticker.StickerView
import com.bramerel.app.main.make.ClipHumanBodyActivity
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.make.ModifyClipActivity
import com.bramerel.app.main.make.view.ModifyClipView
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The image editor and its tools, opened from the album's entries (pictures drawn for real). */
@RunWith(RobolectricTestRunner::class)
// the screen that layOut() lays the views out on, so the host's own layout passes agree with it
@Config(application = TestApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditImageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The tests read mainImage and menuItems from this manager and wait on it, rather than on the
     * editor's views, to know when a picture has been loaded or replaced.
     */
    private val mgr = AppModuleFactory.getInstance().createInstance(ImageEditMgr::class.java)

    /** A photo of width x height (or the picture given) picked in the album opened with entry; the intent the album starts. */
    private fun pickInAlbum(entry: Entry, picture: BufferedImage? = null, width: Int = 120, height: Int = 90): Intent {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The file is created at the requested size, or at the picture's size when one is given.
        // The picture's own pixels are then written over it as PNG.
        val photo = TestMediaStore.addPhoto("DCIM/Camera", "edit.png", 0, picture?.width ?: width, picture?.height ?: height)
        picture?.let { ImageIO.write(it, "png", photo) }
        val album = Robolectric.buildActivity(AlbumActivity::class.java, Intent(app, AlbumActivity::class.java).putExtra(PhotoConst.KEY_ENTRY, entry)).setup()
        val pager = album.get().findViewById<ViewPager2>(R.id.viewPager)
        // Gives -1 while page 0 doesn't exist yet or doesn't list the photo, so the settle below
        // polls until the album has loaded it.
        fun index() = pager.pageList(album.get(), 0)?.let { list -> (list.adapter as? PhotoAdapter)?.items?.indexOfFirst { it.path == photo.absolutePath } } ?: -1
        settle { index() >= 0 }
        pager.pageList(album.get(), 0)!!.tap(album.get(), index())
        // The started intent is taken before the album is destroyed, leaving callers only the
        // screen it opened.
        val started = shadowOf(album.get()).nextStartedActivity
        album.pause().stop().destroy()
        return started
    }

    /** The editor the album's EDIT entry starts for a width x height photo, its picture loaded and laid out. */
    private fun openEditor(width: Int = 120, height: Int = 90): ActivityController<EditImageActivity> {
        val started = pickInAlbum(Entry.EDIT, null, width, height)
        assertEquals(EditImageActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(EditImageActivity::class.java, started).setup()
        // The picture loads asynchronously, so layOut runs only once mainImage exists and the
        // views measure against it.
        settle { mgr.mainImage != null }
        editor.get().layOut()
        return editor
    }

    /** Taps the editor's menu item of the given type. */
    private fun openTool(activity: EditImageActivity, type: Int) {
        val menu = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_menu)
        // The row tapped is the item's index in mgr.menuItems whose menuType equals type.
        menu.tap(activity, mgr.menuItems.indexOfFirst { (it as com.bramerel.app.bean.ImageMenuItem).menuType == type })
    }

    /** Opens the tool, lays it out, runs edit and applies the tool; the picture it leaves. */
    private fun applyTool(activity: EditImageActivity, type: Int, edit: () -> Unit = {}): Bitmap {
        // Kept so the settle below can spot the replacement by identity, since a tool may leave a
        // picture of the same size.
        val before = mgr.mainImage
        openTool(activity, type)
        // The apply button only exists while the tool's panel is shown. layOut then sizes that
        // panel before any finger touches it.
        settle { activity.findViewById<View>(R.id.fl_apply)?.isShown == true }
        activity.layOut()
        // what the tool posts for its first frame (the crop frame) runs before the finger
        shadowOf(Looper.getMainLooper()).idle()
        edit()
        activity.findViewById<View>(R.id.fl_apply).performClick()
        // A tool is done when mainImage is a new object and fl_apply has left the hierarchy.
        settle { mgr.mainImage !== before && activity.findViewById<View>(R.id.fl_apply) == null }
        return picture()
    }

    /** A copy of the editor's picture (the editor may free the one it replaces). */
    private fun picture() = mgr.mainImage!!.copy(Bitmap.Config.ARGB_8888, false)

    /** A finger drawn across view from (x0, y0) to (x1, y1), in the view's coordinates. */
    private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        // All four events share one timestamp. The two moves go halfway and then to the end, so a
        // drag from (0, 10) to (100, 10) sends down at x 0, moves at 50 and 100, and up at 100.
        val time = SystemClock.uptimeMillis()
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)) {
            val event = MotionEvent.obtain(time, time, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** How many pixels of a and b differ in the part from (x0, y0) to (x1, y1) (by more than 24 in a channel). */
    private fun changed(a: Bitmap, b: Bitmap, x0: Int = 0, y0: Int = 0, x1: Int = a.width, y1: Int = a.height): Int {
        var count = 0
        for (y in y0 until y1) for (x in x0 until x1) {
            val p = a.getPixel(x, y)
            val q = b.getPixel(x, y)
            // The shifts 24, 16, 8 and 0 pick alpha, red, green and blue. A pixel counts when any
            // channel differs by more than 24: blue values 0x30 and 0x50 differ by 32 and count,
            // while 0x30 and 0x40 differ by 16 and don't.
            if (listOf(24, 16, 8, 0).any { Math.abs((p ushr it and 0xFF) - (q ushr it and 0xFF)) > 24 }) count++
        }
        return count
    }

    /** The newest picture saved to the camera folder. */
    private fun lastSaved(): Bitmap = BitmapFactory.decodeFile(
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles()!!
            .filter { it.name.endsWith(".jpg") }.maxByOrNull { it.lastModified() }!!.path
    )

    /** marked is plain with the watermark in its bottom right corner and nothing else changed. */
    private fun assertWatermarked(plain: Bitmap, marked: Bitmap) {
        assertEquals(plain.width to plain.height, marked.width to marked.height)
        // The corner starts at two thirds: for 360x240 it is x 240, y 160. The full-width band
        // above y and the left part below it must be identical, and the corner must differ in more
        // than 10 pixels.
        val x = plain.width * 2 / 3
        val y = plain.height * 2 / 3
        assertEquals(0, changed(plain, marked, 0, 0, plain.width, y) + changed(plain, marked, 0, y, x, plain.height))
        assertTrue(changed(plain, marked, x, y, plain.width, plain.height) > 10)
    }

    @Test
    fun aPhotoTurnedCroppedWithAStickerAndTextIsSavedWithTheWatermark() {
        // The camera folder is emptied first, so lastSaved finds only this test's file.
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").deleteRecursively()
        val editor = openEditor(480, 360)
        val activity = editor.get()
        // On a 480x360 photo, type 7 leaves a picture 360 wide.
        assertEquals(360, applyTool(activity, 7).width)
        val cropped = applyTool(activity, 4) {
            val crop = activity.findViewById<CropImageView>(R.id.view_crop)
            val rect = crop.cropRect
            // The crop rectangle's bottom-right corner is dragged to its centre. The assertions
            // then expect both sides halved, 360x480 to about 180x240, within a pixel.
            drag(crop, rect.right, rect.bottom, rect.centerX(), rect.centerY())
        }
        assertEquals(180f, cropped.width.toFloat(), 1f)
        assertEquals(240f, cropped.height.toFloat(), 1f)
        val stuck = applyTool(activity, 3) {
            val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
            // Page 0 is waited on until it holds more than one item. The first item of view type 0
            // is the one tapped, skipping rows of other types.
            settle { (pager.pageList(activity, 0)?.adapter?.itemCount ?: 0) > 1 }
            val grid = pager.pageList(activity, 0)!!
            grid.tap(activity, (0 until grid.adapter!!.itemCount).first { grid.adapter!!.getItemViewType(it) == 0 })
            val stickers = activity.findViewById<StickerView>(R.id.view_sticker_image)
            settle { stickers.bank.isNotEmpty() }
            // its corner handle pulled out to ten times its size
            val sticker = stickers.bank.values.first().bitmap
            // The sticker is taken as centred in the view, so the drag starts at its bottom-right
            // corner, half its size from the centre, and ends five sizes out.
            val (cx, cy) = stickers.width / 2f to stickers.height / 2f
            drag(stickers, cx + sticker.width / 2f, cy + sticker.height / 2f, cx + sticker.width * 5f, cy + sticker.height * 5f)
        }
        // The enlarged sticker must change more than 500 pixels of the cropped picture.
        assertTrue(changed(cropped, stuck) > 500)
        val written = applyTool(activity, 6)
        // Type 6 must change more than 20 pixels of the stickered picture.
        assertTrue(changed(stuck, written) > 20)
        activity.findViewById<TextView>(R.id.tv_save).performClick()
        // Saving runs asynchronously, so the test waits until the result page has been started.
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        val result = shadowOf(activity).nextStartedActivity
        assertEquals(PuzzleResultActivity::class.java.name, result.component!!.className)
        // The copy without a watermark keeps the edited size. The camera copy and the KEY_PATH
        // file must both equal the edited picture except for the watermark corner.
        val clean = BitmapFactory.decodeFile(result.getStringExtra(PuzzleResultActivity.PATH_NO_WATERMARK))
        assertEquals(written.width to written.height, clean.width to clean.height)
        assertWatermarked(written, lastSaved())
        assertWatermarked(written, BitmapFactory.decodeFile(result.getStringExtra(PuzzleResultActivity.KEY_PATH)))
        editor.pause().stop().destroy()
    }

    @Test
    fun mosaicAndBrushStrokesGoIntoThePicture() {
        val editor = openEditor(480, 360)
        val activity = editor.get()
        val paint = activity.findViewById<View>(R.id.view_paint)
        val source = picture()
        // The stroke runs horizontally at mid height, from 10% to 90% of the paint view's width.
        val stroke = { drag(paint, paint.width * 0.1f, paint.height / 2f, paint.width * 0.9f, paint.height / 2f) }
        val middle = source.height / 2
        val mosaic = applyTool(activity, 9, stroke)
        // Rows middle-2 to middle+1 must hold more changed pixels than one row's width, while the
        // top 10 rows stay identical, so only the stroke's band was altered.
        assertTrue(changed(source, mosaic, 0, middle - 2, source.width, middle + 2) > source.width)
        assertEquals(0, changed(source, mosaic, 0, 0, source.width, 10))
        val brushed = applyTool(activity, 2, stroke)
        // The second tool is compared against the first tool's output, not the source, so each
        // stroke is checked on its own.
        assertTrue(changed(mosaic, brushed, 0, middle - 2, source.width, middle + 2) > source.width)
        assertEquals(0, changed(mosaic, brushed, 0, 0, source.width, 10))
        editor.pause().stop().destroy()
    }

    @Test
    fun aPersonIsCutOutAndTheCutoutRefinedWithTheEraser() {
        val picture = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
        val random = java.util.Random(7)
        // The person is a flat block spanning x 150 to 249 and y 50 to 249. Every backdrop pixel
        // gets 0 to 7 added to each channel by the seeded random, so the backdrop isn't one flat
        // color.
        for (y in 0 until 300) for (x in 0 until 400) {
            val inside = x in 150 until 250 && y in 50 until 250
            picture.setRGB(x, y, if (inside) 0x304050 else 0xC8DCF0 + random.nextInt(8) * 0x010101)
        }
        val started = pickInAlbum(Entry.CUT, picture)
        val clip = Robolectric.buildActivity(ClipHumanBodyActivity::class.java, started).setup()
        settle { shadowOf(clip.get()).peekNextStartedActivity() != null }
        val modifyIntent = shadowOf(clip.get()).nextStartedActivity
        assertEquals(ModifyClipActivity::class.java.name, modifyIntent.component!!.className)
        val cutout = BitmapFactory.decodeFile(modifyIntent.getStringExtra("path_clip_portrait"))
        assertEquals(0xFF, Color.alpha(cutout.getPixel(200, 150)))
        // Points left of the block and above it must be fully transparent in the cut-out, while
        // its centre is opaque.
        assertEquals(0, Color.alpha(cutout.getPixel(50, 150)) + Color.alpha(cutout.getPixel(200, 20)))
        clip.pause().stop().destroy()

        val modify = Robolectric.buildActivity(ModifyClipActivity::class.java, modifyIntent).setup()
        val activity = modify.get()
        val view = activity.findViewById<ModifyClipView>(R.id.modifyClipView)
        // The layout runs inside the poll as well, since the view's origin bitmap may only be set
        // once the view has been laid out.
        settle { activity.layOut(); view.bmpOrigin != null }
        activity.layOut()
        activity.findViewById<View>(R.id.imageEraser).performClick()
        // the eraser across the person's head
        val top = view.height * 50 / 300
        drag(view, 0f, top + 10f, view.width.toFloat(), top + 10f)
        activity.findViewById<View>(R.id.imageConfirm).performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val make = shadowOf(activity).nextStartedActivity
        assertEquals(MakePictureActivity::class.java.name, make.component!!.className)
        val info = make.getSerializableExtra("portrait_info") as PortraitInfo
        // After erasing, the portrait's top must sit more than 20 below the block's first row, and
        // its bottom must stay within 3 of row 250 scaled to the view. On failure the message
        // prints the three values.
        assertTrue("${info.top} ${info.bottom} ${view.height}", info.top > top + 20 && Math.abs(info.bottom - view.height * 250 / 300) < 3)
        modify.pause().stop().destroy()
    }

    @Test
    fun theAnimeFilterPreviewsTheFilteredPhotoAndSavesItWithTheWatermark() {
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").deleteRecursively()
        val started = pickInAlbum(Entry.ANIM)
        assertEquals(AnimFilterActivity::class.java.name, started.component!!.className)
        val source = BitmapFactory.decodeFile(started.getStringExtra(AnimFilterActivity.EXTRA_CURRENT_BITMAP_URL))
        val controller = Robolectric.buildActivity(AnimFilterActivity::class.java, started).setup()
        val activity = controller.get()
        val preview = activity.findViewById<ImageView>(R.id.iv_current)
        fun shown() = (preview.drawable as BitmapDrawable).bitmap
        // The preview counts as filtered once more than half its pixels differ from the source,
        // and that bitmap is kept as the expected output.
        settle { changed(shown(), source) > source.width * source.height / 2 }
        val filtered = shown()
        activity.findViewById<View>(R.id.fl_apply).performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        val result = shadowOf(activity).nextStartedActivity
        assertEquals(PuzzleResultActivity::class.java.name, result.component!!.className)
        assertWatermarked(filtered, lastSaved())
        // The copy without a watermark must equal the previewed filter result pixel for pixel.
        assertEquals(0, changed(filtered, BitmapFactory.decodeFile(result.getStringExtra(PuzzleResultActivity.PATH_NO_WATERMARK))))
        controller.pause().stop().destroy()
    }

    @Test
    fun backAsksToGiveUpAndYesLeavesTheEditor() {
        val editor = openEditor()
        editor.get().onBackPressed()
        // Back doesn't leave at once. It shows a GiveupDialog, and only its yes button finishes
        // the editor and dismisses the dialog.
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
        // Type 7 on the 120x90 default photo gives width 90, so width alone tells the two states
        // apart.
        settle { mgr.mainImage!!.width == 90 }
        activity.findViewById<View>(R.id.iv_last).performClick()
        assertEquals(120, mgr.mainImage!!.width)
        activity.findViewById<View>(R.id.iv_next).performClick()
        assertEquals(90, mgr.mainImage!!.width)
        // After redoing the only edit there is nothing left to redo, so iv_next is disabled.
        assertTrue(!activity.findViewById<View>(R.id.iv_next).isEnabled)
        // an edit made after an undo replaces the undone one: undo goes back to the picture before
        activity.findViewById<View>(R.id.iv_last).performClick()
        openTool(activity, 7)
        activity.findViewById<View>(R.id.fl_apply).performClick()
        settle { mgr.mainImage!!.width == 90 }
        activity.findViewById<View>(R.id.iv_last).performClick()
        // A single undo after the new edit returns to width 120.
        assertEquals(120, mgr.mainImage!!.width)
        editor.pause().stop().destroy()
    }
}
