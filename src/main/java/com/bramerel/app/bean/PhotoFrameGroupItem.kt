/*
 * Holds a frame group's id and name in an open, extendable class.
 */
package com.bramerel.app.bean

open class PhotoFrameGroupItem(val groupId: Long, val groupName: String)
