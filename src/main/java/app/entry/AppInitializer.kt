/*
 * Must run before any URL is built or the factory's application is read.
 */
package app.entry

import android.app.Application
import app.data.ApiPaths
import app.data.JokeFactory

object AppInitializer {

    fun init(application: Application, server: String) {
        JokeFactory.getFactory().application = application
        ApiPaths.host = server
    }

}
