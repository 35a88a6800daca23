/*
 * Sport kinds, passed between screens as the parcelable "type" extra.
 */
package com.alvaza.sport.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class SportsType : Parcelable {
    RUN, HOUSWORK, YOGA, TAIJI, BADMINTON, SQUAREDANCE
}
