/*
 * Carries material data with ids, mode and version, and path is declared in the body, so equals,
 * hashCode and copy ignore it.
 */
package com.bramerel.app.bean

data class MaterialEntity(
    val data: MaterialData?,
    val ids: List<Any>,
    val mode: Int,
    val version: Int
) {
    var path: String? = null
}
