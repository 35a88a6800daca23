/*
 * Parcelable wrapper that carries a list of FoodDetails between components, written as a count
 * followed by each item in Java serialized form.
 */
package com.evvetec.bratenix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FoodDetailsListBean(
    val list: List<FoodDetails>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads the count first to know how many objects follow; for example,
        // three items write 3 and then three serialized entries, while an empty list writes only
        // 0.
        out.writeInt(list.size)
        list.forEach {
            out.writeSerializable(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FoodDetailsListBean> {
            override fun createFromParcel(parcel: Parcel): FoodDetailsListBean {
                val size = parcel.readInt()
                val list: MutableList<FoodDetails> = mutableListOf()
                for (i in 0 until size) {
                    list.add(parcel.readSerializable() as FoodDetails)
                }
                return FoodDetailsListBean(list = list)
            }

            override fun newArray(size: Int): Array<FoodDetailsListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
