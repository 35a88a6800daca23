/*
 * Exercises the puzzle result page, started through PuzzleResultActivity.start with three small
 * PNGs written to the cache directory. One test installs a package that passes the WeChat SDK's
 * signature check and expects the share button to start it with the watermarked path. Another
 * loads a rewarded ad from the served config and expects the reward to copy the watermark-free
 * file into the camera folder and hide the button. The last follows the home button to the photo
 * home and its menu entries.
 */
package com.bramerel.app.main.puzzle

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.test.AdEvents
import app.test.TestApplication
import app.test.idleUntil
import app.test.layOut
import app.test.useServedConfig
import com.bramerel.app.R
import com.bramerel.app.main.HomeActivity
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.setting.MineActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The result page a saved puzzle opens: sharing to WeChat and the watermark-free copy bought with a rewarded ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PuzzleResultTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes a 40×30 PNG filled with one colour and returns the file; the different colours keep
     * the three files' bytes apart.
     */
    private fun picture(name: String, color: Int) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Returns the result controller together with the clean and marked files, so tests can compare
     * what the page received.
     */
    private fun openResult() = picture("clean.png", 0xFF2266AA.toInt()).let { clean ->
        val marked = picture("marked.png", 0xFFAA6622.toInt())
        val editor = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Arguments in order: the clean path, the watermark image, and the marked path.
        PuzzleResultActivity.start(editor, clean.absolutePath, picture("mark.png", 0xFF000000.toInt()).absolutePath, marked.absolutePath)
        Triple(Robolectric.buildActivity(PuzzleResultActivity::class.java, shadowOf(editor).nextStartedActivity).setup(), clean, marked)
    }

    /**
     * The action buttons live in the list's first row; laying out first makes sure that view
     * holder exists, since the !! fails otherwise.
     */
    private fun header(page: PuzzleResultActivity): View {
        page.layOut()
        return page.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun theWeChatButtonSendsThePictureToAWeChatChat() {
        // Reads the SDK's expected signature by reflection, so that the installed package passes
        // the SDK's installation check.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val (page, _, marked) = openResult()
        header(page.get()).findViewById<View>(R.id.tv_we_chat).performClick()
        var request: Intent? = null
        // The send may be started from either the application context or the activity, so both
        // shadows are polled and whichever intent appears first is kept.
        idleUntil { (shadowOf(app).nextStartedActivity ?: shadowOf(page.get()).nextStartedActivity)?.also { request = it } != null }
        assertEquals("com.tencent.mm", request!!.component!!.packageName)
        // Scene 0 is the SDK's chat-session scene.
        assertEquals(0, request!!.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        assertEquals(marked.absolutePath, request!!.getStringExtra("_wximageobject_imagePath"))
        page.pause().stop().destroy()
    }

    @Test
    fun theWatermarkFreeCopyIsSavedOnceTheRewardedAdRewards() {
        // Emptied first, so that the single file found afterwards is the one this test saved.
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        camera.deleteRecursively()
        val (page, clean, _) = openResult()
        val ad = AdEvents("page_ad_watermark")
        val ads = useServedConfig().apply {
            addListener(ad)
            requestAdAsync("page_ad_watermark", "watermark_save2")
        }
        // The click comes only after the ad reports itself loaded.
        idleUntil { ads.isAdLoaded("page_ad_watermark") }
        header(page.get()).findViewById<View>(R.id.flWatermark).performClick()

        idleUntil { camera.listFiles()?.isNotEmpty() == true }
        // Load events are dropped because any number of them may arrive; the first four other
        // events must come in exactly this order.
        assertEquals(listOf("impression", "complete", "reward", "closed"), ad.events.filter { it != "loaded" }.take(4))
        // The saved copy must match the clean file byte for byte, not the marked one.
        assertArrayEquals(clean.readBytes(), camera.listFiles()!!.single().readBytes())
        assertEquals(View.GONE, header(page.get()).findViewById<View>(R.id.flWatermark).visibility)
        page.pause().stop().destroy()
    }

    @Test
    fun theHomeButtonOpensThePhotoHomeWithItsMinePageAndMenu() {
        val (page, _, _) = openResult()
        page.get().findViewById<View>(R.id.imageHome).performClick()
        val intent = shadowOf(page.get()).nextStartedActivity
        // The intent is resolved through the package manager, so the check holds even when the
        // intent names no explicit component.
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        home.get().findViewById<View>(R.id.imageSetting).performClick()
        assertEquals(MineActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
        // the menu's puzzle entry opens the album's multiple choice
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        home.get().findViewById<View>(R.id.tvPuzzle).performClick()
        // The puzzle entry starts the picker asynchronously, so the test peeks until an intent
        // exists before taking it.
        idleUntil { shadowOf(home.get()).peekNextStartedActivity() != null }
        assertEquals(AlbumMultiSelectActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
        listOf(home, page).forEach { it.pause().stop().destroy() }
    }
}
