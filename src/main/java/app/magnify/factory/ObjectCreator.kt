/*
 * Lets Kotlin callers fetch a registered implementation by type, e.g. create<ShopSelector>(), from
 * the shared AppFactory.
 */
@file:JvmName("ObjectCreator")

package app.magnify.factory

import cm.lib.core.`in`.ICMObj

inline fun <reified M : ICMObj> create(): M = AppFactory.getInstance().createInstance(M::class.java)
