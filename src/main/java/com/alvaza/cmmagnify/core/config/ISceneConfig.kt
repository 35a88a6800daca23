/*
 * SceneConfig implements this. A null from getInterval means the object had no interval key, which
 * is distinct from 0.
 */
package com.alvaza.cmmagnify.core.config

import cm.lib.core.`in`.ICMJson
import cm.lib.core.`in`.ICMObj

/**
 * One scene's settings in the config: how often, in ms, the scene may come (null: not set).
 */
interface ISceneConfig : ICMObj, ICMJson {
    fun getInterval(): Long?
}
