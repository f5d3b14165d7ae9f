/*
 * Describes a story's sponsor, read from JSON by Gson and passed between Android components as a
 * Parcelable.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * Built without arguments, id is -1 while name and type are null.
 */
@Parcelize
data class SponsoredBy(
    @SerializedName("id") var id: Long? = -1L,
    @SerializedName("name") var name: String? = null,
    @SerializedName("type") var type: String? = null
) : Parcelable
