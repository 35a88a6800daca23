/*
 * The Class argument ties the type T of the returned instance to the request.
 */
package app.support

/** Hands out an instance of the class asked for. */
interface Resolver {
    fun <T> resolve(type: Class<T>): T
}
