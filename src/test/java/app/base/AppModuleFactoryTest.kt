/*
 * Checks that the photo module's service factory builds each service interface from the class it
 * is paired with, and that managers are shared. A table pairs every interface with its
 * implementation. For each pair the test asks AppModuleFactory for an instance and checks its
 * class. Any instance that is an ICMMgr is requested a second time and must be the very same
 * object. TestApplication's onCreate runs PhotoInitializer, so the factory is filled before the
 * test body runs.
 */
package app.base

import app.ad.config.base.payment.PaymentService
import app.ad.config.base.payment.PaymentServiceImpl
import app.ad.config.base.scene.SceneService
import app.ad.config.base.scene.SceneServiceImpl
import app.ad.config.base.tools.EditToolMgr
import app.adconfig.AdConfig
import app.adconfig.AdConfigMgr
import app.album.picker.AlbumPicker
import app.bgimage.BgImageApi
import app.bgimage.BgImageManager
import app.content.ContentMgr
import app.content.PhotoApiImpl
import app.edit.ImageEditMgr
import app.edit.ImageEditor
import app.edit.tools.EditToolRegistry
import app.event.EventMgr
import app.filter.FilterService
import app.item.ItemMgr
import app.page.PageNavigator
import app.test.TestApplication
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObj
import com.bramerel.app.core.album.AlbumManager
import com.bramerel.app.core.filter.FilterMgr
import com.bramerel.app.core.function.FunctionMgrImpl
import com.bramerel.app.core.picdetail.PicDetailManager
import com.bramerel.app.core.pull.SceneAlertMgr
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The photo module's service factory, as PhotoInitializer registers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AppModuleFactoryTest {

    @Test
    fun eachRegisteredServiceComesFromItsImplementation() {
        // EditToolMgr and app.edit.tools.FilterService both map to EditToolRegistry; only each
        // instance's class is checked, not whether the two share one object. The unqualified
        // FilterService further down is the imported app.filter one.
        val table = mapOf(
            AlbumPicker::class.java to AlbumManager::class.java,
            ImageEditMgr::class.java to ImageEditor::class.java,
            SceneService::class.java to SceneServiceImpl::class.java,
            ItemMgr::class.java to PicDetailManager::class.java,
            EditToolMgr::class.java to EditToolRegistry::class.java,
            app.edit.tools.FilterService::class.java to EditToolRegistry::class.java,
            BgImageApi::class.java to BgImageManager::class.java,
            ContentMgr::class.java to PhotoApiImpl::class.java,
            AdConfigMgr::class.java to AdConfig::class.java,
            PaymentService::class.java to PaymentServiceImpl::class.java,
            PageNavigator::class.java to FunctionMgrImpl::class.java,
            EventMgr::class.java to SceneAlertMgr::class.java,
            FilterService::class.java to FilterMgr::class.java,
        )
        val factory = AppModuleFactory.getInstance()
        for ((service, implementation) in table) {
            // The table's keys are plain class objects, so each is cast to Class<ICMObj> to fit
            // createInstance; the cast is unchecked and does nothing at run time.
            @Suppress("UNCHECKED_CAST")
            val first = factory.createInstance(service as Class<ICMObj>)
            // The interface is the assertion message, so a failure names the service whose
            // instance had the wrong class.
            assertTrue("$service", implementation.isInstance(first))
            // a manager is made once and handed out again
            if (first is ICMMgr) assertSame("$service", first, factory.createInstance(service))
        }
    }
}
