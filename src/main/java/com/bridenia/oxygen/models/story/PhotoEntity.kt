/*
 * Describes a photo with member and creator ids, caption, key, upload time, attribution, URL and
 * optional image metadata, which Gson maps from hyphenated JSON names and Android can pass as a
 * Parcelable. writeToParcel and the parcel constructor share one fixed field order. Each nullable
 * Long and the nested metadata get an int presence flag before their value, while strings are
 * written directly.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhotoEntity(
    @SerializedName("member-id")
    var memberId: Long? = null,
    @SerializedName("caption")
    var caption: String? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("uploaded-at")
    var uploadedAt: Long? = null,
    @SerializedName("attribution")
    var attribution: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("creator-id")
    var creatorId: Long? = null,
    @SerializedName("metadata")
    var metadata: ImageMetaData? = null
) : Parcelable {
    // Nullable values are preceded by an int flag: 0 for null, 1 when a value follows
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readLong(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readLong(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readLong(),
        if (source.readInt() == 0) null else ImageMetaData.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Copying the property to a local lets the null check smart-cast it, which a mutable
        // property would not allow before writeLong.
        val memberId = this@PhotoEntity.memberId
        if (memberId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(memberId)
        }
        // Strings need no presence flag because writeString records null itself.
        writeString(caption)
        writeString(key)
        val uploadedAt = this@PhotoEntity.uploadedAt
        if (uploadedAt == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(uploadedAt)
        }
        writeString(attribution)
        writeString(url)
        val creatorId = this@PhotoEntity.creatorId
        if (creatorId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(creatorId)
        }
        val metadata = this@PhotoEntity.metadata
        if (metadata == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The metadata's fields are written inline right after the flag 1, so the constructor
            // must read them at this same point through ImageMetaData.CREATOR.
            metadata.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoEntity> = object : Parcelable.Creator<PhotoEntity> {
            override fun createFromParcel(source: Parcel): PhotoEntity = PhotoEntity(source)
            override fun newArray(size: Int): Array<PhotoEntity?> = arrayOfNulls(size)
        }
    }
}
