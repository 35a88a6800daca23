/*
 * @JvmStatic lets Java call setup as a static method; the server argument it gets is never read.
 */
package app.sdk

/**
 * The SDK settings HApplication gives in every process (a server, "" there). Nothing in the app
 * reads them, so setup keeps nothing.
 */
object SdkConfig {

    @JvmStatic
    fun setup(server: String) {
    }
}
