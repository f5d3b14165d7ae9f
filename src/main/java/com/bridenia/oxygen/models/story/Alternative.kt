package com.bridenia.oxygen.models.story

import com.google.gson.annotations.SerializedName

/**
 * Editor-set replacements for a story's headline and hero image; "home" holds the ones for
 * listings.
 */
data class Alternative(
    @SerializedName("home")
    var home: Home? = null
)
