/*
 * Holds a menu entry's fixed values; the name resource is private and read only through
 * getmMenuName.
 */
package com.bramerel.app.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of the editor's tool menu: its mode (ImageEditMgr.MODE_*), icon and name.
 */
class ImageMenuItem(val menuType: Int, @DrawableRes val normalIcon: Int, @StringRes private val mMenuName: Int) {
    @StringRes
    fun getmMenuName(): Int = mMenuName
}
