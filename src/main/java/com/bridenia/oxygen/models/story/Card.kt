package com.bridenia.oxygen.models.story

import com.google.gson.annotations.SerializedName

/**
 * One card of a story: a run of story elements, the unit of a live-blog update.
 */
data class Card(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("card-added-at")
    var cardAddedAt: Long? = null,

    @SerializedName("key-event")
    var isKeyEvent: Boolean = false,

    @SerializedName("social-share-title")
    var socialShareTitle: String? = null,

    @SerializedName("story-elements")
    var storyElements: List<StoryElement> = ArrayList()
)
