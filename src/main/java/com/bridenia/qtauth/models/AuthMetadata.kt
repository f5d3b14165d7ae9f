/*
 * Holds a member's profile metadata under the auth API's JSON names and carries it between Android
 * components as a Parcelable. writeToParcel writes the seven strings in constructor order, and
 * Creator.createFromParcel reads them back in that same order. Member writes this inside its own
 * parcel after a 1 marker.
 */
package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthMetadata(
    @field:SerializedName("phone-number")
    var phoneNumber: String? = null,
    @field:SerializedName("email")
    var email: String? = null,
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("address")
    var address: String? = null,
    @field:SerializedName("gender")
    var gender: String? = null,
    @field:SerializedName("contact-number")
    var contactNumber: String? = null,
    @field:SerializedName("dob")
    var dob: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(gender)
        dest.writeString(contactNumber)
        dest.writeString(dob)
    }

    class Creator : Parcelable.Creator<AuthMetadata> {
        override fun createFromParcel(parcel: Parcel): AuthMetadata {
            // The reads fill phoneNumber, email, name, address, gender, contactNumber and dob by
            // position. Reordering either side silently swaps fields.
            return AuthMetadata(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AuthMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthMetadata> = Creator()
    }
}
