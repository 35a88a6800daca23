/*
 * Looks up M in the shared AppFactory using its reified class.
 */
package app.core

import cm.lib.core.`in`.ICMObj

inline fun <reified M : ICMObj> create(): M {
    return AppFactory.getFactory().createInstance(M::class.java)
}
