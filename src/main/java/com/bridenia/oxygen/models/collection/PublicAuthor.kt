package com.bridenia.oxygen.models.collection

import com.bridenia.oxygen.models.author.Author
import com.google.gson.annotations.SerializedName

/**
 * The authors found for a list of author ids.
 */
data class PublicAuthor(
    @SerializedName("authors")
    var authors: List<Author>? = null
)
