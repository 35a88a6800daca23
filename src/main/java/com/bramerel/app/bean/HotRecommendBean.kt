/*
 * Holds one page of hot groups, and code defaults to 0 when not passed.
 */
package com.bramerel.app.bean

import java.io.Serializable

data class HotRecommendBean(
    val has_next: Boolean?, val group_list: List<HotGroupBean>?, val code: Int = 0
) : Serializable
