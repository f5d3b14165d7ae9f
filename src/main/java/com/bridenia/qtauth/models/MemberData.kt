package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberData(
    @field:SerializedName("email")
    var email: String? = null,
    @field:SerializedName("verification-status")
    var verificationStatus: String? = null,
    @field:SerializedName("password")
    var password: String? = null,
    @field:SerializedName("redirect-url")
    var redirectUrl: String? = null
) : Parcelable {

    /**
     * The Java callers' form of the defaults (ChangePasswordFragment): the four fields, then the mask
     * of those left to their default. Every default is null, so the values stand. The last argument
     * is Any? because the compiler's own default-argument constructor already takes its marker.
     */
    constructor(email: String?, verificationStatus: String?, password: String?, redirectUrl: String?, mask: Int, marker: Any?) :
            this(email, verificationStatus, password, redirectUrl)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is the parcel layout. createFromParcel passes the reads by position, so keep
     * both lists aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(verificationStatus)
        dest.writeString(password)
        dest.writeString(redirectUrl)
    }

    class Creator : Parcelable.Creator<MemberData> {
        override fun createFromParcel(parcel: Parcel): MemberData {
            return MemberData(parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MemberData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberData> = Creator()
    }
}
