/*
 * Holds one linked entity's record as mapped by Gson from hyphenated JSON keys, and lets it cross
 * Android process or component boundaries as a Parcelable. writeToParcel emits the twelve
 * properties in constructor order, and CREATOR.createFromParcel reads them back by position in
 * that same order, so the two must be changed together. Nullable numbers and the photo list are
 * each preceded by an int flag, 0 for null and 1 for present, while strings are written without a
 * flag. Photos are delegated to PhotoEntity's own parcel code.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LinkedEntity(
    @SerializedName("updated-at")
    var updatedAt : Long? = null,

    @SerializedName("slug")
    var slug : String? = null,

    @SerializedName("publisher-id")
    var publisherId : Int? = null,

    @SerializedName("name")
    var name : String? = null,

    @SerializedName("type")
    var type : String? = null,

    @SerializedName("entity-type-id")
    var entityTypeId : Int? = null,

    @SerializedName("deleted-at")
    var deletedAt : Long? = null,

    @SerializedName("created-by")
    var createdBy : Long? = null,

    @SerializedName("photo")
    var photo : List<PhotoEntity>? = null,

    @SerializedName("id")
    var id : Long? = null,

    @SerializedName("last-updated-by")
    var lastUpdatedBy : Long? = null,

    @SerializedName("created-at")
    var createdAt : Long? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LinkedEntity> {
        override fun createFromParcel(parcel: Parcel): LinkedEntity {
            // Arguments are positional and each read consumes parcel data, so their order must
            // mirror writeToParcel; a flag read of 0 yields null without reading a value, e.g. a 0
            // followed by a string gives updatedAt null and slug from the next item.
            return LinkedEntity(
                 if (parcel.readInt() == 0) null else parcel.readLong(),
                 parcel.readString(),
                 if (parcel.readInt() == 0) null else parcel.readInt(),
                 parcel.readString(),
                 parcel.readString(),
                 if (parcel.readInt() == 0) null else parcel.readInt(),
                 if (parcel.readInt() == 0) null else parcel.readLong(),
                 if (parcel.readInt() == 0) null else parcel.readLong(),
                 if (parcel.readInt() == 0) null else java.util.ArrayList<PhotoEntity>().apply { repeat(parcel.readInt()) { add(PhotoEntity.CREATOR.createFromParcel(parcel)) } },
                 if (parcel.readInt() == 0) null else parcel.readLong(),
                 if (parcel.readInt() == 0) null else parcel.readLong(),
                 if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<LinkedEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * dest.run makes this the Parcel, so the entity's properties are reached through
     * this@LinkedEntity while writeInt and writeLong go to dest.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (this@LinkedEntity.updatedAt == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(this@LinkedEntity.updatedAt!!)
        }

        // Strings go out without a presence flag, and the matching readString in createFromParcel
        // takes them in place.
        writeString(this@LinkedEntity.slug)

        if (this@LinkedEntity.publisherId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@LinkedEntity.publisherId!!)
        }

        writeString(this@LinkedEntity.name)

        writeString(this@LinkedEntity.type)

        if (this@LinkedEntity.entityTypeId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@LinkedEntity.entityTypeId!!)
        }

        if (this@LinkedEntity.deletedAt == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(this@LinkedEntity.deletedAt!!)
        }

        if (this@LinkedEntity.createdBy == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(this@LinkedEntity.createdBy!!)
        }

        // An empty list still writes flag 1 and size 0, so it reads back as an empty ArrayList
        // rather than null.
        if (this@LinkedEntity.photo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The element count precedes the elements so that the reader's repeat knows how many
            // PhotoEntity records to consume.
            writeInt(this@LinkedEntity.photo!!.size)
            this@LinkedEntity.photo!!.forEach {
                it.writeToParcel(this, flags)
            }
        }

        if (this@LinkedEntity.id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(this@LinkedEntity.id!!)
        }

        if (this@LinkedEntity.lastUpdatedBy == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(this@LinkedEntity.lastUpdatedBy!!)
        }

        if (this@LinkedEntity.createdAt == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(this@LinkedEntity.createdAt!!)
        }

    }

}
