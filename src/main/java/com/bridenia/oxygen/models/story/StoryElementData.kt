package com.bridenia.oxygen.models.story

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are non-null and have no default, so every construction must supply them.
 */
@Parcelize
data class StoryElementData(
    @c_2("content") var content: String,
    @c_2("content-type") var contentType: String
) : Parcelable
