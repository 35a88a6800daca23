/*
 * Drives IConfigMgr, made by CMLogicFactory, against TestApplication. A single request fills the
 * application's tab list and sets the flag and count fields. In the second case a config already
 * kept in UtilsMMkv is loaded first. The server's answer then replaces it, and the listener sees
 * the load callback before the request callback.
 */
package cm.logic

import app.test.TestApplication
import app.test.idleUntil
import cm.lib.utils.UtilsMMkv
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
class ConfigTest {

    /**
     * Built once for each test instance through the factory; both tests use it.
     */
    private val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)

    @Test
    fun configComesFromTheServerToTheApp() {
        val app = RuntimeEnvironment.getApplication() as TestApplication
        configMgr.requestConfigAsync(true)
        // The request is asynchronous, so the assertions wait until the application has received
        // tabs.
        idleUntil { app.tabs.isNotEmpty() }

        assertEquals(listOf("magnifier", "photo", "bdnews", "bdvideo", "sports", "pedometer", "drink", "joke", "account", "my"), app.tabs)
        assertTrue(configMgr.isA_p)
        assertEquals(0, configMgr.p_n)
    }

    @Test
    fun keptConfigIsLoadedBeforeTheServerAnswers() {
        // The stored p_n of 3 differs from the server's 0, which shows which source each callback
        // saw.
        UtilsMMkv.putString("cmlogic_config", """{"p_n":3,"config":{"tab_list":["my"]}}""")
        val events = mutableListOf<String>()
        configMgr.addListener(object : IConfigMgrListener {
            override fun onLoadConfigAsyncComplete(success: Boolean) {
                events += "load $success p_n=${configMgr.p_n}"
            }

            override fun onRequestConfigAsyncComplete(success: Boolean) {
                events += "request $success p_n=${configMgr.p_n}"
            }
        })
        // A single call runs both the load and the request, and one callback arrives for each.
        configMgr.postLoadAndRequestConfig()
        idleUntil { events.size == 2 }

        // Order matters: the stored value 3 is seen at load time and the server's 0 after the
        // request.
        assertEquals(listOf("load true p_n=3", "request true p_n=0"), events)
        // The application records false for the stored load and true for the server's config, in
        // that order.
        assertEquals(listOf(false, true), (RuntimeEnvironment.getApplication() as TestApplication).loadedConfigs)
    }
}
