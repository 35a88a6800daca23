package com.alvaza.scene.lib.core.`in`

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

interface ISceneInitMgr {
    fun init(context: Context)

    fun showAlert(scene: String)

    fun startFastCharge()

    /**
     * 拿到插件加载的Fragement
     */
    fun getFragment(intent: Intent): Fragment

    /**
     * setALAMTime
     */
    fun setTime(scene: String, time:Long)
}
