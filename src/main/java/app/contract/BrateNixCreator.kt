/*
 * Asks the factory singleton for the registered implementation of M.
 */
package app.contract

import cm.lib.core.`in`.ICMObj

// 通过工厂按接口类型创建对应的实现实例
inline fun <reified M : ICMObj> createObject(): M {
    val clz = BrateNixFactory.factoryInstance.createInstance(M::class.java)
    // The cast throws ClassCastException if the returned object is not an M.
    return clz as M
}
