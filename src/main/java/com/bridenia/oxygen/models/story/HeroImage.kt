/*
 * A replacement hero image's storage key and image metadata, reached through Default.
 */
package com.bridenia.oxygen.models.story

import com.google.gson.annotations.SerializedName

data class HeroImage(
    @SerializedName("hero-image-s3-key")
    var heroImageS3Key: String? = null,

    @SerializedName("hero-image-metadata")
    var heroImageMetadata: ImageMetaData? = null
)
