/*
 * Holds a cover image's URL, metadata, caption and storage key, mapped from hyphenated JSON keys
 * by Gson.
 */
package com.bridenia.oxygen.models.collection

import android.os.Parcelable
import com.bridenia.oxygen.models.story.ImageMetaData
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoverImage(
        @SerializedName("cover-image-url")
        val coverImageUrl: String,

        @SerializedName("cover-image-metadata")
        val coverImageMetadata: ImageMetaData,

        @SerializedName("caption")
        val caption: String,

        @SerializedName("cover-image-s3-key")
        val coverImageS3Key: String
) : Parcelable
