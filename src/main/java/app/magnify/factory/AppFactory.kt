/*
 * Keeps one process-wide factory that maps two selector interfaces to their observer
 * implementations. It also holds the Application for code that cannot take one as a parameter.
 * When the companion's instance is created, the init block builds the map and registers both
 * pairs. The inherited createInstance later resolves those interfaces. Because application is
 * lateinit, reading it before LibInitializer.init sets it throws.
 */
package app.magnify.factory

import android.app.Application
import app.magnify.factory.mirror.MirrorSelector
import app.magnify.factory.mirror.MirrorShopObserver
import app.magnify.factory.shop.MagnifyShopObserver
import app.magnify.factory.shop.ShopSelector
import cm.lib.core.im.CMFactory
import cm.lib.core.`in`.ICMObj

class AppFactory : CMFactory() {

    init {
        // The map is replaced before the registrations below, since each one writes into it.
        mCMFactoryInterfaceMap = HashMap<Any, Any>()

        registerInterface(ShopSelector::class.java, MagnifyShopObserver::class.java)
        registerInterface(MirrorSelector::class.java, MirrorShopObserver::class.java)
    }

    lateinit var application: Application

    // Registers the implementations of an interface, each with an empty instance slot
    private fun <T : ICMObj> registerInterface(clazz: Class<T>, vararg implementations: Class<out T>) {
        mCMFactoryInterfaceMap[clazz] = CMFactory.CMFactoryImplementMap(
            implementations.copyOf(),
            arrayOfNulls<ICMObj>(implementations.size)
        )
    }

    companion object {
        private val instance = AppFactory()
        val application: Application get() = getFactory().application

        @JvmStatic
        fun getInstance() = getFactory()
        fun getFactory() = instance
    }
}
