package com.bridenia.oxygen.models.mycomments

import com.google.gson.annotations.SerializedName

/**
 * One page of the member's comments on the comments platform.
 */
data class MyComments(
    @SerializedName("data")
    var data: ArrayList<CommentData>? = null
)
