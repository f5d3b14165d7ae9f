/*
 * Wraps one comment's attributes as one entry of a MyComments page.
 */
package com.bridenia.oxygen.models.mycomments

import com.google.gson.annotations.SerializedName

data class CommentData(
    @SerializedName("attributes")
    var attributes: Attributes? = null
)
