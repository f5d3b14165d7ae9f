package com.bridenia.oxygen.models

import android.content.Context
import model.ParentListItem

/**
 * A top-level row of the drawer menu with its sub-entries. position is the selected sub-entry, -1
 * for the row itself; a group without menuItem is a blank spacer row.
 */
class NavMenuGroup : ParentListItem {
    var menuItem: NavMenu? = null
    override var childItemList: ArrayList<NavMenu>? = ArrayList()
    var position: Int = -1
    var isSelected: Boolean = false
    private var mImageResource: Int = 0

    fun setmImageResource(imageResource: Int) {
        mImageResource = imageResource
    }

    fun addSubsection(subSection: NavMenu) {
        childItemList?.add(subSection)
    }

    fun getName(context: Context): String = menuItem?.title ?: ""
}
