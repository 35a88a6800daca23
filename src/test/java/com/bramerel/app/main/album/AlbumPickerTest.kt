/*
 * Fills TestMediaStore with photos of given folders and ages and starts the album screens with the
 * intents the photo screens use. It waits until the pager's lists show the files, taps rows and
 * checks what comes back in the result intent. setUp must install the media store and grant
 * storage read and write before any activity is built, since the pickers read the store on start.
 * Results are read from the activity's shadow, and pageList and tap reach the pager's pages and
 * their rows.
 */
package com.bramerel.app.main.album

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import app.album.picker.AlbumPicker
import app.base.AppModuleFactory
import app.editor.picker.PhotoPickContract
import app.test.TestApplication
import app.test.TestMediaStore
import app.test.idleUntil
import app.test.layOut
import app.test.pageList
import app.test.tap
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoGroup
import com.bramerel.app.bean.PhotoTitle
import com.huantansheng.easyphotos.models.album.entity.Photo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The album pickers over the device's media store, as the photo screens start them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AlbumPickerTest {
    /**
     * Robolectric's application for this test, used for intents and permission grants.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun photoAt(list: RecyclerView, path: String): Int {
        // Gives -1 while the page's adapter is not yet a PhotoAdapter, so idleUntil keeps polling
        // instead of failing on a cast.
        val items = (list.adapter as? PhotoAdapter)?.items ?: return -1
        // Title rows are skipped. The result is the adapter position tap needs, or -1 when the
        // path is absent.
        return items.indexOfFirst { it !is PhotoTitle && it.path == path }
    }

    @Test
    fun aPhotoPickedInTheAlbumComesBackThroughPhotoPickContract() {
        TestMediaStore.addPhoto("Pictures/Trips", "elsewhere.png", daysAgo = 3)
        TestMediaStore.addPhoto("DCIM/Camera", "older.png", daysAgo = 3)
        // The other two photos share beach.png's folder or its age, so the grid holds more than
        // one photo and photoAt must match the exact path.
        val wanted = TestMediaStore.addPhoto("DCIM/Camera", "beach.png", daysAgo = 1)
        val contract = PhotoPickContract()
        // The intent comes from the contract, as a caller builds it, so parseResult below reads
        // the keys the activity writes.
        val controller = Robolectric.buildActivity(AlbumActivity::class.java, contract.createIntent(app, PhotoPickContract.TYPE_ALBUM)).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // The ?.let with == true turns a missing page or list into false, so polling continues
        // until page 0 lists the wanted photo.
        idleUntil { pager.pageList(activity, 0)?.let { photoAt(it, wanted.absolutePath) >= 0 } == true }

        val grid = pager.pageList(activity, 0)!!
        // A single tap on a photo finishes the picker with it as the result; no confirm button is
        // pressed.
        grid.tap(activity, photoAt(grid, wanted.absolutePath))

        // The contract turns the code and intent into a photo. A null result fails at !! below.
        val picked = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(wanted.absolutePath, picked!!.path)
        controller.pause().stop().destroy()
    }

    @Test
    fun severalPhotosPickedInTheMultiPickerComeBackInPickOrder() {
        val first = TestMediaStore.addPhoto("DCIM/Camera", "one.png", daysAgo = 2)
        val second = TestMediaStore.addPhoto("DCIM/Camera", "two.png", daysAgo = 1)
        TestMediaStore.addPhoto("DCIM/Camera", "three.png")
        // Entry.SELECT_MULTIPLE under KEY_ENTRY starts the activity in multi-pick mode.
        val intent = Intent(app, AlbumMultiSelectActivity::class.java).putExtra(PhotoConst.KEY_ENTRY, Entry.SELECT_MULTIPLE)
        val controller = Robolectric.buildActivity(AlbumMultiSelectActivity::class.java, intent).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Looks up a file by absolute path among the multi-picker's items, which are all Photo
        // objects here; gives -1 when the file is absent.
        fun index(list: RecyclerView, file: java.io.File) =
            (list.adapter as app.ui.adapter.ItemListAdapter<*, *>).items.indexOfFirst { (it as Photo).path == file.absolutePath }
        idleUntil { pager.pageList(activity, 0)?.let { index(it, second) >= 0 } == true }

        val grid = pager.pageList(activity, 0)!!
        // second is tapped before first, and the result must list them in that tap order.
        grid.tap(activity, index(grid, second))
        grid.tap(activity, index(grid, first))
        // textStart ends the pick and writes the chosen photos under KEY_RESULT_PHOTO_MULTIPLE.
        activity.findViewById<android.view.View>(R.id.textStart).performClick()

        val result = shadowOf(activity).resultIntent.getParcelableArrayExtra(PhotoConst.KEY_RESULT_PHOTO_MULTIPLE)!!
        assertEquals(listOf(second.absolutePath, first.absolutePath), result.map { (it as Photo).path })
        controller.pause().stop().destroy()
    }

    @Test
    fun theNewestAlbumHoldsThisMonthsPhotosAndAFolderAlbumItsOwn() {
        // Ages decide the newest album: it takes today's photo and the 1-day-old Trips photo, but
        // not the 40- or 50-day-old ones. The Trips album takes both of its photos whatever their
        // age.
        TestMediaStore.addPhoto("DCIM/Camera", "old.png", daysAgo = 40)
        val today = TestMediaStore.addPhoto("DCIM/Camera", "today.png")
        val trip1 = TestMediaStore.addPhoto("Pictures/Trips", "t1.png", daysAgo = 1)
        val trip2 = TestMediaStore.addPhoto("Pictures/Trips", "t2.png", daysAgo = 50)
        val controller = Robolectric.buildActivity(AlbumActivity::class.java, PhotoPickContract().createIntent(app, PhotoPickContract.TYPE_ALBUM)).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Page 2 of the pager is the album list, whose items are AlbumItem; null until that page
        // exists.
        fun albums() = pager.pageList(activity, 2)?.adapter?.let { (it as app.ui.adapter.ItemListAdapter<*, *>).items.map { a -> a as com.huantansheng.easyphotos.models.album.entity.AlbumItem } }
        idleUntil { albums()?.any { it.name == "Trips" } == true }

        // Taps the named album and builds the activity it started, from the recorded intent's
        // class name. It reads that screen's photos, closes it and returns their paths.
        fun open(name: String): List<String> {
            val list = pager.pageList(activity, 2)!!
            list.tap(activity, albums()!!.indexOfFirst { it.name == name })
            val started = shadowOf(activity).nextStartedActivity
            val folder = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
            val grid = folder.get().findViewById<RecyclerView>(R.id.recyclerView)
            idleUntil { grid.adapter != null }
            val photos = (grid.adapter as app.ui.adapter.ItemListAdapter<*, *>).items.map { it as Photo }
            folder.pause().stop().destroy()
            // PhotoGroup items are headers mixed into the photo list; dropping them leaves only
            // picture paths.
            return photos.filter { it !is PhotoGroup }.map { it.path }
        }
        // Compared as sets, so the order inside an album does not matter.
        assertEquals(setOf(today.absolutePath, trip1.absolutePath), open(app.getString(R.string.text_newest)).toSet())
        assertEquals(setOf(trip1.absolutePath, trip2.absolutePath), open("Trips").toSet())
        controller.pause().stop().destroy()
    }
}
