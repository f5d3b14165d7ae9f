package com.bridenia.oxygen.models.for_you

import com.google.gson.annotations.SerializedName

/**
 * The stories picked for the reader.
 */
data class ForYouEntity(
    @SerializedName("stories")
    var stories: List<Story>? = null
)

// The parts of a picked story are those of a full story.
typealias Alternative = com.bridenia.oxygen.models.story.Alternative
typealias HeroImageMetadata = com.bridenia.oxygen.models.story.ImageMetaData
typealias Metadata = com.bridenia.oxygen.models.story.StoryMetaData
