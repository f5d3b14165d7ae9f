package com.bridenia.oxygen.models

import com.bridenia.oxygen.models.latest.home.ChildItem
import com.google.gson.annotations.SerializedName

/**
 * One page of the stories under a tag.
 */
data class TagListResponse(
    @SerializedName("items")
    var items: List<ChildItem>? = null
)
