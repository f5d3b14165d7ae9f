package com.bridenia.oxygen.models.config.menugroups

import com.bridenia.oxygen.models.NavMenu
import com.google.gson.annotations.SerializedName

/**
 * The menu group the app's drawer and sections tab are built from.
 */
data class MenuGroup(
    @SerializedName("menu-group")
    var mMenuItem: MenuGroupItems? = null
)

class MenuGroupItems(
    @SerializedName("items")
    private val items: List<NavMenu>? = null
) {
    fun getItems(): List<NavMenu>? = items
}
