/*
 * A singleton factory that maps service interfaces to implementation classes. Its constructor
 * registers FoodView to FoodMgr and AccountView2 to AccountPresenter in the CMFactory map. It also
 * holds the Application, which must be assigned before it is read, because reading an unset
 * lateinit throws. AccountPresenter reads it when it is constructed.
 */
package app.contract

import android.app.Application
import cm.lib.core.im.CMFactory
import cm.lib.core.`in`.ICMObj
import com.evvetec.bratenix.core.FoodMgr

class BrateNixFactory : CMFactory {
    constructor() {
        mCMFactoryInterfaceMap = HashMap<Class<out ICMObj?>?, CMFactoryImplementMap<out ICMObj?>?>()
        // 注册你的业务模块接口
        registerImplement(FoodView::class.java, FoodMgr::class.java)
        registerImplement(AccountView2::class.java, AccountPresenter::class.java)
    }

    private fun <T : ICMObj?> registerImplement(clz: Class<T>, vararg cls: Class<out T>) {
        // The vararg array is cloned, so later changes to the caller's array do not reach the map,
        // and a null-filled array of the same length is stored beside it.
        mCMFactoryInterfaceMap.put(clz, CMFactoryImplementMap(cls.clone(), arrayOfNulls<ICMObj>(cls.size)))
    }

    lateinit var application: Application

    companion object {
        /**
         * Created eagerly when the companion is first used, so every caller shares this one
         * instance.
         */
        private val INSTANCE = BrateNixFactory()
        val application get() = factoryInstance.application
        //提供个单实例静态方法
        @JvmStatic
        fun getInstance(): BrateNixFactory {
            return factoryInstance
        }

        val factoryInstance: BrateNixFactory
            get() = INSTANCE
    }
}
