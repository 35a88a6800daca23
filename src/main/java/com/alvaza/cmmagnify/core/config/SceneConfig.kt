/*
 * Parses one scene's interval from JSON, keeping an absent key apart from zero.
 */
package com.alvaza.cmmagnify.core.config

import org.json.JSONObject

/**
 * A scene's settings from its object in the config: {"interval": ms}.
 */
class SceneConfig : ISceneConfig {
    private var interval: Long? = null

    override fun Deserialization(jsonObject: JSONObject) {
        // has is checked first because optLong returns 0 for a missing key. A present value is
        // coerced: "5000" gives 5000, while "abc" gives 0.
        interval = if (jsonObject.has("interval")) jsonObject.optLong("interval") else null
    }

    /**
     * Not written back, like the rest of the config.
     */
    override fun Serialization(): JSONObject? = null

    override fun getInterval(): Long? = interval
}
