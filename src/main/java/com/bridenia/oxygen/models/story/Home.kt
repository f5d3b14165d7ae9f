/*
 * Wraps an optional Default value under the JSON key default, so Gson can fill it and it can
 * travel as a Parcelable.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Home(
  @field:SerializedName("default") @field:Expose var default: Default? = null
) : Parcelable {

  override fun describeContents() = 0

  // The nested value is written as a presence flag followed by its own parcel data.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    val default = this.default
    if (default == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      default.writeToParcel(dest, flags)
    }
  }

  class Creator : Parcelable.Creator<Home> {
    /**
     * The flag is read first, and a nonzero flag passes the rest of the stream to Default.CREATOR,
     * which must read exactly what Default.writeToParcel wrote.
     */
    override fun createFromParcel(source: Parcel): Home = Home(
        if (source.readInt() == 0) null else Default.CREATOR.createFromParcel(source)
    )

    override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Home> = Creator()
  }
}
