/*
 * Wraps a Gson-mapped list of photo strings and parcels the whole list as one string list.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TagProperties(
        @Expose
        @SerializedName("photo")
        var photo: List<String>? = null
): Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(photo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagProperties> = Creator()
    }

    class Creator : Parcelable.Creator<TagProperties> {
        override fun createFromParcel(parcel: Parcel): TagProperties {
            // createStringArrayList reads back what writeStringList wrote. A null list is written
            // as a null marker, so it comes back as null rather than an empty list.
            return TagProperties(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<TagProperties?> {
            return arrayOfNulls(size)
        }
    }
}
