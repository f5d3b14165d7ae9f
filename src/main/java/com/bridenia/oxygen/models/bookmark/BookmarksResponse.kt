package com.bridenia.oxygen.models.bookmark

import com.google.gson.annotations.SerializedName

/**
 * One page of the member's bookmarks on the comments platform.
 */
data class BookmarksResponse(
    @SerializedName("data")
    var data: List<BookmarkData>? = null
)

data class BookmarkData(
    @SerializedName("attributes")
    var attributes: AttributesItem? = null
)
