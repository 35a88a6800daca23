/*
 * Describes an ArtItem that has a title and a list of IDailyItem entries.
 */
package com.bramerel.app.bean

interface IDailyGroup : ArtItem {
    val title: String
    val items: List<IDailyItem>
}
