/*
 * Serializable marker interface with no members, implemented by CategoryListBean and
 * ChickenSoupBean.
 */
package com.bramerel.app.bean

import java.io.Serializable

interface ArtItem: Serializable {
}
