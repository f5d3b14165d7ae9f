/*
 * Records an optional name, external id, email and username that Gson fills from the annotated
 * JSON keys and Android can pass as a Parcelable. writeToParcel and the parcel constructor share
 * one field order, and CREATOR rebuilds instances from a parcel.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ModifiedBy(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("external-id")
    var externalId: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("username")
    var username: String? = null
) : Parcelable {
    /**
     * The four reads must follow the write order exactly, because all four values are strings and
     * a swapped pair would not fail.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(externalId)
        writeString(email)
        writeString(username)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModifiedBy> = object : Parcelable.Creator<ModifiedBy> {
            override fun createFromParcel(source: Parcel): ModifiedBy = ModifiedBy(source)
            override fun newArray(size: Int): Array<ModifiedBy?> = arrayOfNulls(size)
        }
    }
}
