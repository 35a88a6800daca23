/*
 * Singleton factory that records which implementation classes back JokeStateManager and
 * JokeRepository, and holds the Application that AppInitializer.init sets.
 */
package app.data

import android.app.Application
import cm.lib.core.im.CMFactory
import cm.lib.core.`in`.ICMObj
import app.data.joke.JokeRepository
import app.data.joke.JokeStateManager
import app.data.joke.JokeStorage
import com.alvaza.joke.core.joke.JokeMgr

class JokeFactory : CMFactory() {
    lateinit var application: Application

    init {
        mCMFactoryInterfaceMap = HashMap<Any?, Any?>()
        // Each registration stores the implementation classes next to an array of nulls of the
        // same size.
        registerImplementations(JokeStateManager::class.java, JokeStorage::class.java)
        registerImplementations(JokeRepository::class.java, JokeMgr::class.java)
    }

    private fun <T : ICMObj?> registerImplementations(c: Class<T>, vararg cs: Class<out T>) {
        val mCMFactoryImplementMap = CMFactoryImplementMap<ICMObj?>(cs, arrayOfNulls(cs.size))
        mCMFactoryInterfaceMap.put(c, mCMFactoryImplementMap)
    }

    companion object {
        private val instance = JokeFactory()

        @JvmStatic
        fun getInstance(): JokeFactory = getFactory()

        /**
         * Reading application before AppInitializer.init assigns it throws
         * UninitializedPropertyAccessException, because the property is lateinit.
         */
        fun getApplication(): Application {
            return getFactory().application
        }

        fun getFactory(): JokeFactory {
            return instance
        }
    }
}
