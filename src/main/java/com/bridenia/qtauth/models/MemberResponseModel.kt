/*
 * Maps a JSON reply with a message, a user, a member and an active-sessions count, and makes it
 * Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in the same order:
 * message, user, member, count. Each nullable Member is preceded by an int flag, so the reader
 * knows whether that Member's data follows.
 */
package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberResponseModel (
    @SerializedName("message") var message: String? = null,
    @SerializedName("user") var user: Member? = null,
    @SerializedName("member") var member: Member? = null,
    @SerializedName("active-sessions-count") var activeSessionCount: Int = 0):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<MemberResponseModel> {
        override fun createFromParcel(parcel: Parcel): MemberResponseModel {
            return MemberResponseModel(parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else Member.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else Member.CREATOR.createFromParcel(parcel) },
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<MemberResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(message)
            // Flag 0 means null and nothing more is written for this field. Flag 1 is followed by
            // the Member's own parcel data, which createFromParcel reads back through
            // Member.CREATOR.
            if (user == null) {
                writeInt(0)
            } else {
                writeInt(1)
                user?.writeToParcel(dest, flags)
            }
            if (member == null) {
                writeInt(0)
            } else {
                writeInt(1)
                member?.writeToParcel(dest, flags)
            }
            writeInt(activeSessionCount)
        }
    }
}
