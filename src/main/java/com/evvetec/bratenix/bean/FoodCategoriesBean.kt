/*
 * Parcels a non-null list of FoodCategoryBean. It writes the size, then each item through the
 * item's own writeToParcel. Reading takes the size and rebuilds each item with
 * FoodCategoryBean.CREATOR. There is no null flag, so the list must always be present.
 */
package com.evvetec.bratenix.bean

import android.os.Parcel
import android.os.Parcelable

data class FoodCategoriesBean(
    val list:List<FoodCategoryBean>
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            val mutableList = ArrayList<FoodCategoryBean>(size)
            for (i in 0 until size) {
                mutableList.add(FoodCategoryBean.CREATOR.createFromParcel(parcel))
            }
            mutableList
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FoodCategoriesBean> {
        override fun createFromParcel(parcel: Parcel): FoodCategoriesBean {
            return FoodCategoriesBean(parcel)
        }

        override fun newArray(size: Int): Array<FoodCategoriesBean?> {
            return arrayOfNulls(size)
        }
    }
}
