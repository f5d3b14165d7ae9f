/*
 * Lets a collection entry's metadata travel in a Bundle or Intent by writing the whole object as
 * one Gson JSON string and reading it back, so writeToParcel and CREATOR must keep to this
 * single-string form.
 */
package com.bridenia.oxygen.models.collection

import android.os.Parcel
import android.os.Parcelable
import com.bridenia.oxygen.models.config.StoryAttribute
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The "metadata" of a collection entry: a collection's cover, snapshot and issue, or a story's
 * attributes, live-blog state and excerpt.
 */
data class Metadata(
    @SerializedName("cover-image")
    var coverImage: CoverImage? = null,

    @SerializedName("snapshot")
    var snapshot: Snapshot? = null,

    @SerializedName("pdf-src-key")
    var pdfSrcKey: PdfSourceKey? = null,

    @SerializedName("issue-date")
    var issueDate: String? = null,

    @SerializedName("story-attributes")
    var storyAttributes: StoryAttribute? = null,

    @SerializedName("is-closed")
    var isClosed: Boolean? = null,

    @SerializedName("excerpt")
    var excerpt: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Cover image, snapshot, PDF key and story attributes go along inside the JSON, so those
     * nested types need no Parcelable of their own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = object : Parcelable.Creator<Metadata> {
            // Reads exactly one string, the JSON that writeToParcel wrote; adding any other write
            // there would break this read.
            override fun createFromParcel(source: Parcel): Metadata =
                Gson().fromJson(source.readString(), Metadata::class.java)

            override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
        }
    }
}
