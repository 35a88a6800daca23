/*
 * Gives a base IDailyItem whose title starts unset, whose imageUrl is null and whose showNewest
 * and showBadge both return false.
 */
package com.bramerel.app.bean

open class MaterialItem : IDailyItem {
    open var title: String? = null
    override val imageUrl: String? = null
    override fun showNewest(): Boolean {
        return false
    }

    override fun showBadge(): Boolean {
        return false
    }

}
