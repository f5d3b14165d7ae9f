package com.bridenia.oxygen.models.mycomments

import com.google.gson.annotations.SerializedName

/**
 * A comment: its text and the page it was made on.
 */
data class Attributes(
    @SerializedName("text")
    var text: String? = null,

    @SerializedName("page")
    var page: Page? = null
)
