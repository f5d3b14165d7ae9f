/*
 * The listing headline and hero image that a story's home alternative puts in place of its own;
 * ChildItem.imageS3Key reads its image key from here.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Default(
    @SerializedName("headline")
    var headline: String? = null,

    @SerializedName("hero-image")
    var heroImage: HeroImage? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The hero image travels inside the one JSON string, so HeroImage needs no Parcelable of its
     * own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
            override fun createFromParcel(source: Parcel): Default =
                Gson().fromJson(source.readString(), Default::class.java)

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }
    }
}
