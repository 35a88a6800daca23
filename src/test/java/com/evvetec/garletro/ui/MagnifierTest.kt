/*
 * Drives the magnifier tab's screens under Robolectric. Each test opens the tab's routed fragment
 * in a bare AppCompatActivity, clicks one of its views, and checks that the started intent names
 * the expected screen. It then builds that screen from the same intent. Every controller built
 * this way is recorded in started, so tearDown can stop and destroy them newest first before the
 * app is closed and the back camera's scene is cleared. Camera output is read back from
 * PreviewView bitmaps, torch state from the shadow CameraManager, and saved photos from the shadow
 * media scanner. Album and shop answers are fed back through receiveResult on the activity that
 * asked for them.
 */
package com.evvetec.garletro.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.StandInCamera
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.magnify.LibInitializer
import app.test.TestApplication
import app.test.closeApp
import app.test.idleUntil
import app.test.launchApp
import com.alibaba.android.arouter.launcher.ARouter
import com.alvaza.cmmagnify.HApplication
import com.alvaza.cmmagnify.main.MainActivity
import com.evvetec.cmenlarger.R
import com.huantansheng.easyphotos.models.album.entity.Photo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The magnifier tab's jobs, started as the main screen starts the tab: its page from its route in a
 * plain activity, then through the page's own views. The device has a back camera "0" with a flash
 * and 4x digital zoom and a front camera "1" (Robolectric's CameraManager).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class MagnifierTest {
    /**
     * A getter rather than a stored value, so each use asks Robolectric for the application of the
     * test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val cameraManager get() = app.getSystemService(CameraManager::class.java)
    /**
     * Every ActivityController built by openTab and start, in start order; tearDown walks it
     * backwards to shut the screens down.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Runs before each test: the library is initialised on this test's application, and the camera
     * and storage permissions are granted so the screens open without a permission prompt.
     */
    @Before
    fun setUp() {
        LibInitializer.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The back camera gets 4x as its maximum digital zoom, which the zoom and photo tests
        // depend on; the front camera cannot zoom.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4f)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, 1f)
    }

    @After
    fun tearDown() {
        // Screens started later are destroyed first, so a screen opened from another is gone
        // before the one that opened it.
        started.reversed().forEach { it.pause().stop().destroy() }
        closeApp()
        // Clears any scene a test gave the back camera, so the next test does not see that
        // picture.
        StandInCamera.setScene("0", null)
    }

    /**
     * Builds a blank characteristics object, sets only its lens direction and maximum digital
     * zoom, and registers it under the id with the shadow CameraManager.
     */
    private fun addCamera(id: String, facing: Int, maxZoom: Float) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, maxZoom)
        shadowOf(cameraManager).addCamera(id, characteristics)
    }

    /** The magnifier tab as MainActivity shows it. */
    private fun openTab(): AppCompatActivity {
        // The bare host is recorded in started like every other screen, so tearDown destroys it
        // too.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { started += it }.get()
        // The page is looked up by its route through ARouter rather than constructed directly, so
        // the route registration is exercised as well.
        val page = ARouter.getInstance().build("/garletro/GarletroMainFragment").navigation() as Fragment
        // commitNow attaches the fragment synchronously, so its views exist as soon as openTab
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host
    }

    /** Clicks the view and opens the screen it starts. */
    private fun <A : Activity> open(from: Activity, viewId: Int, screen: Class<A>): A {
        from.findViewById<View>(viewId).performClick()
        // nextStartedActivity consumes the intent the click recorded, so each call to open sees
        // only the latest start.
        return start(shadowOf(from).nextStartedActivity, screen)
    }

    private fun <A : Activity> start(intent: Intent, screen: Class<A>): A {
        // Fails the test unless the intent names the expected screen class.
        assertEquals(screen.name, intent.component?.className)
        // setup takes the screen through create, start and resume before it is handed back.
        return Robolectric.buildActivity(screen, intent).setup().also { started += it }.get()
    }

    /**
     * Waits until the PreviewView has a frame to show, then returns it; the assertion after
     * idleUntil relies on the wait having succeeded.
     */
    private fun frameOf(activity: Activity, id: Int) = activity.findViewById<PreviewView>(id).let {
        idleUntil { it.bitmap != null }
        it.bitmap!!
    }

    @Test
    @Config(application = HApplication::class)
    fun theTabShowsItsBannerOnceTheAppHasStarted() {
        // Launches the real MainActivity under HApplication, the application this test is
        // configured with, instead of the bare host.
        val main = launchApp(true, MainActivity::class.java)
        // Passes once anything has been added to the banner container.
        idleUntil { main.findViewById<ViewGroup>(R.id.garletro_ad_container).childCount > 0 }
    }

    @Test
    fun theCameraMagnifierZoomsBrightensAndLightsUp() {
        // full holds the first frame the unzoomed back camera produces.
        val camera = open(openTab(), R.id.garletro_text, GarletroCameraActivity::class.java)
        val full = frameOf(camera, R.id.viewFinder)
        // the back camera only: no switch to another lens is offered
        assertEquals(View.GONE, camera.findViewById<View>(R.id.change_camera).visibility)

        // Tapping the zoom button moves seekbar2 to 12, and a new preview frame must replace the
        // first one.
        camera.findViewById<View>(R.id.camera_big).performClick()
        assertEquals(12, camera.findViewById<android.widget.SeekBar>(R.id.seekbar2).progress)
        // Compares by identity, so any new bitmap object counts as a changed frame.
        idleUntil { camera.findViewById<PreviewView>(R.id.viewFinder).bitmap !== full }

        camera.findViewById<View>(R.id.bright_up).performClick()
        // Worked number: (50 + 255 / 8) / 255 uses integer division, giving (50 + 31) / 255 = 81 /
        // 255, about 0.318 of full brightness.
        assertEquals((50 + 255 / 8) / 255f, camera.window.attributes.screenBrightness, 0.001f)

        // The light button toggles the torch of the back camera "0": the first tap turns it on and
        // the second turns it off.
        camera.findViewById<View>(R.id.open_light).performClick()
        assertTrue(shadowOf(cameraManager).getTorchMode("0"))
        camera.findViewById<View>(R.id.open_light).performClick()
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
    }

    @Test
    fun aPhotoOfWhatTheZoomedCameraSeesIsSavedToTheGallery() {
        // a white scene with a red middle quarter: at 4x only the red is in the picture
        val scene = Bitmap.createBitmap(80, 160, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            // The red block spans x 30 to 49 and y 60 to 99: a centred rectangle a quarter as wide
            // (20 of 80) and a quarter as tall (40 of 160) as the scene, which is exactly what 4x
            // zoom keeps.
            for (x in 30 until 50) for (y in 60 until 100) setPixel(x, y, Color.RED)
        }
        // The scene must be set before the camera screen opens so the preview draws from it.
        StandInCamera.setScene("0", scene)
        val camera = open(openTab(), R.id.garletro_text, GarletroCameraActivity::class.java)
        // Progress 100 is taken here as the far end of the zoom bar, which the back camera caps at
        // 4x.
        camera.findViewById<android.widget.SeekBar>(R.id.seekbar2).progress = 100

        camera.findViewById<View>(R.id.save_btn).performClick()
        // Waits for the toast text the save path shows once it succeeds.
        idleUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }

        // single fails unless exactly one file was handed to the media scanner.
        val photo = File(ShadowMediaScannerConnection.getSavedPaths().single())
        // The photo is expected in a folder named Camera.
        assertEquals("Camera", photo.parentFile!!.name)
        val picture = BitmapFactory.decodeFile(photo.path)
        // The saved picture keeps the full 80 by 160 size, so the zoomed quarter was scaled back
        // up.
        assertEquals(80, picture.width)
        assertEquals(160, picture.height)
        // A corner pixel is red rather than white, which can only happen if the zoomed crop was
        // saved; the loose bounds allow for colour shifts from compression.
        val corner = picture.getPixel(2, 2)
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 60 && Color.blue(corner) < 60)
    }

    @Test
    fun aPictureFromTheAlbumOpensInTheLoupeWhichMagnifiesWhereTheFingerLeadsIt() {
        val host = openTab()
        host.findViewById<View>(R.id.pic_garletro_image).performClick()
        // The album is started for a result, so the request intent must be kept and handed back to
        // receiveResult.
        val albumRequest = shadowOf(host).nextStartedActivityForResult
        assertEquals("com.bramerel.app.main.album.AlbumActivity", albumRequest.intent.component?.className)

        // A real 400 by 300 PNG is written to the cache directory so the loupe has a file it can
        // decode.
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val picked = Photo().apply { uri = Uri.fromFile(file) }
        // The picked Photo goes back under the "key_result_photo" extra, and the tab then starts
        // the loupe screen.
        shadowOf(host).receiveResult(albumRequest.intent, Activity.RESULT_OK, Intent().putExtra("key_result_photo", picked))
        val loupe = start(shadowOf(host).nextStartedActivity, LoupePictureActivity::class.java)

        val view = loupe.magnifierView
        assertEquals(400, view.bitmap.width)
        // The loupe centre is read before any touch, so the move can be measured against it.
        val (x, y) = view.loupeCenterX to view.loupeCenterY
        touch(view, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(view, MotionEvent.ACTION_MOVE, 140f, 130f)
        // Screen movement is divided by the view's scale to give image movement; a drag of 40 by
        // 30 pixels at scale 2 would move the centre by 20 by 15 image pixels.
        assertEquals(x + 40 / view.currentScale, view.loupeCenterX, 0.01f)
        assertEquals(y + 30 / view.currentScale, view.loupeCenterY, 0.01f)

        // After one tap on the enlarge button the magnification reads 2.2, and the label shows the
        // same value.
        loupe.findViewById<View>(R.id.loupe_enlarge).performClick()
        assertEquals(2.2f, view.magnification, 0.001f)
        assertEquals("2.2", loupe.findViewById<TextView>(R.id.roupe_tv2).text.toString())
    }

    @Test
    fun twoFingersSpreadApartZoomThePictureUnderTheLoupe() {
        // Opened with no picture chosen, this loupe works on whatever image it shows by default.
        val loupe = Robolectric.buildActivity(LoupePictureActivity::class.java).setup().also { started += it }.get()
        val view = loupe.magnifierView
        // mapRadius(1f) gives the matrix's scale factor, assuming the scale is the same on both
        // axes.
        val scale = view.imageMatrix.mapRadius(1f)

        // A second finger goes down at pointer index 1, so the fingers start 100 pixels apart.
        pinch(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 200f)
        // The fingers move to 200 pixels apart, twice the starting distance, so the scale is
        // expected to double.
        pinch(view, MotionEvent.ACTION_MOVE, 50f, 250f)
        assertEquals(2 * scale, view.imageMatrix.mapRadius(1f), 0.001f)
    }

    /**
     * Sends one two-finger event at the given x positions, with both fingers at y 300, to the
     * view's dispatchTouchEvent.
     */
    private fun pinch(view: View, action: Int, x0: Float, x1: Float) {
        val time = SystemClock.uptimeMillis()
        // Pointer ids 0 and 1 match the pointer indices, and both are marked as fingers so the
        // view treats them as touch input.
        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = arrayOf(x0, x1).map { MotionEvent.PointerCoords().apply { x = it; y = 300f } }.toTypedArray()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 2, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Sends a single-pointer event at (x, y) with no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    @Test
    fun theFlashlightSwitchesTheTorch() {
        val flash = open(openTab(), R.id.pic_torch_image, FlashLightActivity::class.java)
        val button = flash.findViewById<ImageView>(R.id.flash_button)

        // The drawable check uses the shadow's record of which resource created the drawable, so
        // the on and off images are told apart by resource id.
        button.performClick()
        assertTrue(shadowOf(cameraManager).getTorchMode("0"))
        assertEquals(R.drawable.flash_button_on, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
        assertEquals(R.drawable.flash_button_off, shadowOf(button.drawable).createdFromResId)
    }

    @Test
    fun sosSoundsAndBlinksUntilClosed() {
        // Every media file is reported as lasting 3000 ms with no preparation delay, so the SOS
        // sound can start at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val blinks = mutableListOf<Boolean>()
        // Records every torch change, true for on and false for off, so blinking can be counted.
        cameraManager.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                blinks += enabled
            }
        }, null)
        val sos = open(openTab(), R.id.pic_sos, SOSActivity::class.java)
        // The player is held in a private field and is read by reflection.
        val player = SOSActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(sos) as MediaPlayer

        assertTrue(player.isPlaying)
        assertTrue(player.isLooping)
        // At least two on-switches show that the torch blinks rather than merely turning on once.
        idleUntil { blinks.count { it } >= 2 }

        // After the close tap, the SOS screen, the last one started, is paused.
        sos.findViewById<View>(R.id.sos_close).performClick()
        started.last().pause()
        // Waits for the flashing thread to end, and then expects the torch to be off and the sound
        // stopped.
        idleUntil { !sos.flashingTask!!.isAlive }
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
        assertFalse(player.isPlaying)
    }

    @Test
    fun theMirrorShowsTheFrontCameraInTheFrameChosenInItsShop() {
        val mirror = open(openTab(), R.id.pic_mirror, MirrorActivity::class.java)
        // Only waits for the front camera to produce a frame; the frame itself is not checked.
        frameOf(mirror, R.id.mirror_preview)
        val frame = mirror.findViewById<ImageView>(R.id.mirror_frame)
        // The first frame, ic_jingzi1, is shown before any choice is made in the shop.
        assertEquals(R.drawable.ic_jingzi1, shadowOf(frame.drawable).createdFromResId)

        mirror.findViewById<View>(R.id.mirror_shop).performClick()
        // The shop is started for a result, so its request intent is kept for receiveResult.
        val shopRequest = shadowOf(mirror).nextStartedActivityForResult
        val shop = start(shopRequest.intent, MirrorShopActivity::class.java)
        val grid = shop.findViewById<RecyclerView>(R.id.shop_rv)
        // Choosing item 2 marks it as in use and clears the mark on item 0, the one that was in
        // use before.
        item(grid, 2).performClick()
        assertEquals(View.VISIBLE, item(grid, 2).findViewById<View>(R.id.item_shop_in_use).visibility)
        assertEquals(View.INVISIBLE, item(grid, 0).findViewById<View>(R.id.item_shop_in_use).visibility)
        // The shop records RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)

        // The result carries no data; on receiving it, the mirror shows ic_jingzi3 in its frame.
        shadowOf(mirror).receiveResult(shopRequest.intent, Activity.RESULT_OK, null)
        assertEquals(R.drawable.ic_jingzi3, shadowOf(frame.drawable).createdFromResId)
    }

    @Test
    fun theLoupeTakesTheFrameChosenInTheMagnifierShop() {
        val loupe = Robolectric.buildActivity(LoupePictureActivity::class.java).setup().also { started += it }.get()
        loupe.findViewById<View>(R.id.loupe_shop).performClick()
        val shopRequest = shadowOf(loupe).nextStartedActivityForResult
        val shop = start(shopRequest.intent, MagnifyShopActivity::class.java)
        // Chooses item 1 in the magnifier shop.
        item(shop.findViewById(R.id.shop_rv), 1).performClick()

        shadowOf(loupe).receiveResult(shopRequest.intent, Activity.RESULT_OK, null)
        // The loupe's frame bitmap description must name magnify_02, the image of the chosen
        // frame.
        assertTrue(shadowOf(loupe.magnifierView.frameBitmap).description.contains("magnify_02"))
    }

    /**
     * Lays out the grid so its view holders are bound, then returns the row at the given position;
     * the !! fails if that row was not bound.
     */
    private fun item(grid: RecyclerView, position: Int): View {
        // A spec of 0 is UNSPECIFIED, so the grid measures at its natural size.
        grid.measure(0, 0)
        // A 1000 by 3000 layout gives the grid room to bind the rows the tests use.
        grid.layout(0, 0, 1000, 3000)
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
