/*
 * Holds four optional engagement counts that Gson reads from JSON, and carries them between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must agree on the
 * order: engagement, shares, comments, then reactions.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FacebookUserEngagement(
  @field:SerializedName("engagement") var engagement: Int? = null,
  @field:SerializedName("shares") var shares: Int? = null,
  @field:SerializedName("comments") var comments: Int? = null,
  @field:SerializedName("reactions") var reactions: Int? = null
) : Parcelable {

  override fun describeContents() = 0

  // Each nullable value is written as a presence flag followed by the value itself.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Copying the var into a local lets Kotlin smart-cast it to Int, because a mutable property
    // could change between the null check and the write.
    val engagement = this.engagement
    if (engagement == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(engagement)
    }
    val shares = this.shares
    if (shares == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(shares)
    }
    val comments = this.comments
    if (comments == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(comments)
    }
    val reactions = this.reactions
    if (reactions == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(reactions)
    }
  }

  class Creator : Parcelable.Creator<FacebookUserEngagement> {
    /**
     * Each argument reads a flag and reads a value only when the flag is nonzero. A null field
     * uses one int and a set field uses two, so shares = 5 is read back as 1 and then 5.
     */
    override fun createFromParcel(source: Parcel): FacebookUserEngagement = FacebookUserEngagement(
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun newArray(size: Int): Array<FacebookUserEngagement?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FacebookUserEngagement> = Creator()
  }
}
