/*
 * The address and title of the page a comment was made on.
 */
package com.bridenia.oxygen.models.mycomments

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("url")
    var url: String? = null,

    @SerializedName("title")
    var title: String? = null
)
