/*
 * Parcels an optional list of yearly account groups. The layout is a present/null flag, then the
 * size, then each group's own parcel layout written inline. Reading uses
 * AccountYearMenuBean.CREATOR for each group, so the field order in that class decides where each
 * group ends.
 */
package com.evvetec.bratenix.bean

import android.os.Parcel
import android.os.Parcelable

data class AccountYearMenu(val list: List<AccountYearMenuBean>?):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { flag ->
            if (flag != 0) {
                val size = parcel.readInt()
                val mutableList = mutableListOf<AccountYearMenuBean>()
                for (i in 0 until size) {
                    // Each call consumes exactly one group's fields, so the Parcel position moves
                    // on to the next group.
                    mutableList.add(AccountYearMenuBean.CREATOR.createFromParcel(parcel))
                }
                mutableList
            } else {
                null
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        list?.let { mutableList ->
            parcel.writeInt(1)
            parcel.writeInt(mutableList.size)
            for (t in mutableList) {
                // The caller's flags are passed through unchanged to each nested group.
                t.writeToParcel(parcel,flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }
    companion object CREATOR : Parcelable.Creator<AccountYearMenu> {
        override fun createFromParcel(parcel: Parcel): AccountYearMenu {
            return AccountYearMenu(parcel)
        }

        override fun newArray(size: Int): Array<AccountYearMenu?> {
            return arrayOfNulls(size)
        }
    }

}
