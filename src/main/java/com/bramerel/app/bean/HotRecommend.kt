/*
 * Adds a categoryName extension to HotPicBean that is null whenever its group is null.
 */
package com.bramerel.app.bean

val HotPicBean.categoryName: String?
    get() = group?.categoryName
