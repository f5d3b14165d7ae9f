package models

/**
 * One row of the account and settings menus: its AccountMenuItem ordinal, its label and its icon.
 */
data class MenuItemData(val type: Int?, val title: String?, val icon: Int?)
