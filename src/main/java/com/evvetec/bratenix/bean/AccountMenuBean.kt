/*
 * Room entity for the "account" table, with one named column per property and empty-string
 * defaults for the text columns. It is Serializable so the parcel wrappers can write it with
 * writeSerializable.
 */
package com.evvetec.bratenix.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "account")
class AccountMenuBean:Serializable {
    /**
     * Because autoGenerate is set, Room treats the default 0 as unset on insert and assigns a new
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "aId", typeAffinity = ColumnInfo.INTEGER)
    var aId: Int = 0
    @ColumnInfo(name = "pid", typeAffinity = ColumnInfo.INTEGER)
    var pid: Int = 0
    @ColumnInfo(name = "res", typeAffinity = ColumnInfo.TEXT)
    var res = ""
    @ColumnInfo(name = "title", typeAffinity = ColumnInfo.TEXT)
    var title = ""
    @ColumnInfo(name = "typeDetail", typeAffinity = ColumnInfo.TEXT)
    var typeDetail = ""
    @ColumnInfo(name = "money", typeAffinity = ColumnInfo.TEXT)
    var money=""
    @ColumnInfo(name = "time", typeAffinity = ColumnInfo.TEXT)
    var time=""
    /**
     * The column name differs from the property name, so SQL queries must use buyUnitPrice.
     */
    @ColumnInfo(name = "buyUnitPrice", typeAffinity = ColumnInfo.TEXT)
    var unitPrice=""
    @ColumnInfo(name = "buyNumber", typeAffinity = ColumnInfo.TEXT)
    var buyNumber=""
    @ColumnInfo(name = "descContent", typeAffinity = ColumnInfo.TEXT)
    var descContent=""
}
