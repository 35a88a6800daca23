package app.tab

import android.app.Application

/**
 * Subclasses must implement onApplicationCreate; onAgreePolicy is a no-op that is not open, so it
 * cannot be overridden.
 */
abstract class AppInitializer {

    abstract fun onApplicationCreate(application: Application)

    fun onAgreePolicy(application: Application) {

    }
}
