/*
 * Hands the host Application to the shared AppFactory singleton; call init before anything reads
 * it.
 */
package app.magnify

import android.app.Application
import app.magnify.factory.AppFactory

class LibInitializer {

    companion object {
        fun init(application: Application) {
            AppFactory.getInstance().application = application
        }
    }

}
