/*
 * Carries a nullable view count, read from the JSON key views and passed as a Parcelable. A null
 * count is written as a single 0, and a present count as 1 followed by the value, and the parcel
 * constructor reads them back in that order.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShrubberyUserEngagement(
    @SerializedName("views")
    var views: Int? = null

) : Parcelable {
    // A leading int flag marks null (0) or a following value (1)
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val views = this@ShrubberyUserEngagement.views
        if (views == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // For example, 7 views is written as the ints 1 then 7.
            writeInt(views)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShrubberyUserEngagement> = object : Parcelable.Creator<ShrubberyUserEngagement> {
            override fun createFromParcel(source: Parcel): ShrubberyUserEngagement = ShrubberyUserEngagement(source)
            override fun newArray(size: Int): Array<ShrubberyUserEngagement?> = arrayOfNulls(size)
        }
    }
}
