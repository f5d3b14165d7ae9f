/*
 * Holds an interviewer's id and name from JSON and parcels them as two strings in that order.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Interviewer(
  @field:SerializedName("id") val id: String,
  @field:SerializedName("name") val name: String
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
  }

  class Creator : Parcelable.Creator<Interviewer> {
    /**
     * Both fields are non-null, so !! asserts that each string read back is present; a null string
     * in the parcel throws a NullPointerException here.
     */
    override fun createFromParcel(source: Parcel): Interviewer =
        Interviewer(source.readString()!!, source.readString()!!)

    override fun newArray(size: Int): Array<Interviewer?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Interviewer> = Creator()
  }
}
