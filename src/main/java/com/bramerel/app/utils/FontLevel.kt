package com.bramerel.app.utils

/**
 * Three font levels, each pairing a short name with a float value.
 */
enum class FontLevel(var levelName: String, var levelValue: Float) {

    // 小号字体
    FONT_LEVEL_SMALL("small", 1.0f),

    // 中号字体
    FONT_LEVEL_MID("mid", 1.2f),

    // 大号字体
    FONT_LEVEL_BIG("big", 1.4f),
}
