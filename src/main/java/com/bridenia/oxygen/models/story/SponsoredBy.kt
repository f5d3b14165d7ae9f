package com.bridenia.oxygen.models.story

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as c_2

/**
 * Without an argument, id starts as -1 rather than null, while name and type start as null.
 */
@Parcelize
data class SponsoredBy(
    @c_2("id") var id: Long? = -1L,
    @c_2("name") var name: String? = null,
    @c_2("type") var type: String? = null
) : Parcelable
