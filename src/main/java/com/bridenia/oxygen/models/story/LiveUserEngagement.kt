/*
 * Holds the Facebook and shrubbery engagement objects for a story and parcels them as two flagged
 * nested records. Each side writes 0 when absent, or 1 followed by that object's own parcel data,
 * and createFromParcel reads them back in the same order, facebook first.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveUserEngagement(
    @SerializedName("facebook")
    var facebook : FacebookUserEngagement? = null,

    @SerializedName("shrubbery")
    var shrubbery : ShrubberyUserEngagement? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LiveUserEngagement> {
        override fun createFromParcel(parcel: Parcel): LiveUserEngagement {
            return LiveUserEngagement(
                 if (parcel.readInt() == 0) null else FacebookUserEngagement.CREATOR.createFromParcel(parcel),
                 if (parcel.readInt() == 0) null else ShrubberyUserEngagement.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LiveUserEngagement?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (this@LiveUserEngagement.facebook == null) {
            writeInt(0)
        } else {
            // The flag must come before the nested write because the reader checks it to decide
            // whether to call FacebookUserEngagement.CREATOR at all.
            writeInt(1)
            this@LiveUserEngagement.facebook!!.writeToParcel(this, flags)
        }

        if (this@LiveUserEngagement.shrubbery == null) {
            writeInt(0)
        } else {
            writeInt(1)
            this@LiveUserEngagement.shrubbery!!.writeToParcel(this, flags)
        }

    }

}
