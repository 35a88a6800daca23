/*
 * Base for module setup, where subclasses must implement onApplicationCreate; onAgreePolicy has an
 * empty body.
 */
package app.tab

import android.app.Application
import app.model.IModelApplication

abstract class AppInitializer : IModelApplication {

    abstract override fun onApplicationCreate(application: Application)

    fun onAgreePolicy(application: Application) {

    }
}
