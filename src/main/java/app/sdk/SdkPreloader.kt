/*
 * An empty entry point with no arguments; @JvmStatic lets Java call SdkPreloader.preload() without
 * going through INSTANCE.
 */
package app.sdk

/**
 * The SDK work HApplication asks for when its class loads, before there is any context. Nothing in
 * the app says what it would preload, and none of its SDKs needs it here, so preload does nothing.
 */
object SdkPreloader {

    @JvmStatic
    fun preload() {
    }
}
