package com.bridenia.oxygen.models.latest.home

import android.os.Parcel
import android.os.Parcelable
import com.bridenia.oxygen.models.author.Author
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.collection.Metadata
import com.bridenia.oxygen.models.sections.Section
import com.bridenia.oxygen.models.story.Alternative
import com.bridenia.oxygen.models.story.ImageMetaData
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * One entry of a collection's "items": a story ("type" "story") or a nested collection ("type"
 * "collection", whose own entries are in grandChildItem).
 */
data class ChildItem(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("hero-image-s3-key")
    var heroImageS3Key: String? = null,

    @SerializedName("headline")
    var headline: String? = null,

    @SerializedName("subheadline")
    var subheadline: String? = null,

    @SerializedName("alternative")
    var alternative: Alternative? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("story-template")
    var storyTemplate: String? = null,

    @SerializedName("author-name")
    var authorName: String? = null,

    @SerializedName("authors")
    var authors: List<Author>? = null,

    @SerializedName("metadata")
    var metaData: Metadata? = null,

    @SerializedName("items")
    var grandChildItem: ArrayList<ChildItem>? = null,

    @SerializedName("associated-metadata")
    var associatedMetadata: AssociatedMetadata? = null,

    @SerializedName("hero-image-metadata")
    var heroImageMetadata: ImageMetaData? = null,

    @SerializedName("sections")
    var sections: List<Section>? = null,

    // Milliseconds as a string.
    @SerializedName("collection-date")
    var collectionDate: String? = null,

    @SerializedName("access")
    var access: String? = null,

    @SerializedName("last-published-at")
    var lastPublishedAt: Long? = null
) : Parcelable {

    /**
     * The Java callers' form (BookmarkFragment): twenty-two positions, of which [0]-[9] are the
     * first ten fields and [21] the time in milliseconds, the others left null, then the mask of
     * the positions left to their default. Every default is null, so the values stand.
     */
    constructor(
        name: String?, id: String?, heroImageS3Key: String?, headline: String?, subheadline: String?,
        alternative: Alternative?, type: String?, slug: String?, storyTemplate: String?, authorName: String?,
        p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, p15: Any?, p16: Any?, p17: Any?, p18: Any?,
        p19: Any?, p20: Any?, lastPublishedAt: Long?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(name, id, heroImageS3Key, headline, subheadline, alternative, type, slug, storyTemplate, authorName,
        lastPublishedAt = lastPublishedAt)

    /** The home alternative's hero image key, which stands in for the hero image when set. */
    val imageS3Key: String?
        get() = alternative?.home?.default?.heroImage?.heroImageS3Key

    override fun describeContents() = 0

    // The whole item, nested collections included, travels as its JSON.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildItem> = object : Parcelable.Creator<ChildItem> {
            override fun createFromParcel(source: Parcel): ChildItem =
                Gson().fromJson(source.readString(), ChildItem::class.java)

            override fun newArray(size: Int): Array<ChildItem?> = arrayOfNulls(size)
        }
    }
}
