/*
 * Checks when SceneMgr hands scene intervals to the scene plugin: once when a config provider is
 * set, and again after each config request. DexFactory's factory is swapped for one that returns a
 * fake IDexMgr, whose scene managers record every setTime call into times. The fake factory is set
 * before SceneMgr.init and the provider after it. restorePlugin clears both static fields, so
 * later tests see neither the fake plugin nor this provider.
 */
package app.scene

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.test.TestApplication
import app.test.idleUntil
import cm.lib.core.`in`.ICMFactory
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import com.alvaza.scene.lib.core.DexFactory
import com.alvaza.scene.lib.core.`in`.IDexMgr
import com.alvaza.scene.lib.core.`in`.ISceneInitMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class SceneMgrTest {

    /** The scene times the plugin was given. */
    private val times = mutableListOf<Pair<String, Long>>()

    /**
     * Only getSceneMgr does anything: it returns a new scene manager on each call, but all of them
     * append to the same times list.
     */
    private val plugin = object : IDexMgr {
        override fun assetsMode(useAssets: Boolean) {}
        override fun installFromAssets(context: Context) {}
        override fun checkPlugin(ctx: Context) {}
        override fun getSceneMgr() = object : ISceneInitMgr {
            override fun init(context: Context) {}
            override fun showAlert(scene: String) {}
            override fun startFastCharge() {}
            override fun getFragment(intent: Intent) = Fragment()
            override fun setTime(scene: String, time: Long) {
                times += scene to time
            }
        }
    }

    @After
    fun restorePlugin() {
        DexFactory.sICMFactory = null
        SceneMgr.sceneConfigProvider = null
    }

    @Test
    fun eachListedSceneGetsItsIntervalWhenTheProviderComesAndWithEachConfig() {
        DexFactory.sICMFactory = object : ICMFactory {
            @Suppress("UNCHECKED_CAST")
            override fun <T> createInstance(interfaceClass: Class<T>) = (if (interfaceClass == IDexMgr::class.java) plugin else null) as T
            override fun <T> createInstance(interfaceClass: Class<T>, implementClass: Class<*>?) = createInstance(interfaceClass)
        }
        // A var captured by the provider, so getSceneList returns whichever list is assigned at
        // the time it is asked.
        var scenes = mutableListOf("lock")
        SceneMgr.init(RuntimeEnvironment.getApplication())
        SceneMgr.sceneConfigProvider = object : SceneMgr.Callback {
            override fun getSceneList() = scenes
            // Only "lock" has an interval (600,000 ms); every other scene, such as "charge", gets
            // null.
            override fun getSceneInterval(type: String) = if (type == "lock") 600_000L else null
        }
        // Setting the provider alone led to one setTime("lock", 600000) call, with no config
        // request made.
        assertEquals(listOf("lock" to 600_000L), times)

        times.clear()
        scenes = mutableListOf("charge", "lock")
        // Now the provider lists "charge" and "lock", yet only "lock" is expected below, so a
        // scene whose interval is null is passed over.
        CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).requestConfigAsync(true)
        // The config request completes asynchronously, so the looper runs until the plugin has
        // been given at least one time.
        idleUntil { times.isNotEmpty() }
        // Other tests' applications in this sandbox may have set up the scenes too.
        assertEquals(setOf("lock" to 600_000L), times.toSet())
    }
}
