package com.bridenia.oxygen.models.collection

import android.os.Parcelable
import com.bridenia.oxygen.models.story.ImageMetaData
import com.google.gson.annotations.SerializedName as c_2
import kotlinx.parcelize.Parcelize

/**
 * Every property is non-null with no default, so a CoverImage cannot be built unless all four
 * values are supplied.
 */
@Parcelize
data class CoverImage(
        @c_2("cover-image-url")
        val coverImageUrl: String,

        @c_2("cover-image-metadata")
        val coverImageMetadata: ImageMetaData,

        @c_2("caption")
        val caption: String,

        @c_2("cover-image-s3-key")
        val coverImageS3Key: String
) : Parcelable
