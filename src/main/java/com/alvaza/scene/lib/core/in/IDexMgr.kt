package com.alvaza.scene.lib.core.`in`

import android.content.Context

import cm.lib.core.`in`.ICMMgr

import java.io.IOException

interface IDexMgr: ICMMgr {
    fun assetsMode(useAssets:Boolean)

    @Throws(IOException::class)
    fun installFromAssets(context: Context)

    fun checkPlugin(ctx: Context)

    fun getSceneMgr(): ISceneInitMgr?
}
