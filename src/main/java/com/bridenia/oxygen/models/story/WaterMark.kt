/*
 * Holds an optional Social value from the JSON key "social". It parcels that value by writing a
 * presence flag and then handing the parcel to Social's own writeToParcel.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WaterMark(
        @SerializedName("social")
        var social: Social? = null
): Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag: 0 for null, 1 followed by the Social data
        if (social == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            social!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WaterMark> = Creator()
    }

    class Creator : Parcelable.Creator<WaterMark> {
        override fun createFromParcel(parcel: Parcel): WaterMark {
            // The flag is read first, so a null social takes up only that one int. Otherwise
            // Social.CREATOR reads from the same position, so its read order must match
            // Social.writeToParcel.
            return WaterMark(if (parcel.readInt() == 0) null else Social.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<WaterMark?> {
            return arrayOfNulls(size)
        }
    }
}
