/*
 * Turns one home collection into the flat, typed rows a listing adapter renders. Each public
 * builder appends to the caller's out list in call order, so a row's position depends on the rows
 * already there. The builders share the private helpers: row copies the parent's name, slug and
 * metadata onto every row, stories applies the story limit, and addStories, addHorizontal and
 * addStoryRow choose the holder types. The class holds no fields, so nothing carries from one call
 * to the next.
 */
package com.bridenia.oxygen.components

import app.holders.ListingItemType
import com.bridenia.oxygen.models.CollectionAdapterItem
import com.bridenia.oxygen.models.latest.home.ChildItem

/**
 * Row builders for LayoutEngine. Each one appends to out the rows of one collection (parent):
 * usually its name row, its stories in the template's holders, and a load-more row that opens the
 * collection. Story rows carry the collection's name, so a tap opens the pager over that collection.
 */
class ComponentImpl {

    /**
     * Every row starts with equal outer and inner types, full width (1.0) and trending off.
     * Callers change fields afterwards, as addHorizontal does for the inner type and width. child
     * stays null for name, load-more and ad rows.
     */
    private fun row(parent: ChildItem, type: ListingItemType, child: ChildItem? = null): CollectionAdapterItem {
        val item = CollectionAdapterItem()
        item.childItem = child
        item.outerViewHolderType = type
        item.innerViewHolderType = type
        item.associatedMetadata = parent.associatedMetadata
        item.outerCollectionName = parent.name
        item.mOuterCollectionSlug = parent.slug
        item.mMetaData = parent.metaData
        item.viewWidthPercentage = 1.0
        item.isTrendingCollection = false
        item.showLoadMoreTopPadding = true
        return item
    }

    /** The stories of the collection, cut to number_of_stories_to_show when that is set. */
    private fun stories(parent: ChildItem): List<ChildItem> {
        // Example: 10 stories with numberOfStoriesToShow 4 give the first 4. A missing, zero or
        // negative limit, or one at least the list size, returns the whole list. subList is a view
        // over the parent's list, not a copy.
        val all: List<ChildItem> = parent.grandChildItem ?: emptyList()
        val limit = parent.associatedMetadata?.numberOfStoriesToShow ?: 0
        return if (limit > 0 && limit < all.size) all.subList(0, limit) else all
    }

    private fun addName(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        if (!parent.name.isNullOrEmpty()) out.add(row(parent, ListingItemType.COLLECTION_NAME_ITEM))
    }

    private fun addLoadMore(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        if (!parent.slug.isNullOrEmpty()) out.add(row(parent, ListingItemType.TYPE_LOAD_MORE))
    }

    /** A lead story, the rest in rowType; an id-less story becomes an ad row; an ad after adAfter stories. */
    private fun addStories(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, stories: List<ChildItem>,
                           leadType: ListingItemType?, rowType: ListingItemType, adAfter: Int = 0) {
        // count advances only for stories with an id, so ad rows do not move the lead or the ad
        // slot. For [A, null, B, C, D, E] with adAfter 4, the rows are: lead A, ad, B, C, D, ad,
        // E. The lead is the first story with an id, and the adAfter ad is added at most once.
        var count = 0
        for (story in stories) {
            if (story.id == null) {
                out.add(row(parent, ListingItemType.NATIVE_ADS_ITEM))
                continue
            }
            out.add(row(parent, if (count == 0 && leadType != null) leadType else rowType, story))
            count++
            if (adAfter > 0 && count == adAfter) out.add(row(parent, ListingItemType.NATIVE_ADS_ITEM))
        }
    }

    private fun addHorizontal(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, stories: List<ChildItem>,
                              innerType: ListingItemType, widthRatio: Double) {
        if (stories.isEmpty()) return
        val item = row(parent, ListingItemType.HORIZONTAL_STORY_LIST_ITEM)
        // Only horizontal rows split the types: the outer type picks the list holder and the inner
        // type its cards. widthRatio is stored on the row for them.
        item.innerViewHolderType = innerType
        item.viewWidthPercentage = widthRatio
        // Copying detaches the row from a subList view returned by stories.
        item.childItemList = ArrayList(stories)
        out.add(item)
    }

    /** One row that holds all the stories (a slider or a ticker); none when there are no stories. */
    private fun addStoryRow(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, stories: List<ChildItem>, type: ListingItemType) {
        if (stories.isEmpty()) return
        val item = row(parent, type)
        item.childItemList = ArrayList(stories)
        out.add(item)
    }

    /** The most-commented stories as numbered rows under their own name row, at most_commented_position. */
    private fun addMostCommented(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, mostCommented: ChildItem?) {
        // No most-commented collection, or one without stories, adds nothing.
        val stories = mostCommented?.grandChildItem ?: return
        if (stories.isEmpty()) return
        val title = parent.associatedMetadata?.mostCommentedTitle ?: "Most commented"
        val rows = ArrayList<CollectionAdapterItem>()
        val header = row(parent, ListingItemType.COLLECTION_NAME_ITEM)
        header.outerCollectionName = title
        header.isTrendingCollection = true
        rows.add(header)
        stories.forEachIndexed { index, story ->
            val item = row(parent, ListingItemType.TRENDING_STORIES_TYPE, story)
            item.outerCollectionName = title
            // Numbering is zero-based, so the first story gets 0.
            item.trendingStoryNumber = index
            item.isTrendingCollection = true
            rows.add(item)
        }
        // The block goes in at position when that lies in 0..out.size. For example, with 5 rows
        // already in out and position 2, it lands after the second row and pushes the rest down.
        // Positions count from the start of the whole out list, so rows from earlier collections
        // move where it lands. A missing (-1) or too-large position appends.
        val position = parent.associatedMetadata?.mostCommentedPosition ?: -1
        if (position in 0..out.size) out.addAll(position, rows) else out.addAll(rows)
    }

    /** Child collections under their own name rows (showChildHeader), child stories as rows. */
    private fun addCollections(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, showChildHeader: Boolean) {
        // Each child collection emits its rows at once, in order. Plain stories wait in own and
        // come after all child collections, with their own lead.
        val own = ArrayList<ChildItem>()
        for (child in stories(parent)) {
            if (child.type == "collection") {
                // A child without metadata takes the parent's, so stories(child) uses the parent's
                // limit. This writes into the child item itself.
                child.associatedMetadata = child.associatedMetadata ?: parent.associatedMetadata
                if (showChildHeader) addName(out, child)
                addStories(out, child, stories(child), ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM, ListingItemType.LEFT_IMAGE_CHILD_ITEM)
            } else {
                own.add(child)
            }
        }
        addStories(out, parent, own, ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM, ListingItemType.LEFT_IMAGE_CHILD_ITEM)
    }

    fun prepareWidgetUrlItem(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        // Exactly one row is always added: WIDGET_ITEM with a widget url, otherwise
        // WIDGET_ADS_ITEM.
        val hasUrl = !parent.associatedMetadata?.widgetUrl.isNullOrEmpty()
        out.add(row(parent, if (hasUrl) ListingItemType.WIDGET_ITEM else ListingItemType.WIDGET_ADS_ITEM))
    }

    fun prepareComponentTen(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        addStories(out, parent, stories(parent), ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM, ListingItemType.LEFT_IMAGE_CHILD_ITEM)
        addLoadMore(out, parent)
    }

    fun prepareSliderStories(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        // Unlike addStories, the slider drops id-less stories rather than turning them into ad
        // rows.
        addStoryRow(out, parent, stories(parent).filter { it.id != null }, ListingItemType.HOME_TOP_SLIDER)
    }

    fun prepareComponentOne(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        addStories(out, parent, stories(parent), ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM, ListingItemType.LEFT_IMAGE_CHILD_ITEM, 4)
        if (!parent.associatedMetadata?.widgetUrl.isNullOrEmpty()) out.add(row(parent, ListingItemType.WIDGET_ITEM))
        addLoadMore(out, parent)
    }

    fun prepareComponentTwoNew(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, mostCommented: ChildItem?) {
        addName(out, parent)
        addCollections(out, parent, false)
        // This fixed ad row, ahead of the most-commented block, is the only difference from
        // prepareComponentTwo.
        out.add(row(parent, ListingItemType.NATIVE_ADS_ITEM))
        addMostCommented(out, parent, mostCommented)
        addLoadMore(out, parent)
    }

    fun prepareComponentTwo(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, mostCommented: ChildItem?) {
        addName(out, parent)
        addCollections(out, parent, false)
        addMostCommented(out, parent, mostCommented)
        addLoadMore(out, parent)
    }

    fun prepareComponentTwoShowChildHeader(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, mostCommented: ChildItem?) {
        addName(out, parent)
        addCollections(out, parent, true)
        addMostCommented(out, parent, mostCommented)
        addLoadMore(out, parent)
    }

    fun prepareComponentThree(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        // With no lead type, every story gets the same medium row.
        addStories(out, parent, stories(parent), null, ListingItemType.LEFT_IMAGE_MEDIUM_ITEM)
        if (!parent.associatedMetadata?.widgetUrl.isNullOrEmpty()) out.add(row(parent, ListingItemType.WIDGET_ITEM))
        addLoadMore(out, parent)
    }

    /** Lead story, then the rest; the blank story LayoutEngine put second becomes an ad row. */
    fun prepareComponentEight(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        // No load-more row is added here.
        addStories(out, parent, stories(parent), ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM, ListingItemType.LEFT_IMAGE_CHILD_ITEM)
    }

    fun prepareComponentFive(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        // Gives the name row, one slider row without id-less stories, then load-more.
        prepareSliderStories(out, parent)
        addLoadMore(out, parent)
    }

    /** The for-you stories when there are any, else the collection's own, as large cards in a row. */
    fun prepareComponentFiveNew(out: ArrayList<CollectionAdapterItem>, parent: ChildItem, forYou: ChildItem?) {
        addName(out, parent)
        val forYouStories = forYou?.grandChildItem
        // isNullOrEmpty sends an empty for-you list to the fallback as well. For-you stories are
        // not cut by numberOfStoriesToShow, but the fallback is.
        val stories = if (forYouStories.isNullOrEmpty()) stories(parent) else forYouStories
        addHorizontal(out, parent, stories, ListingItemType.LARGE_IMAGE_STORY_ITEM, 0.8)
    }

    fun prepareComponentSix(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        addStories(out, parent, stories(parent), ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM, ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM)
        addLoadMore(out, parent)
    }

    fun prepareComponentEleven(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        addStories(out, parent, stories(parent), null, ListingItemType.TITLE_NO_IMAGE_CHILD, 4)
        addLoadMore(out, parent)
    }

    /** Stories as outlined cards in a horizontal row; the blank second story shows as an ad card. */
    fun prepareMediaStories(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        // The horizontal list keeps id-less stories, since stories() does no filtering.
        addHorizontal(out, parent, stories(parent), ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL, 0.8)
        addLoadMore(out, parent)
    }

    fun prepareBreakingNews(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        // No name or load-more row, and with no stories nothing at all.
        addStoryRow(out, parent, stories(parent), ListingItemType.BREAKING_NEWS_ITEM)
    }

    fun prepareComponentSeven(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        addStories(out, parent, stories(parent), null, ListingItemType.TITLE_OPINION_CHILD)
        addLoadMore(out, parent)
    }

    fun prepareComponentNine(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        addStories(out, parent, stories(parent), null, ListingItemType.LEFT_IMAGE_MEDIUM_ITEM)
        addLoadMore(out, parent)
    }

    fun prepareStoriesHalfFeatured(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        addStories(out, parent, stories(parent), null, ListingItemType.HALF_TITLE_BELOW_LARGE_IMAGE_ITEM)
        addLoadMore(out, parent)
    }

    fun prepareStoriesWithAd(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        addName(out, parent)
        // Builds the same rows as prepareComponentOne, minus its widget row.
        addStories(out, parent, stories(parent), ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM, ListingItemType.LEFT_IMAGE_CHILD_ITEM, 4)
        addLoadMore(out, parent)
    }

    /** An item that is not a collection is one story shown as a large card. */
    fun prepareSingleStory(out: ArrayList<CollectionAdapterItem>, parent: ChildItem) {
        // parent is both the metadata source and the story, giving a single row with no name or
        // load-more row.
        out.add(row(parent, ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM, parent))
    }
}
