package com.bridenia.oxygen.models.story

import com.bridenia.oxygen.models.author.Author
import com.google.gson.annotations.SerializedName

/**
 * The "metadata" of a story element, read according to its subtype: a quote's or big fact's
 * content and attribution, a question and answer, a reference's name and url, a table's header flag.
 */
data class StoryElementSubTypeMetaData(
    @SerializedName("content")
    var content: String? = null,

    @SerializedName("attribution")
    var attribution: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("question")
    var question: String? = null,

    @SerializedName("answer")
    var answer: String? = null,

    @SerializedName("has-header")
    var hasHeader: Boolean? = null,

    // The person or thing a quote is attributed to, when it is an entity.
    @SerializedName("entity")
    var storyMetadataEntity: StoryMetadataEntity? = null,

    // The person a quote is attributed to, when it is a member.
    @SerializedName("member")
    var storyMetadataMember: Author? = null
)

data class StoryMetadataEntity(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("photo")
    var photo: List<PhotoEntity>? = null,

    @SerializedName("bio")
    var storyEntityBio: String? = null
)
