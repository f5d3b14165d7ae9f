package com.bridenia.oxygen.models.bookmark

import com.bridenia.prothomalo.database.entities.BulkBookmarkMetadata
import com.google.gson.annotations.SerializedName

/**
 * One bookmark: its key (the base64 of the URL-encoded story URL), the story as the bookmark
 * list shows it, and when it was made ("yyyy-MM-dd HH:mm:ss").
 */
data class AttributesItem(
    @SerializedName("key")
    var key: String? = null,

    @SerializedName("metadata")
    var metadata: BulkBookmarkMetadata? = null,

    @SerializedName("bookmarked_at")
    var bookmarkedAt: String? = null
)
