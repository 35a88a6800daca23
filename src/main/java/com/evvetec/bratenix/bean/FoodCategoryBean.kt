/*
 * Room entity for the foodCategory table that can also be passed between Android components as a
 * Parcelable. The constructor properties are both the table columns and the parcel payload,
 * written in a fixed order that CREATOR reads back; isChoice exists only in memory.
 */
package com.evvetec.bratenix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.annotation.Keep

@Keep
@Entity(tableName = "foodCategory")
data class FoodCategoryBean(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id", typeAffinity = ColumnInfo.INTEGER)
    var id: Int,
    @ColumnInfo(name = "res", typeAffinity = ColumnInfo.TEXT)
    var res: String,
    @ColumnInfo(name = "res1", typeAffinity = ColumnInfo.TEXT)
    var res1: String,
    @ColumnInfo(name = "title", typeAffinity = ColumnInfo.TEXT)
    var title: String,
    @ColumnInfo(name = "name", typeAffinity = ColumnInfo.TEXT)
    var monicker: String // 昵称
) : Parcelable {

    /**
     * Excluded from both the table and the parcel, so a copy that was unparcelled or freshly
     * loaded always has it false; because it is declared in the class body, it also stays out of
     * equals and hashCode.
     */
    @Ignore
    var isChoice: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here must match createFromParcel: id, res, res1, title, monicker.
        out.writeInt(id)
        out.writeString(res)
        out.writeString(res1)
        out.writeString(title)
        out.writeString(monicker)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FoodCategoryBean> {
            override fun createFromParcel(parcel: Parcel): FoodCategoryBean {
                return FoodCategoryBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FoodCategoryBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
