/*
 * Pairs a times key and a moneys string with the account entries for that key. Room's @Relation
 * fills list with AccountMenuBean rows whose time column equals this object's times column. The
 * parcel layout is times, moneys, a present/null flag, the size, and then each entry as a
 * Serializable.
 */
package com.evvetec.bratenix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Relation

data class AccountYearMenuBean(
    var times:String,
    var moneys:String,
    @Relation(parentColumn = "times",entityColumn = "time", entity = AccountMenuBean::class)
    val list:List<AccountMenuBean>?,
    ): Parcelable {
    /**
     * Both strings are non-null properties, so writeToParcel never writes null there, and the !!
     * holds as long as the read order matches the write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { flag ->
            if (flag != 0) {
                val size = parcel.readInt()
                val mutableList = mutableListOf<AccountMenuBean>()
                for (i in 0 until size) {
                    mutableList.add(parcel.readSerializable() as AccountMenuBean)
                }
                mutableList
            } else {
                null
            }
        }
    ) {
    }

    /**
     * This order must mirror the Parcel constructor exactly. Otherwise AccountYearMenu, which
     * reads these groups back to back, would lose its place in the Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(times)
        parcel.writeString(moneys)
        list?.let { mutableList ->
            parcel.writeInt(1)
            parcel.writeInt(mutableList.size)
            for (t in mutableList) {
                parcel.writeSerializable(t)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountYearMenuBean> {
        override fun createFromParcel(parcel: Parcel): AccountYearMenuBean {
            return AccountYearMenuBean(parcel)
        }

        override fun newArray(size: Int): Array<AccountYearMenuBean?> {
            return arrayOfNulls(size)
        }
    }
}
