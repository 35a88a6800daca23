package com.alvaza.scene.lib.activity

import scene.host.SceneActivity

class SCBLOActivity1 : SceneActivity() {
    override fun onBackPressed() {
    }
}
