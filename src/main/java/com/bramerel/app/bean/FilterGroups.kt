/*
 * Mutable filter description; only filter_url is non-nullable, and every other field may be null.
 */
package com.bramerel.app.bean

data class FilterGroups(
    var filter_name: String?,
    var filter_type: Int?,
    var filter_id: Int?,
    var filter_url: String,
    var filter_file_name: String?,
) {
}
