package com.bridenia.oxygen.models.search

import com.bridenia.oxygen.models.latest.home.ChildItem
import com.google.gson.annotations.SerializedName

/**
 * One page of the stories found for a search term.
 */
data class AdvancedSearchStoryResults(
    @SerializedName("items")
    var items: List<ChildItem>? = null
)
