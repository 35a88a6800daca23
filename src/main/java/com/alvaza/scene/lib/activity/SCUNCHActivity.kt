package com.alvaza.scene.lib.activity

import scene.host.SceneActivity

class SCUNCHActivity : SceneActivity()
