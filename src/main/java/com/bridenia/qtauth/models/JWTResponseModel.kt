/*
 * Carries the "success" flag of a JSON token response and stores it in a Parcel as one int, which
 * Creator turns back into a Boolean.
 */
package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JWTResponseModel(
    @SerializedName("success") val success: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is encoded as 1 and false as 0.
        parcel.writeInt(if(success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<JWTResponseModel> {
        override fun createFromParcel(parcel: Parcel): JWTResponseModel {
            return JWTResponseModel(
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<JWTResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JWTResponseModel> = Creator()
    }
}
