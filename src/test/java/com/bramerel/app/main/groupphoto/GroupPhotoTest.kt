/*
 * Drives the album's multi-person entry end to end under Robolectric, with native graphics so the
 * saved picture holds real pixels. A first photo is picked in the album and cut out by the clip
 * screen. The group screen then opens with that person over a background. A second photo is picked
 * from the group screen's own photo list and cut out the same way, and confirming saves the
 * composite to the result screen. clipFor is the hand-off used both times, because the album and
 * the group screen each start the clip screen for a result and only go on once it is delivered
 * back.
 */
package com.bramerel.app.main.groupphoto

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoAdapter
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.groupphoto.view.MPLayerCopyView
import com.bramerel.app.main.make.ClipHumanBodyActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.view.GroupPhotoBottomView
import com.huantansheng.easyphotos.models.album.entity.Photo
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The group photo the album's MULTI_USER entry opens: two cut-out people on a background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupPhotoTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the clip screen host started and hands its result back to host. */
    private fun clipFor(host: Activity) {
        // nextStartedActivityForResult consumes the pending request, so this runs once per tap
        // that started the clip screen. The clip screen is built from that same intent and runs
        // until it finishes itself. Its result code and intent are then handed to host as if the
        // system had returned them.
        val request = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(ClipHumanBodyActivity::class.java.name, request.component!!.className)
        val clip = Robolectric.buildActivity(ClipHumanBodyActivity::class.java, request).setup()
        settle { clip.get().isFinishing }
        shadowOf(host).receiveResult(request, shadowOf(clip.get()).resultCode, shadowOf(clip.get()).resultIntent)
        // The clip controller is torn down here, so callers only keep the host.
        clip.pause().stop().destroy()
    }

    /**
     * The row is the photo's index among the adapter's items, matched by absolute path.
     * indexOfFirst gives -1 while the photo isn't listed, which is why callers settle on its
     * presence before tapping.
     */
    private fun RecyclerView.tapPhoto(host: Activity, file: File) =
        tap(host, (adapter as ItemListAdapter<*, *>).items.indexOfFirst { (it as? Photo)?.path == file.absolutePath })

    /**
     * Only person layers that already hold a bitmap are counted, so a layer whose cut-out hasn't
     * loaded yet doesn't count as a person.
     */
    private fun people(layers: MPLayerCopyView) = layers.layerItems.count { it.type() == ObjEnum.OBJ_PERSON && it.bitmap != null }

    @Test
    fun twoPeopleOnABackgroundAreSavedToTheResultPage() {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val first = TestMediaStore.addPerson("DCIM/Camera", "first.png", 0xFF0000)
        val second = TestMediaStore.addPerson("DCIM/Camera", "second.png", 0x0000FF, daysAgo = 1)

        val album = Robolectric.buildActivity(AlbumActivity::class.java, Intent(app, AlbumActivity::class.java).putExtra(PhotoConst.KEY_ENTRY, Entry.MULTI_USER)).setup()
        val pager = album.get().findViewById<ViewPager2>(R.id.viewPager)
        // The album fills its pages asynchronously, so page 0 is polled until it lists the first
        // photo.
        settle { pager.pageList(album.get(), 0)?.let { list -> (list.adapter as PhotoAdapter).items.any { it.path == first.absolutePath } } == true }
        pager.pageList(album.get(), 0)!!.tapPhoto(album.get(), first)
        clipFor(album.get())

        // Once the clip result has come back, the album has started the group screen, and that
        // intent builds it.
        val group = Robolectric.buildActivity(GroupPhotoActivity::class.java, shadowOf(album.get()).nextStartedActivity).setup()
        val page = group.get()
        page.layOut()
        val layers = page.findViewById<MPLayerCopyView>(R.id.layer_view)
        // The group screen is ready once it shows the first person and a background layer.
        settle { people(layers) == 1 && layers.backgroundLayerItem != null }

        val bottom = page.findViewById<GroupPhotoBottomView>(R.id.bottom_view)
        val list = bottom.findViewById<RecyclerView>(R.id.recycler_view)
        // Tapping the bottom list's last item puts a photo picker in fl_transform. Its pager's
        // page 0 is waited on the same way as the album's.
        list.tap(page, list.adapter!!.itemCount - 1)
        val folders = page.findViewById<FrameLayout>(R.id.fl_transform).getChildAt(0).findViewById<ViewPager2>(R.id.view_pager)
        settle { folders.pageList(page, 0)?.let { (it.adapter as ItemListAdapter<*, *>).items.any { p -> (p as? Photo)?.path == second.absolutePath } } == true }
        folders.pageList(page, 0)!!.tapPhoto(page, second)
        clipFor(page)
        // The second cut-out, delivered back through clipFor, must make two person layers.
        settle { people(layers) == 2 }

        bottom.findViewById<ImageView>(R.id.imageConfirm).performClick()
        // Confirming finishes the group screen, and the next started activity is the result page.
        settle { page.isFinishing }
        val result = shadowOf(page).nextStartedActivity
        assertEquals(PuzzleResultActivity::class.java.name, result.component!!.className)
        val saved = BitmapFactory.decodeFile(result.getStringExtra(PuzzleResultActivity.KEY_PATH))
        assertEquals(layers.width, saved.width)
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        // With alpha masked off, each person's fill value must appear somewhere in the saved file,
        // so both person layers were drawn into it.
        assertTrue(pixels.any { it and 0xFFFFFF == 0xFF0000 } && pixels.any { it and 0xFFFFFF == 0x0000FF })
        album.pause().stop().destroy()
        group.pause().stop().destroy()
    }
}
