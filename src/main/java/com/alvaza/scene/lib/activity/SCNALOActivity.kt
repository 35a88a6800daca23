package com.alvaza.scene.lib.activity

import scene.host.SceneActivity

class SCNALOActivity : SceneActivity() {
    override fun onBackPressed() {
    }
}
