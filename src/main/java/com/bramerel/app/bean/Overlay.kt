/*
 * Holds three integer settings, named process, type and xmode.
 */
package com.bramerel.app.bean

data class Overlay(
    val process: Int,
    val type: Int,
    val xmode: Int
)
