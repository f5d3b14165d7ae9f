/*
 * Holds an image's width, height, focus-point ints and MIME type from JSON, and writes them to a
 * Parcel in that fixed order for Creator to read back.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ImageMetaData(
  @field:SerializedName("width") var width: Int = 0,
  @field:SerializedName("height") var height: Int = 0,
  @field:SerializedName("focus-point") var focusPoints: IntArray? = null,
  @field:SerializedName("mime-type") private var mimeType: String? = null
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(width)
    dest.writeInt(height)
    // writeIntArray records the length before the elements, or -1 for null, and createIntArray
    // uses it to rebuild the array or return null.
    dest.writeIntArray(focusPoints)
    dest.writeString(mimeType)
  }

  class Creator : Parcelable.Creator<ImageMetaData> {
    override fun createFromParcel(source: Parcel): ImageMetaData = ImageMetaData(
        source.readInt(),
        source.readInt(),
        source.createIntArray(),
        source.readString()
    )

    override fun newArray(size: Int): Array<ImageMetaData?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageMetaData> = Creator()
  }
}
