/*
 * Must run before any presenter is created, because it stores the Application and registers the
 * factory with UtilsJson.
 */
package app.databinding

import android.app.Application
import app.contract.BrateNixFactory
import cm.lib.utils.UtilsJson

object BrateNixSdk {

    fun init(application: Application, server: String) {
        BrateNixFactory.factoryInstance.application = application
        UtilsJson.addFactory(BrateNixFactory.getInstance())
    }
}
