/*
 * Carries one home-feed collection, read from hyphenated JSON keys by Gson and passed between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order and
 * Creator.createFromParcel reads them back in that same order, so adding, removing or moving a
 * field means changing both together. Nested ChildItem entries and the Metadata object use their
 * own parcel code, and the framework finds CREATOR to rebuild the object.
 */
package com.bridenia.oxygen.models.latest.home

import android.os.Parcel
import android.os.Parcelable
import com.bridenia.oxygen.models.collection.Metadata
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CollectionResponse(

    @SerializedName("updated-at")
    @Expose
    var updatedAt: Long? = null,

    @SerializedName("slug")
    @Expose
    var slug: String? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("summary")
    @Expose
    var summary: String? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("collection-date")
    @Expose
    var collectionDate: Long? = null,

    @SerializedName("items")
    @Expose
    var items: List<ChildItem>? = null,

    @SerializedName("total-count")
    @Expose
    var totalCount: Int? = null,

    @SerializedName("metadata")
    @Expose
    var collectionMetadata: Metadata? = null,

    @SerializedName("template")
    @Expose
    var template: String?

) : Parcelable {

    // Nullable values are written behind a 0/1 presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each var is copied to a local first so the null check smart-casts, because a mutable
        // property read twice cannot be narrowed.
        val updatedAt = this.updatedAt
        if (updatedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updatedAt)
        }
        // writeString accepts null by itself, so strings need no presence flag and readString
        // gives null back.
        dest.writeString(slug)
        dest.writeString(name)
        dest.writeString(summary)
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        val collectionDate = this.collectionDate
        if (collectionDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(collectionDate)
        }
        val items = this.items
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count precedes the elements so the reader knows how many ChildItem records
            // follow; an empty list writes flag 1 and size 0 and returns as an empty list, not
            // null.
            dest.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        }
        val totalCount = this.totalCount
        if (totalCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalCount)
        }
        val collectionMetadata = this.collectionMetadata
        if (collectionMetadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            collectionMetadata.writeToParcel(dest, flags)
        }
        dest.writeString(template)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<CollectionResponse> {
        override fun createFromParcel(source: Parcel): CollectionResponse {
            val updatedAt = if (source.readInt() == 0) null else source.readLong()
            val slug = source.readString()
            val name = source.readString()
            val summary = source.readString()
            val id = if (source.readInt() == 0) null else source.readInt()
            val collectionDate = if (source.readInt() == 0) null else source.readLong()
            // Mirrors the writer: flag 0 gives null; otherwise the size sets the ArrayList
            // capacity and that many items are read in turn.
            val items: ArrayList<ChildItem>?
            if (source.readInt() == 0) {
                items = null
            } else {
                val size = source.readInt()
                items = ArrayList(size)
                repeat(size) {
                    items.add(ChildItem.CREATOR.createFromParcel(source))
                }
            }
            val totalCount = if (source.readInt() == 0) null else source.readInt()
            // The test is written inverted relative to the other fields but is equivalent: any
            // nonzero flag means a Metadata record follows.
            val collectionMetadata = if (source.readInt() != 0) Metadata.CREATOR.createFromParcel(source) else null
            val template = source.readString()
            return CollectionResponse(updatedAt, slug, name, summary, id, collectionDate, items, totalCount,
                collectionMetadata, template)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<CollectionResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionResponse> = Creator()
    }
}
