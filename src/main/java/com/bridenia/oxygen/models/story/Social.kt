package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable

/**
 * The social-share watermark setting; no screen reads its values, so it carries none.
 */
class Social : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Social> = object : Parcelable.Creator<Social> {
            override fun createFromParcel(source: Parcel): Social = Social()

            override fun newArray(size: Int): Array<Social?> = arrayOfNulls(size)
        }
    }
}
