package com.alvaza.scene.lib.activity

import scene.host.SceneActivity

class SCBLOActivity3 : SceneActivity() {
    override fun onBackPressed() {
    }
}
