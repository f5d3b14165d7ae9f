package com.bridenia.oxygen.models.config

import com.bridenia.oxygen.models.story.LinkedEntity
import com.bridenia.oxygen.models.story.SponsoredBy
import com.google.gson.annotations.SerializedName

/**
 * The editor-set "story-attributes" of a story's metadata. Each value is a list, of which the
 * screens read the first entry.
 */
data class StoryAttribute(
    @SerializedName("author-display-name")
    var authorDisplayName: ArrayList<String>? = null,

    @SerializedName("temp-author-display-name")
    var tempAuthorDisplayName: ArrayList<String>? = null,

    @SerializedName("temp-author-display-name-1")
    var tempAuthorDisplayName1: ArrayList<String>? = null,

    @SerializedName("sponsored-by")
    var sponsoredBy: ArrayList<SponsoredBy>? = null,

    // "no" shows the author row on live-blog, photo and video stories.
    @SerializedName("hide-author")
    var hideAuthor: List<String>? = null,

    @SerializedName("subject-topic")
    var subjectTopic: List<LinkedEntity>? = null
)
