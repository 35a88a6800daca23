/*
 * Pairs a required Background with an integer flag and an optional Foreground list.
 */
package com.bramerel.app.bean

data class MaterialData(
    val background: Background,
    val flag: Int,
    val foreground: List<Foreground>?
)
