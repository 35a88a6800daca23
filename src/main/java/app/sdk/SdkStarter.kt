/*
 * @JvmStatic turns start into a static method for Java callers, and each call returns at once.
 */
package app.sdk

/**
 * The SDK start HApplication asks for in every process, after its own start-up. Nothing in the app
 * says which SDK it starts, and each of the app's SDKs is started where it is used, so start does
 * nothing.
 */
object SdkStarter {

    @JvmStatic
    fun start() {
    }
}
