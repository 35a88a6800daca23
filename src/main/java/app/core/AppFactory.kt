package app.core

import android.app.Application
import app.callback.TaskManager
import app.magnify.cpu.ConfigService
import app.magnify.cpu.ConfigServiceImpl
import app.core.ads.AdConfig
import app.core.ads.AdSettings
import app.magnify.core.feed.NotifyService
import app.magnify.core.feed.NotifyServiceImpl
import app.core.timer.FeedReporter
import app.core.timer.PageStayTimer
import app.font.FontLevelObserver
import app.font.FontManager
import app.search.ExtraService
import app.search.SearchHistory
import cm.lib.core.im.CMFactory
import cm.lib.core.`in`.ICMObj
import com.alvaza.cmmagnify.core.config.ISceneConfig
import com.alvaza.cmmagnify.core.config.SceneConfig
import com.alvaza.cmmagnify.task.TaskMgrImpl
import java.util.Arrays

/**
 * Maps each service interface to its implementation class so createInstance can build them.
 */
class AppFactory : CMFactory() {

    init {
        // The map must exist before registerInterface writes to it, hence it is created first in
        // init.
        mCMFactoryInterfaceMap = HashMap<Class<*>, CMFactoryImplementMap<*>>()
        registerInterface(AdSettings::class.java, AdConfig::class.java)
        registerInterface(ISceneConfig::class.java, SceneConfig::class.java)
        registerInterface(NotifyService::class.java, NotifyServiceImpl::class.java)
        registerInterface(ExtraService::class.java, SearchHistory::class.java)
        registerInterface(ConfigService::class.java, ConfigServiceImpl::class.java)
        registerInterface(FontManager::class.java, FontLevelObserver::class.java)
        registerInterface(TaskManager::class.java, TaskMgrImpl::class.java)
        registerInterface(FeedReporter::class.java, PageStayTimer::class.java)
    }

    /**
     * Must be assigned before getApplication is called, or lateinit access throws.
     */
    lateinit var application: Application

    companion object {
        /**
         * Built eagerly on class load, so the registrations in init are in place for every caller.
         */
        private val sInstance: AppFactory = AppFactory()
        fun getInstance(): AppFactory {
            return sInstance
        }

        fun getApplication(): Application {
            return getInstance().application
        }

        @JvmStatic
        fun getFactory(): AppFactory {
            return getInstance()
        }
    }

    private fun <T : ICMObj> registerInterface(interfaceClass: Class<T>, vararg implClasses: Class<out T>) {
        // One cache slot per implementation class, all starting empty until first creation.
        val objects = arrayOfNulls<ICMObj>(implClasses.size)
        Arrays.fill(objects, null)
        val cmFactoryImplementMap = CMFactoryImplementMap(implClasses.copyOf(), objects)
        // Registering the same interface again replaces the earlier mapping.
        mCMFactoryInterfaceMap!![interfaceClass] = cmFactoryImplementMap
    }
}
