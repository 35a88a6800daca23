/*
 * Stores one on/off flag per sport in a single-row table whose id defaults to 1, and lets the same
 * object be passed between Android components as a Parcelable. writeToParcel writes the id and
 * then each flag as 1 or 0. The creator reads them back in the same order into constructor
 * positions, so both sequences must be changed together.
 */
package com.alvaza.sport.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep

@Keep
@Entity(tableName = "sports_setting")
data class SportsSetting(@PrimaryKey val id : Int = 1,
                    var running: Boolean = false,
                    var housWork: Boolean = false,
                    var yugao: Boolean = false,
                    var taiji: Boolean = false,
                    var badminton: Boolean = false,
                    var squaredance: Boolean = false) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportsSetting> = SportsSettingCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (running) 1 else 0)
        parcel.writeInt(if (housWork) 1 else 0)
        parcel.writeInt(if (yugao) 1 else 0)
        parcel.writeInt(if (taiji) 1 else 0)
        parcel.writeInt(if (badminton) 1 else 0)
        parcel.writeInt(if (squaredance) 1 else 0)
    }

    private class SportsSettingCreator : Parcelable.Creator<SportsSetting> {
        override fun createFromParcel(parcel: Parcel): SportsSetting {
            // Arguments are read in the order they were written, and any nonzero int becomes true.
            return SportsSetting(parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SportsSetting?> {
            return arrayOfNulls(size)
        }
    }
}
