package app.model

import android.app.Application

/**
 * A feature module's start-up hook, which the application finds by name (app.reflect.InstanceLoader)
 * and calls when it is created.
 */
interface IModelApplication {

    fun onApplicationCreate(application: Application)
}
