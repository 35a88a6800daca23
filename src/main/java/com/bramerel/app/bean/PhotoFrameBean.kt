/*
 * Groups a list of frame items under a group id and name in an open class.
 */
package com.bramerel.app.bean

open class PhotoFrameBean(
    val group_id: Long, val group_name: String, val frame_list: List<PhotoFrameItem>
)
