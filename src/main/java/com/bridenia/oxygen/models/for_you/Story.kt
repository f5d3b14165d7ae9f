package com.bridenia.oxygen.models.for_you

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nested objects default to empty instances and scalar fields to null, so a default Story has
 * non-null alternative, heroImageMetadata and metadata.
 */
data class Story(
    @c_2("alternative")
    var alternative: Alternative? = Alternative(),

    @c_2("headline")
    var headline: String? = null,

    @c_2("hero-image-metadata")
    var heroImageMetadata: HeroImageMetadata? = HeroImageMetadata(),

    @c_2("hero-image-s3-key")
    var heroImageS3Key: String? = null,

    @c_2("last-published-at")
    var lastPublishedAt: Long? = null,

    @c_2("metadata")
    var metadata: Metadata? = Metadata(),

    @c_2("published-at")
    var publishedAt: Long? = null,

    @c_2("slug")
    var slug: String? = null,

    @c_2("story-content-id")
    var storyContentId: String? = null,

    @c_2("story-template")
    var storyTemplate: String? = null,

    @c_2("subheadline")
    var subheadline: String? = null,

    @c_2("url")
    var url: String? = null
)
