package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A member as the auth API returns it (the "member" and "user" of a MemberResponseModel); the
 * profile metadata call sends it back as its body.
 */
data class Member(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("first-name") var firstName: String? = null,
    @SerializedName("last-name") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("verification-status") var verificationStatus: String? = null,
    @SerializedName("avatar-url") var avatarUrl: String? = null,
    @SerializedName("avatar-s3-key") var avatarS3Key: String? = null,
    @SerializedName("metadata") var metadata: AuthMetadata? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the parcel layout; createFromParcel reads it back in the same order. A
     * 0 or 1 marker precedes the id and the metadata, which may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        dest.writeString(name)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(verificationStatus)
        dest.writeString(avatarUrl)
        dest.writeString(avatarS3Key)
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata!!.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Member> {
        override fun createFromParcel(parcel: Parcel): Member {
            return Member(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else AuthMetadata.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Member?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Member> = Creator()
    }
}
