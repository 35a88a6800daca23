/*
 * On API levels 24 to 28, replaces the process-wide IActivityManager singleton with a dynamic
 * proxy so that exceptions from reportSizeConfigurations are swallowed. iActivityManagerHook finds
 * the static Singleton holder field by API level: on ActivityManagerNative up to 25, on
 * ActivityManager from 26. It reads the holder's mInstance, wraps it in IActivityManagerProxy and
 * writes the proxy back into the same field. Every other method call is forwarded to the wrapped
 * object unchanged.
 */
package cm.logic.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.os.Build
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object IActivityManagerHook {
    const val TAG = "IActivityManagerHook"
    /**
     * getService()：Android8.0之前是放在ActivityManagerNative中的，8.0开始，将其放到了ActivityManager中。
     */
    private fun getIActivityManagerSingletonInstance(singletonCls: Class<*>): Any? {
        // The field is matched by its type, not by its name, and the first static field whose type
        // is the Singleton class is returned; field[null] reads it as a static value.
        val fields = ActivityManager::class.java.declaredFields
        for (field in fields) {
            if (field.type == singletonCls) {
                field.isAccessible = true
                return field[null]
            }
        }

        return null
    }

    @SuppressLint("PrivateApi")
    private fun getIActivityManagerSingletonInstanceN(singletonCls: Class<*>): Any? {
        // Up to API 25 the holder lives on ActivityManagerNative; if the class is absent, forName
        // throws and the Throwable catch in iActivityManagerHook absorbs it.
        val activityManagerClazz = Class.forName("android.app.ActivityManagerNative")
        val fields = activityManagerClazz.declaredFields
        for (field in fields) {
            if (field.type == singletonCls) {
                field.isAccessible = true
                return field[null]
            }
        }
        return null
    }

    /**
     * Android 7.0 到 9.0
     */
    @SuppressLint("PrivateApi")
    fun iActivityManagerHook() {
        // Outside 24..28 this does nothing.
        if (Build.VERSION.SDK_INT in 24..28) {
            try {
                val singletonClazz = Class.forName("android.util.Singleton")
                //获取gDefault这个成员变量, 等价于ActivityManagerNative.gDefault
                val gDefault: Any? =
                    if (Build.VERSION.SDK_INT <= 25) {
                        getIActivityManagerSingletonInstanceN(singletonClazz)
                    } else {
                        getIActivityManagerSingletonInstance(singletonClazz)
                    }
                // No holder field was found, so the hook gives up and changes nothing.
                if (gDefault == null) return
                //hookInterface: mInstance是Singleton类中的一个字段, 用于保存单例对象,比如ActivityManager.gDefault的单例对象就是IActivityManager
                val mInstanceField = singletonClazz.getDeclaredField("mInstance").apply {
                    isAccessible = true
                }
                // If mInstance is still null there is nothing to wrap, so the hook returns without
                // replacing anything.
                val mValue = mInstanceField.get(gDefault) ?: return//此时的mValue就是ActivityManager的IActivityManager的单例
                val proxy = IActivityManagerProxy(mValue)
                // The proxy implements only IActivityManager and is defined in that interface's
                // own class loader, so it can stand in the same field.
                val iActivityManagerCls = Class.forName("android.app.IActivityManager")
                //开始动态代理IActivityManager接口
                val proxyInstance =
                    Proxy.newProxyInstance(iActivityManagerCls.classLoader, arrayOf(iActivityManagerCls), proxy)
                //替换之前的ActivityManager
                mInstanceField.set(gDefault, proxyInstance)
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * IActivityManager代理类
     */
    class IActivityManagerProxy(@JvmField val instance: Any) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
            // For reportSizeConfigurations, any Exception, including the InvocationTargetException
            // wrapping the real failure, is dropped and null is returned to the caller.
            return if (method.name == "reportSizeConfigurations") {
                var result: Any? = null
                //调用异常时忽略, 返回null
                try {
                    // args is null for methods with no parameters, hence the empty-array fallback.
                    result = method.invoke(instance, *(args ?: emptyArray()))
                } catch (ignore: Exception) {
                }
                result
            } else try {
                method.invoke(instance, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }
}
