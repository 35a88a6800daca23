/*
 * Opens the photo viewer the way the result page does, starting from a saved photo. It checks that
 * the newer of two seeded camera photos is shown first, that it can be renamed through the
 * more-menu dialog, and that it can be deleted through the confirm dialog. The counter reading
 * "1/2" and then "1/1" confirms both the ordering and that deletion shrinks the list.
 */
package com.bramerel.app.main.pictake

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.test.TestApplication
import app.test.TestMediaStore
import app.test.idleUntil
import com.bramerel.app.R
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The camera-roll viewer the result page opens: a saved photo viewed, renamed, then deleted. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = TestApplication::class)
class PhotoShowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aSavedPhotoIsViewedRenamedAndDeleted() {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The newest photo; older.png is dated two days back, so the viewer lists saved.png at
        // index 0.
        val saved = TestMediaStore.addPhoto("DCIM/Camera", "saved.png")
        TestMediaStore.addPhoto("DCIM/Camera", "older.png", daysAgo = 2)

        // A plain activity whose only role is to start the result page; its next started intent is
        // then used to build that page.
        val editor = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Passes the same path as both the clean and the marked image, with no watermark image.
        PuzzleResultActivity.start(editor, saved.absolutePath, null, saved.absolutePath)
        val result = Robolectric.buildActivity(PuzzleResultActivity::class.java, shadowOf(editor).nextStartedActivity).setup()
        result.get().findViewById<View>(R.id.tvPhotoShow).performClick()
        val show = Robolectric.buildActivity(PhotoShowActivity::class.java, shadowOf(result.get()).nextStartedActivity).setup()
        val page = show.get()
        val count = page.findViewById<TextView>(R.id.tv_count)
        // The counter reads position/total; this waits until both photos are loaded.
        idleUntil { count.text.toString() == "1/2" }
        assertEquals(saved.absolutePath, page.getPhoto(0)!!.path)

        page.findViewById<View>(R.id.iv_more).performClick()
        // The more button opens a dialog whose rename entry opens a second one; each
        // getLatestDialog call picks the dialog most recently shown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_reset_name).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.tv_edit).setText("holiday")
            findViewById<View>(R.id.tv_yes).performClick()
        }
        // The rename keeps the folder and the extension: saved.png becomes holiday.png beside it.
        val renamed = File(saved.parentFile, "holiday.png")
        assertTrue(renamed.isFile && !saved.exists())
        assertEquals(renamed.name, page.getPhoto(0)!!.name)

        page.findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        assertFalse(renamed.exists())
        // Only older.png remains after the delete, so the counter drops to 1/1.
        assertEquals("1/1", count.text.toString())
        show.pause().stop().destroy()
        result.pause().stop().destroy()
    }
}
