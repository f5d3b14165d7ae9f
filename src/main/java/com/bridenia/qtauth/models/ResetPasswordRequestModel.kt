/*
 * Holds the JSON body for a password reset: the new password, the repeated password and the token,
 * under the serialized names shown. It is Parcelable. writeToParcel writes the three strings in
 * order, and the Creator reads them back in that same order. Reordering one side without the other
 * would silently swap the field values.
 */
package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResetPasswordRequestModel (
    @SerializedName("password") var password: String? = null,
    @SerializedName("repeat-password") var repeatPassword: String? = null,
    @SerializedName("token") var token: String? = null) :Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetPasswordRequestModel> = Creator()
    }

    class Creator : Parcelable.Creator<ResetPasswordRequestModel> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordRequestModel {
            return ResetPasswordRequestModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ResetPasswordRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A null string goes in as a null string and comes back null from readString, so unset
            // fields stay null.
            writeString(password)
            writeString(repeatPassword)
            writeString(token)
        }
    }

}
