/*
 * Checks the factories' two ways of creating objects: a manager interface yields one shared
 * instance, and an ordinary object a new one each time. The app status manager must also follow
 * the activity lifecycle. It reports foreground and knows the activity while a CMBaseActivity is
 * set up, and reports neither once the activity is destroyed.
 */
package cm.lib

import app.test.TestApplication
import cm.lib.core.`in`.ICMTimer
import cm.lib.tool.CMBaseActivity
import cm.logic.CMLogicFactory
import cm.logic.core.status.IAppStatusMgr
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class FactoryTest {

    @Test
    fun aManagerIsOneInstanceThatTheAppStarted() {
        // Created when the application started, so this manager already follows activities when
        // the test builds one.
        val statusMgr = CMLogicFactory.getInstance().createInstance(IAppStatusMgr::class.java)
        assertSame(statusMgr, CMLogicFactory.getInstance().createInstance(IAppStatusMgr::class.java))

        val controller = Robolectric.buildActivity(CMBaseActivity::class.java).setup()
        assertTrue(statusMgr.isForeground)
        assertTrue(statusMgr.containsActivity(CMBaseActivity::class.java))
        controller.pause().stop().destroy()
        assertFalse(statusMgr.isForeground)
        assertFalse(statusMgr.containsActivity(CMBaseActivity::class.java))
    }

    @Test
    fun aPlainObjectIsNewEachTime() {
        val factory = SolroVexFactory.getInstance()
        // Two calls give two distinct timers.
        assertNotSame(factory.createInstance(ICMTimer::class.java), factory.createInstance(ICMTimer::class.java))
    }
}
