/*
 * Wraps an optional list of account entries so it can be passed in a Parcel. writeToParcel writes
 * a flag (1 present, 0 null), then the size, then each entry as a Serializable. The Parcel
 * constructor reads the same fields in the same order, so the two must change together. CREATOR
 * only hands the Parcel to that constructor.
 */
package com.evvetec.bratenix.bean

import android.os.Parcel
import android.os.Parcelable

data class AccountMenu(val list: List<AccountMenuBean>?):Parcelable{
    /**
     * A zero flag yields a null list. An empty list writes 1 then 0 and reads back as an empty
     * list, so null and empty stay distinct.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { flag ->
            if (flag != 0) {
                val size = parcel.readInt()
                val mutableList = mutableListOf<AccountMenuBean>()
                for (i in 0 until size) {
                    // The cast assumes every serialized item was written as an AccountMenuBean by
                    // writeToParcel.
                    mutableList.add(parcel.readSerializable() as AccountMenuBean)
                }
                mutableList
            } else {
                null
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    companion object CREATOR : Parcelable.Creator<AccountMenu> {
        override fun createFromParcel(parcel: Parcel): AccountMenu {
            return AccountMenu(parcel)
        }

        override fun newArray(size: Int): Array<AccountMenu?> {
            return arrayOfNulls(size)
        }
    }
}
