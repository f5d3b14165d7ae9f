/*
 * Wraps the "message" string of a JSON error object and parcels it as a single string, which
 * Creator reads back from the same position.
 */
package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @SerializedName("message") var message: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null message is written as null and read back as null, not as the empty-string
        // default.
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ErrorMessage> {
        override fun createFromParcel(parcel: Parcel): ErrorMessage {
            return ErrorMessage(
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ErrorMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorMessage> = Creator()
    }
}
