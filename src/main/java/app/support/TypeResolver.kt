/*
 * Passes a type argument to a Resolver as its runtime Class.
 */
package app.support

/**
 * Reified T makes T::class.java available at each inlined call site.
 */
inline fun <reified T> resolveAs(source: Resolver): T = source.resolve(T::class.java)
