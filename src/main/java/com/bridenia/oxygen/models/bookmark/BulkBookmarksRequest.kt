package com.bridenia.oxygen.models.bookmark

import com.google.gson.annotations.SerializedName

/**
 * The body that uploads a batch of bookmarks to the comments platform.
 */
data class BulkBookmarksRequest(
    @SerializedName("data")
    var data: BulkBookmarksData = BulkBookmarksData()
)

data class BulkBookmarksData(
    @SerializedName("attributes")
    var attributes: ArrayList<AttributesItem>? = ArrayList()
)
