package com.alvaza.scene.lib.activity

import scene.host.SceneActivity

class SCADActivity1 : SceneActivity()
