package com.bridenia.oxygen.models.story

import com.bridenia.oxygen.models.config.StoryAttribute
import com.google.gson.annotations.SerializedName

/**
 * A story's "metadata": its summary, the author's location, the live-blog state and the
 * editor-set attributes.
 */
data class StoryMetaData(
    @SerializedName("summary")
    var summary: String? = null,

    @SerializedName("author-location")
    var authorLocation: String? = null,

    @SerializedName("is-closed")
    var isClosed: Boolean? = null,

    @SerializedName("story-attributes")
    var storyAttributes: StoryAttribute? = null
)
