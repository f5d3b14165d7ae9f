/*
 * Holds a Gson-mapped token string and an optional session flag, and flattens them to and from a
 * Parcel. writeToParcel and Creator.createFromParcel must keep the same order: the string, a
 * presence int, then the flag value.
 */
package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberAuthToken(
    @field:SerializedName("token")
    var accessToken: String? = null,
    @field:SerializedName("set-session")
    var setSession: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        // A leading 0/1 marks whether the nullable flag is present
        if (setSession == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A true flag is written as 1 then 1, and a null flag as a single 0.
            dest.writeInt(if (setSession!!) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<MemberAuthToken> {
        /**
         * When the presence int is 0, no second int is read, so the reads stay aligned with what
         * writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): MemberAuthToken =
            MemberAuthToken(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)

        override fun newArray(size: Int): Array<MemberAuthToken?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberAuthToken> = Creator()
    }
}
