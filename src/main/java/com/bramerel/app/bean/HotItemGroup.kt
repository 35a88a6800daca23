/*
 * Plain ArtItem pairing a replaceable item list with a fixed-reference function list.
 */
package com.bramerel.app.bean

class HotItemGroup(
    var items: MutableList<MaterialItem>,
    val functionList: MutableList<MaterialItem>
) :
    ArtItem
