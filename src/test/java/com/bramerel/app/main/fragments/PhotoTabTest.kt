package com.bramerel.app.main.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.os.Handler
import android.view.TextureView
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.dialog.SelectGuideDialog
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.pictake.CameraActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.util.ReflectionHelpers
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.test.AdEvents
import app.test.layOut
import app.test.tap
import app.test.useServedConfig
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.local.AppDatabase
import com.bramerel.app.main.HomeActivity
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.art.MaterialViewModel
import com.bramerel.app.main.setting.MineActivity
import com.bramerel.app.main.make.MakePictureActivity
import app.content.PhotoApiImpl
import app.ui.ArtSelectionStore
import app.ui.adapter.ItemListAdapter
import com.bramerel.app.main.picdetail.PicDetailActivity
import com.bramerel.app.main.picdetail.ReportActivity
import org.robolectric.shadows.ShadowToast
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.material.MaterialLibActivity
import com.bramerel.app.main.uploadmaterial.TopicNameActivity
import com.bramerel.app.main.uploadmaterial.UploadMaterialActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import java.io.File
import java.util.concurrent.FutureTask
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import app.hot.feed.AdCardHolder
import app.hot.feed.HotFeedAdapter
import app.test.TestApplication
import app.test.idleUntil
import com.alibaba.android.arouter.launcher.ARouter
import com.bramerel.app.R
import com.bramerel.app.bean.AdMaterialItem
import com.bramerel.app.bean.HotItemGroup
import com.bramerel.app.bean.HotPicBean
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The photo tab (its route in a plain activity, as the main screen adds it) and the jobs it starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PhotoTabTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openTab(): Pair<ActivityController<AppCompatActivity>, HotRecommendFragment> {
        ARouter.init(app)
        ArtSelectionStore.enabled = false // an earlier test's tab kept its list for a restore
        // the refresh footer HApplication's class sets for every refresh layout
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val tab = ARouter.getInstance().build("/photo/PhotoFragment").navigation() as HotRecommendFragment
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return host to tab
    }

    /** Runs the main looper, its clock moving on, until the condition holds or ms have passed. */
    private fun waitFor(ms: Long = 10_000, condition: () -> Boolean) {
        var left = ms
        while (!condition() && left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            left -= 100
        }
    }

    private fun <A : Activity> follow(from: Activity, type: Class<A>): ActivityController<A> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun feed(tab: HotRecommendFragment) = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun pics(tab: HotRecommendFragment) =
        (feed(tab).adapter as HotFeedAdapter).items.filterIsInstance<HotPicBean>().map { it.pic_id }

    /** Taps the material library's icon in the feed's header row. */
    private fun openLibrary(host: ActivityController<AppCompatActivity>, tab: HotRecommendFragment): ActivityController<MaterialLibActivity> {
        host.get().layOut()
        feed(tab).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_func_3).performClick()
        val lib = follow(host.get(), MaterialLibActivity::class.java)
        lib.get().layOut()
        return lib
    }

    @Test
    fun theHotFeedLoadsGroupCoversWithAnAdSlotThatShowsItsAd() {
        useServedConfig()
        val (host, tab) = openTab()
        val adapter = feed(tab).adapter as HotFeedAdapter
        idleUntil { pics(tab).isNotEmpty() }
        // the function icons' row, then one cover per hot group of the server's first page (three
        // times the ad interval), an ad slot after every four pictures
        assertTrue(adapter.items[0] is HotItemGroup)
        assertEquals(listOf(101L, 104L, 107L, 110L) + (151L..158L), pics(tab))
        assertTrue(adapter.items[5] is AdMaterialItem)
        fun slot() = (feed(tab).findViewHolderForAdapterPosition(5) as AdCardHolder).binding.mainAdContainer
        waitFor { host.get().layOut(); slot().childCount > 0 }
        assertEquals(1, slot().childCount)

        host.pause().stop().destroy()
    }

    @Test
    fun theIconAdShowsOverTheFeed() {
        useServedConfig()
        val (host, tab) = openTab()
        val container = tab.requireView().findViewById<ViewGroup>(R.id.flAdContainer)
        waitFor { container.childCount > 0 }
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.llIconAdContainer).visibility)
        host.pause().stop().destroy()
    }

    @Test
    fun theCutOutIconOpensTheAlbumWithItsGuide() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (host, tab) = openTab()
        host.get().layOut()
        feed(tab).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_func_1).performClick()
        val album = follow(host.get(), AlbumActivity::class.java)
        val guide = ShadowDialog.getLatestDialog() as SelectGuideDialog
        assertTrue(guide.isShowing)
        val text = guide.findViewById<TextView>(R.id.tv_guide_text_1)!!.text as Spanned
        assertEquals(listOf(app.getString(R.string.select_guide_text_1_change), app.getString(R.string.select_guide_text_1_take)),
            text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        listOf(album, host).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun theHotFeedLoadsItsNextPageOnLoadMore() {
        val (host, tab) = openTab()
        idleUntil { pics(tab).isNotEmpty() }
        val refresh = tab.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        waitFor { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        waitFor { pics(tab).size > 12 }
        assertEquals((159L..162L).toList(), pics(tab).drop(12))
        host.pause().stop().destroy()
    }

    @Test
    fun aMaterialUploadWithATopicReachesTheServer() {
        val (host, tab) = openTab()
        val lib = openLibrary(host, tab)
        waitFor { lib.get().findViewById<View>(R.id.fl_banner) != null }
        lib.get().findViewById<View>(R.id.fl_banner).performClick()
        val upload = follow(lib.get(), UploadMaterialActivity::class.java)

        upload.get().findViewById<View>(R.id.textAddTopicName).performClick()
        val topic = follow(upload.get(), TopicNameActivity::class.java)
        topic.get().findViewById<EditText>(R.id.editTopic).setText("sunset")
        topic.get().findViewById<View>(R.id.textConfirm).performClick()
        val topicResult = shadowOf(topic.get())
        shadowOf(upload.get()).receiveResult(topic.get().intent, topicResult.resultCode, topicResult.resultIntent)
        assertEquals("sunset", upload.get().findViewById<TextView>(R.id.textAddTopicName).text.toString())

        // the picker hands back one picture
        val file = File(app.cacheDir, "upload.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val picked = Intent().putExtra(PhotoConst.KEY_RESULT_PHOTO_MULTIPLE, arrayOf(Photo(null, Uri.fromFile(file), file.path, 0, 0, 0, 0, 0, null)))
        upload.get().findViewById<RecyclerView>(R.id.recyclerView).let { it.measure(0, 0); it.layout(0, 0, 1080, 400) }
        // the add slot, then the tip's next step
        upload.get().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.imageView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.nextButton).performClick()
        shadowOf(upload.get()).receiveResult(shadowOf(upload.get()).nextStartedActivity, Activity.RESULT_OK, picked)
        val submit = upload.get().findViewById<View>(R.id.btnSubmit)
        assertTrue(submit.isEnabled)
        submit.performClick()
        // only the server's answer (code 1) shows the success
        fun status() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.statusText).text.toString()
        waitFor { status() == app.getString(R.string.upload_success) }
        assertEquals(app.getString(R.string.upload_success), status())
        listOf(upload, lib, host).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun aMaterialGroupOpensItsDetailsIsLikedAndReported() {
        val (host, tab) = openTab()
        val lib = openLibrary(host, tab)
        // the matting tab's first group
        var group: View? = null
        waitFor { lib.get().layOut(); group = lib.get().window.decorView.findViewById(R.id.bg_item_view); group != null }
        (group!!.parent as View).performClick()
        val detail = follow(lib.get(), PicDetailActivity::class.java)
        // a detail of another page type (the library's third tab) opened after it
        val other = Robolectric.buildActivity(PicDetailActivity::class.java,
            Intent(detail.get().intent).putExtra(PicDetailActivity.KEY_PAGE_TYPE, PicDetailActivity.PAGE_TYPE_2)).setup()
        detail.get().layOut()
        val list = detail.get().findViewById<RecyclerView>(R.id.rvPicDetail)
        val pic = (list.adapter as ItemListAdapter<*, *>).items[0] as HotPicBean
        fun row() = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun serverLikes() = PhotoApiImpl().fetchMattingBg(1, 15, 1)!!.category_list!![0].group_list!!
            .flatMap { it.pic_list!! }.first { it.pic_id == pic.pic_id }.like_count
        val likes = serverLikes()!!

        row().findViewById<View>(R.id.iv_like).performClick()
        waitFor { serverLikes() == likes + 1 }
        assertEquals(likes + 1, serverLikes())
        detail.get().layOut()
        assertEquals("${pic.like_count!! + 1}", row().findViewById<TextView>(R.id.tv_like_count).text.toString())
        // the like is kept for the group's own page type: opened again, the picture shows it
        (group!!.parent as View).performClick()
        val again = follow(lib.get(), PicDetailActivity::class.java)
        again.get().layOut()
        assertEquals("${pic.like_count!! + 1}", again.get().findViewById<RecyclerView>(R.id.rvPicDetail)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_like_count).text.toString())

        // the "more" menu's report entry, a cause and a description
        row().findViewById<View>(R.id.iv_more).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_report).performClick()
        val report = follow(detail.get(), ReportActivity::class.java)
        report.get().findViewById<View>(R.id.rb_report_cause_2).performClick()
        report.get().findViewById<EditText>(R.id.et_report_input).setText("not a picture")
        report.get().findViewById<View>(R.id.bt_commit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.report_complete) }
        // the server holds it: a second report of the picture is its second
        assertEquals("reported 2 time(s)", PhotoApiImpl().fetchPicDetail(pic.pic_id!!.toInt(), pic.materialType(), 1, "again")!!.msg)
        listOf(report, again, other, detail, lib, host).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun aLockedTemplateUnlocksAfterTheRewardAndOpensTheComposer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val ads = useServedConfig()
        val ad = AdEvents("page_ad_picture_photo").also { ads.addListener(it) }
        val (host, tab) = openTab()
        idleUntil { ads.isAdLoaded("page_ad_picture_photo") }
        idleUntil { pics(tab).isNotEmpty() }
        val items = (feed(tab).adapter as HotFeedAdapter).items
        // the locked template among the covers
        feed(tab).tap(host.get(), items.indexOfFirst { it is HotPicBean && it.pic_id == 151L })
        val gallery = follow(host.get(), MaterialActivity::class.java)
        val lock = gallery.get().findViewById<View>(R.id.ll_lock)
        assertEquals(View.VISIBLE, lock.visibility)

        gallery.get().findViewById<View>(R.id.fl_button).performClick()
        // the video pays out, the template downloads, then the album opens for the person's photo
        var album: Intent? = null
        waitFor { shadowOf(gallery.get()).nextStartedActivity?.also { album = it } != null }
        assertEquals(listOf("impression", "complete", "reward", "closed"), ad.events.filter { it != "loaded" }.take(4))
        assertEquals(View.INVISIBLE, lock.visibility)
        val photo = File(app.cacheDir, "me.png").apply { writeBytes(ByteArray(64)) }
        shadowOf(gallery.get()).receiveResult(album!!, Activity.RESULT_OK,
            Intent().putExtra(PhotoConst.KEY_RESULT_PHOTO, Photo(null, Uri.fromFile(photo), photo.path, 0, 0, 0, 0, 0, null)))
        val cutout = shadowOf(gallery.get()).nextStartedActivity
        assertEquals(photo.path, cutout.getStringExtra("path_photo"))
        shadowOf(gallery.get()).receiveResult(cutout, Activity.RESULT_OK, Intent().putExtra("path_photo", PortraitInfo(0, 0, 1, 1, photo.path, photo.path)))
        val composer = shadowOf(gallery.get()).nextStartedActivity
        assertEquals(MakePictureActivity::class.java.name, composer.component!!.className)
        assertTrue(File(composer.getStringExtra("material_path")!!, "config.json").exists())
        listOf(gallery, host).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun mineListsTheTemplatesUsedBefore() {
        // a template the gallery recorded once it downloaded
        val used = PhotoApiImpl().fetchPopularRecommend(1, 12)!!.group_list!![1].pic_list!![0]
        MaterialViewModel(app).savePicBean(used)
        // the templates recorded so far, read off the main thread as Room wants
        fun recorded() = FutureTask { AppDatabase.getDatabase().getPicDao().localPics!!.map { it.picBean!!.pic_id } }
            .also { Thread(it).start() }.get()
        idleUntil { used.pic_id in recorded() }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.get().findViewById<View>(R.id.imageSetting).performClick()
        val mine = follow(home.get(), MineActivity::class.java)
        val list = mine.get().findViewById<RecyclerView>(R.id.viewRecycler)
        waitFor { list.adapter!!.itemCount > 0 }
        val listed = (list.adapter as ItemListAdapter<*, *>).items.map { (it as HotPicBean).pic_id }
        assertTrue(used.pic_id in listed)
        assertEquals(recorded(), listed)
        assertEquals("${listed.size}", mine.get().findViewById<TextView>(R.id.textTemplateNum).text.toString())
        listOf(mine, home).forEach { it.pause().stop().destroy() }
    }

    @Test
    @Config(shadows = [StandInCaptureSession::class, StandInSurfaceImage::class])
    fun theCameraTakesAPictureAndHandsItToItsEntry() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        StandInSurfaceImage.scene = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val camera = Robolectric.buildActivity(CameraActivity::class.java,
            Intent(app, CameraActivity::class.java).putExtra(CameraActivity.ENTRY_KEY, Entry.EDIT)).setup()
        camera.get().layOut()
        // the display hands the view finder its surface
        val finder = camera.get().findViewById<TextureView>(R.id.auto_texture_view)
        val texture = SurfaceTexture(0)
        finder.setSurfaceTexture(texture)
        finder.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, finder.width, finder.height)
        waitFor { ReflectionHelpers.getField<Any?>(camera.get().mHelper, "session") != null }

        camera.get().findViewById<View>(R.id.take_pic).performClick()
        var editor: Intent? = null
        waitFor { shadowOf(camera.get()).nextStartedActivity?.also { editor = it } != null }
        assertEquals(EditImageActivity::class.java.name, editor!!.component!!.className)
        val picture = File(editor!!.getStringExtra(EditImageActivity.SOURCE_PATH_EXTRA)!!)
        assertEquals("camera2", picture.parentFile!!.name)
        assertTrue(picture.length() > 0)
        assertTrue(camera.get().isFinishing)
        camera.pause().stop().destroy()
    }
}

/**
 * Stand-in for the camera's sensor (Robolectric's capture session takes no picture): a capture posts
 * one frame to each ImageReader surface it targets.
 */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
class StandInCaptureSession : ShadowCameraCaptureSessionImpl() {
    @Implementation
    override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        request.targets.forEach { it.unlockCanvasAndPost(it.lockCanvas(null)) }
        return 1
    }
}

/** Stand-in for a captured frame's memory: its one plane holds [scene], the JPEG of what the camera sees. */
@Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
class StandInSurfaceImage : ShadowImageReader.ShadowSurfaceImage() {
    @Implementation
    protected fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(scene)
    })

    companion object {
        var scene = ByteArray(0)
    }
}
