/*
 * Checks that the config request goes out with the device id that UserDidLoader produced. The
 * loader's callback stores the id with setShumengID before posting the config request. The
 * listener reads UtilsEnv.getPhoneID once the request completes, and that value must equal the
 * loaded id.
 */
package app.util2

import app.test.TestApplication
import app.test.idleUntil
import cm.lib.utils.UtilsEnv
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class UserDidLoaderTest {

    @Test
    fun theDeviceIdIsTheOneTheConfigRequestSends() {
        val app = RuntimeEnvironment.getApplication()
        val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        var idAtRequest: String? = null
        configMgr.addListener(object : IConfigMgrListener {
            override fun onLoadConfigAsyncComplete(success: Boolean) {}

            // Runs whether or not the request succeeded, so the wait below ends either way.
            override fun onRequestConfigAsyncComplete(success: Boolean) {
                idAtRequest = UtilsEnv.getPhoneID(app)
            }
        })
        var did = ""
        // as HApplication.onCreate does
        UserDidLoader.init(app)
        UserDidLoader.loadUserDid(app) { userDid ->
            did = userDid
            UtilsEnv.setShumengID(userDid)
            configMgr.postLoadAndRequestConfig()
        }
        idleUntil { idAtRequest != null }

        // The id must not be empty, so the comparison below is made with a real id.
        assertTrue(did.isNotEmpty())
        assertEquals(did, idAtRequest)
    }
}
