/*
 * Carries the body text of a collection's snapshot, from its metadata.
 */
package com.bridenia.oxygen.models.collection

import com.google.gson.annotations.SerializedName

data class Snapshot(
    @SerializedName("body")
    var snapshotBody: String? = null
)
