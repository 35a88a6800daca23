/*
 * Runs the puzzle flow from picking to result. Two seeded photos are tapped in the multi-select
 * album, and the start button opens the puzzle editor. Saving there must start the result page
 * with two non-empty files. Waiting for the second photo's index makes sure both are listed before
 * tapping. The editor's piece count must reach two before the layout and the save.
 */
package com.bramerel.app.main.puzzle

import android.Manifest
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import app.test.TestApplication
import app.test.TestMediaStore
import app.test.idleUntil
import app.test.layOut
import app.test.pageList
import app.test.tap
import app.ui.adapter.ItemListAdapter
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.models.puzzle.PuzzleView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The puzzle, from the multi-picker the photo home's puzzle entry opens to the result page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PuzzleTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun twoPickedPhotosMakeAPuzzleThatIsSavedAndShownOnTheResultPage() {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // p1 is dated a day back and p2 is today's; seeing p2 in the list is the cue that loading
        // is done.
        val photos = listOf(TestMediaStore.addPhoto("DCIM/Camera", "p1.png", daysAgo = 1), TestMediaStore.addPhoto("DCIM/Camera", "p2.png"))

        AlbumMultiSelectActivity.start(app)
        val picker = Robolectric.buildActivity(AlbumMultiSelectActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val pager = picker.get().findViewById<ViewPager2>(R.id.viewPager)
        // Position of the file among the list's Photo items, or -1 while it is absent.
        fun index(list: RecyclerView, file: File) =
            (list.adapter as ItemListAdapter<*, *>).items.indexOfFirst { (it as Photo).path == file.absolutePath }
        idleUntil { pager.pageList(picker.get(), 0)?.let { index(it, photos[1]) >= 0 } == true }
        val grid = pager.pageList(picker.get(), 0)!!
        // Taps p1 and then p2, so the picking order follows the list of files.
        photos.forEach { grid.tap(picker.get(), index(grid, it)) }
        picker.get().findViewById<TextView>(R.id.textStart).performClick()

        val puzzle = Robolectric.buildActivity(CMPuzzleActivity::class.java, shadowOf(picker.get()).nextStartedActivity).setup()
        val view = puzzle.get().findViewById<PuzzleView>(R.id.puzzle_view)
        // The pieces are filled in after setup; the layout then gives the view a size before save
        // renders it.
        idleUntil { view.pieceCount == 2 }
        puzzle.get().layOut()
        puzzle.get().findViewById<TextView>(R.id.tv_save).performClick()
        // Saving ends with the editor finishing itself, after which its started intent is the
        // result page.
        idleUntil { puzzle.get().isFinishing }

        val result = shadowOf(puzzle.get()).nextStartedActivity
        assertEquals(PuzzleResultActivity::class.java.name, result.component!!.className)
        val clean = File(result.getStringExtra(PuzzleResultActivity.PATH_NO_WATERMARK)!!)
        val marked = File(result.getStringExtra(PuzzleResultActivity.KEY_PATH)!!)
        assertTrue(clean.length() > 0 && marked.length() > 0)
        // The marked file is expected under a path containing "AlbumBuilder".
        assertTrue(marked.absolutePath.contains("AlbumBuilder"))
        picker.pause().stop().destroy()
        puzzle.pause().stop().destroy()
    }
}
