/*
 * Holds a single non-null msg string.
 */
package com.bramerel.app.bean

data class PicDetail(
    val msg: String,
)
