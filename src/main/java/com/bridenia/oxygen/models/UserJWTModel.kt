/*
 * Wraps an optional user detail that Gson reads from the key user, and passes it through an
 * Android Parcel behind a 0 or 1 presence flag.
 */
package com.bridenia.oxygen.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserJWTModel(
        @Expose
        @SerializedName("user")
        var user: UserDetailModel? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (user == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The user's fields go inline into the same parcel, so reading calls
                // UserDetailModel.CREATOR directly rather than readParcelable.
                user?.writeToParcel(dest, flags)
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<UserJWTModel> {
        override fun createFromParcel(parcel: Parcel): UserJWTModel {
            // A 0 flag gives a null user and reads nothing more from the parcel.
            return UserJWTModel(
                    if (parcel.readInt() == 0) null else UserDetailModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UserJWTModel?> {
            return arrayOfNulls(size)
        }
    }
}
