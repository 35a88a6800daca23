package com.alvaza.scene.lib.activity

import scene.host.SceneActivity

class SCBLOActivity2 : SceneActivity() {
    override fun onBackPressed() {
    }
}
