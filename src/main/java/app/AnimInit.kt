/*
 * getContext returns mApplication, which as a lateinit throws until something assigns it.
 */
package app

import android.app.Application
import android.content.Context

/** Holds the application for the app.util helpers; PhotoInitializer.init hands it on. */
object AnimInit {
    lateinit var mApplication: Application

    @JvmStatic
    fun getContext(): Context = mApplication
}
