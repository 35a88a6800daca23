/*
 * Initializes BrateNixSdk with the application when the initializer's create hook runs.
 */
package com.talletra.app

import android.app.Application
import app.tab.AppInitializer
import app.databinding.BrateNixSdk

class ModelApplication: AppInitializer() {
    override fun onApplicationCreate(application: Application) {
        BrateNixSdk.init(application, "portal.example")
    }
}
