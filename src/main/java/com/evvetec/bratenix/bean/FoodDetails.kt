/*
 * Room entity for the foodDetails table; it is Serializable so that FoodDetailsListBean can parcel
 * each item with writeSerializable.
 */
package com.evvetec.bratenix.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "foodDetails")
class FoodDetails : Serializable {
    /**
     * When left at 0, Room's autoGenerate assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id", typeAffinity = ColumnInfo.INTEGER)
    var id: Int = 0

    @ColumnInfo(name = "local_img", typeAffinity = ColumnInfo.TEXT)
    var local_img: String? = null

    @ColumnInfo(name = "order", typeAffinity = ColumnInfo.INTEGER)
    var order: Int = 0

    @ColumnInfo(name = "pid", typeAffinity = ColumnInfo.INTEGER)
    var pid: Int = 0

    @ColumnInfo(name = "res", typeAffinity = ColumnInfo.TEXT)
    var res = ""

    /**
     * Not a table column, yet it is still serialized with the object because it is not marked
     * transient.
     */
    @Ignore
    var pname = ""

    @ColumnInfo(name = "title", typeAffinity = ColumnInfo.TEXT)
    var title = ""
}
