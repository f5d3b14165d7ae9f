package com.bridenia.oxygen.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One tab of the section pager. sectionColor is the tab colour as the decimal text of its ARGB
 * int; isSelected holds "1" for a tab the reader chose.
 */
@Parcelize
data class MenuItemModel(
    var title: String? = null,
    var slug: String? = null,
    var sectionColor: String? = null,
    var isSelected: String = ""
) : Parcelable
