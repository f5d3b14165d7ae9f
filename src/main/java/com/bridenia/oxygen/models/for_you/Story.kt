/*
 * Holds one story for the for-you feed as Gson fills it, with @SerializedName mapping hyphenated
 * JSON keys such as hero-image-s3-key onto camelCase properties; every property is nullable and
 * mutable.
 */
package com.bridenia.oxygen.models.for_you

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, a no-argument constructor exists; the three nested
 * objects start as empty instances and the rest start as null.
 */
data class Story(
    @SerializedName("alternative")
    var alternative: Alternative? = Alternative(),

    @SerializedName("headline")
    var headline: String? = null,

    @SerializedName("hero-image-metadata")
    var heroImageMetadata: HeroImageMetadata? = HeroImageMetadata(),

    @SerializedName("hero-image-s3-key")
    var heroImageS3Key: String? = null,

    @SerializedName("last-published-at")
    var lastPublishedAt: Long? = null,

    @SerializedName("metadata")
    var metadata: Metadata? = Metadata(),

    @SerializedName("published-at")
    var publishedAt: Long? = null,

    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("story-content-id")
    var storyContentId: String? = null,

    @SerializedName("story-template")
    var storyTemplate: String? = null,

    @SerializedName("subheadline")
    var subheadline: String? = null,

    @SerializedName("url")
    var url: String? = null
)
