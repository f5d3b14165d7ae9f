package com.bridenia.oxygen.models

import com.google.gson.annotations.SerializedName

/**
 * The "data" of a menu item: its colour ("#rrggbb") and, for links, the address it opens.
 */
data class NavMenuData(
    @SerializedName("color")
    val colorHex: String? = null,

    @SerializedName("link")
    val url: String = ""
)
