package com.bridenia.oxygen.models

import app.holders.ListingItemType
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.collection.Metadata
import com.bridenia.oxygen.models.latest.home.ChildItem

/**
 * One row of a collection screen, as LayoutEngine builds it: a story (childItem), a horizontal
 * list of stories (childItemList) or a row of the collection itself (name, load more, snapshot),
 * with the collection it came from.
 */
data class CollectionAdapterItem(
    var childItem: ChildItem? = null,
    var childItemList: ArrayList<ChildItem>? = null,
    var outerViewHolderType: ListingItemType = ListingItemType.STORY_ITEM,
    var innerViewHolderType: ListingItemType = ListingItemType.STORY_ITEM,
    var associatedMetadata: AssociatedMetadata? = null,
    var outerCollectionName: String? = null,
    var mOuterCollectionSlug: String? = null,
    var mMetaData: Metadata? = null,
    var mTotalItemCount: Int = 0,
    var viewWidthPercentage: Double = 1.0,
    var trendingStoryNumber: Int? = null,
    var isTrendingCollection: Boolean? = null,
    var showLoadMoreTopPadding: Boolean? = null,
    var staticAd: Boolean = false
)
