package com.bridenia.oxygen.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The "user" of a UserJWTModel; no screen reads its values, so it carries none.
 */
class UserDetailModel : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDetailModel> = object : Parcelable.Creator<UserDetailModel> {
            override fun createFromParcel(source: Parcel): UserDetailModel = UserDetailModel()

            override fun newArray(size: Int): Array<UserDetailModel?> = arrayOfNulls(size)
        }
    }
}
