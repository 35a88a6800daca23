package com.evvetec.bratenix.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One row per budget entry; money and time are stored as text.
 */
@Entity(tableName = "budget")
class BudgetBean:Serializable {
    /**
     * Zero lets Room generate the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bId", typeAffinity = ColumnInfo.INTEGER)
    var bId: Int = 0

    @ColumnInfo(name = "money", typeAffinity = ColumnInfo.TEXT)
    var money=""

    @ColumnInfo(name = "time", typeAffinity = ColumnInfo.TEXT)
    var time=""
}
