/*
 * Holds one story element's content and its content type, read from JSON and parcelable.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null String types, and the hyphenated JSON key "content-type" maps onto
 * contentType.
 */
@Parcelize
data class StoryElementData(
    @SerializedName("content") var content: String,
    @SerializedName("content-type") var contentType: String
) : Parcelable
