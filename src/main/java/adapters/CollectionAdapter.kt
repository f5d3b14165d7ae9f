/*
 * Feeds a RecyclerView from a flat list of CollectionAdapterItem rows, where each row's
 * outerViewHolderType decides both the view type and the holder built for it. getItemViewType
 * returns that enum constant's ordinal, onCreateViewHolder turns the ordinal back into the
 * constant and asks it for a holder, and onBindViewHolder hands the row's fields to that holder's
 * own bind method together with this adapter as the View.OnClickListener. Clicks come back through
 * onClick to handleItemClick. There the row is found by the clicked view's Int tag, and the click
 * either opens StoryPagerActivity with a list of stories or swaps in a ToolbarFragment for a
 * collection through fragmentCallbacks. setItems swaps the whole list and redraws every row.
 */
package adapters

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prothomalo.english.R
import com.bridenia.oxygen.analytics.BrideniaAnalyticsService
import com.bridenia.oxygen.components.TemplateComponent
import com.bridenia.oxygen.models.CollectionAdapterItem
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.ActivityHost as FragmentCallbacks

import app.fragments.ToolbarFragment
import app.fragments.CollectionExtras

import app.holders.listing.BreakingNewsViewHolder
import app.holders.listing.BundleSnapshotLabelContainerViewHolder
import app.holders.listing.CollectionNameViewHolder
import app.holders.listing.HalfLeftImageChildViewHolder
import app.holders.listing.HalfTitleBelowImageViewHolder
import app.holders.listing.HalfTitleBelowLargeImageViewHolder
import app.holders.listing.HorizontalCollectionViewHolder
import app.holders.listing.LargeImageStoryViewHolder
import app.holders.listing.LeftImageChildViewHolder
import app.holders.listing.LeftImageChildViewHolder2
import app.holders.listing.LeftImageMediumViewHolder
import app.holders.listing.LoadMoreViewHolder2
import app.holders.listing.LoadMoreViewHolder22
import app.holders.listing.NoImageChildViewHolder
import app.holders.listing.OpinionChildViewHolder
import app.holders.listing.TitleBelowImageViewHolder as TitleBelowImageListingViewHolder
import app.holders.listing.TrendingStoryViewHolder

import app.holders.AdViewHolder
import app.holders.AdBannerViewHolder
import app.holders.CollectionRowViewHolder
import app.holders.EmbedWebViewHolder
import app.holders.ListingItemType
import app.holders.MagazineViewHolder
import app.holders.NativeAdHolder
import app.holders.StoryEmbedViewHolder

import app.holders.collection.CollectionRowViewHolder as NestedCollectionRowViewHolder
import app.holders.collection.OutlinedCardViewHolder
import app.holders.collection.TitleBelowImageHolder
import app.holders.collection.TitleInsideImageHolder
import app.holders.collection.TitleInsideImageSliderViewHolder
import app.holders.collection.TopicsCollectionViewHolder
import app.holders.collection.WrappingCollectionViewHolder
import app.holders.collection.TitleBelowImageViewHolder

import app.story.viewholder.NativeAdViewHolder
import app.story.viewholder.AdViewHolder as StoryAdViewHolder

import app.settings.LocalPreferenceManager

import session.SessionManager

import app.auth2.MainThreadScheduler as TaskRunner

/**
 * Adapter over mixed listing rows such as stories, ads, embeds, collection headers, load-more rows
 * and nested horizontal rows. fragmentCallbacks may be null, but the holders bound in the second
 * branch of onBindViewHolder cast it to non-null, and a null value only silences navigation in
 * handleItemClick.
 */
class CollectionAdapter(mCollectionItem: ArrayList<CollectionAdapterItem>, private val fragmentCallbacks: FragmentCallbacks?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Holds the caller's list object itself rather than a copy, so later changes to that list show
     * up here only after a notify call.
     */
    private var items: ArrayList<CollectionAdapterItem> = mCollectionItem
    /**
     * Set only by the three-argument constructor, and read only when binding a
     * NestedCollectionRowViewHolder.
     */
    private var parentName: String? = null

    constructor(mCollectionItem: ArrayList<CollectionAdapterItem>, fragmentCallbacks: FragmentCallbacks?, parentName: String?) : this(mCollectionItem, fragmentCallbacks) {
        this.parentName = parentName
    }

    /**
     * Replaces the list reference and redraws everything with notifyDataSetChanged, so there are
     * no item-level animations and every visible holder is bound again.
     */
    fun setItems(linkedCollectionList: ArrayList<CollectionAdapterItem>) {
        items = linkedCollectionList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Builds the row id from the child story's id, converted to Long.
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        return if (item.childItem != null) item.childItem?.id?.toLong()!! else item.childItem?.id?.toLong()!!
    }

    /**
     * The ordinal returned here comes back as viewType in onCreateViewHolder, which indexes
     * ListingItemType.values() with it. Both sides use the same enum, so if a row's type is the
     * fourth declared constant, 3 goes out and values()[3] gives the same constant back.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].outerViewHolderType.ordinal
    }

    /**
     * The click is handed to TaskRunner with the tag and a copy of the list taken at the click, so
     * handleItemClick looks the position up in the list it was bound from.
     */
    override fun onClick(view: View?) {
        // The tag and the list copy are captured now, at click time, so the deferred task sees
        // them as they were when the user tapped, even if the list is replaced in the meantime.
        val clickedTag = view?.tag
        val clickedItems = ArrayList(items)
        // handleItemClick lives in the companion object, so the adapter is passed in explicitly to
        // give it access to fragmentCallbacks.
        TaskRunner.execute({ handleItemClick(view, clickedTag, clickedItems, this@CollectionAdapter) })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row's display fields are read once up front, and each holder branch below takes just
        // the ones it needs.
        val associatedMetadata = items[position].associatedMetadata
        val outerCollectionName = items[position].outerCollectionName
        val widthRatio = items[position].viewWidthPercentage
        val trendingStoryNumber = items[position].trendingStoryNumber
        val isTrendingCollection = items[position].isTrendingCollection
        // The CDN image base path is read from local preferences on every bind and is only used to
        // build the snapshot cover image URL in the BundleSnapshotLabelContainerViewHolder
        // branches.
        val spPreference = LocalPreferenceManager.getManager(holder.itemView.context)
        val mCdnImageBasePath = spPreference.getString("SP_CDN_IMAGE_NAME")
        val showLoadMoreTopPadding = items[position].showLoadMoreTopPadding
        logdExt("Collection adapter collectionName 1: $outerCollectionName")
        logdExt("Collection adapter collectionName 1: " + items[position])

        // Rows that carry a single childItem bind story-style holders. Rows without one bind ads,
        // embeds, headers, load-more rows and list-based holders. Some holder types, such as
        // AdViewHolder, BundleSnapshotLabelContainerViewHolder, TopicsCollectionViewHolder,
        // WrappingCollectionViewHolder and MagazineViewHolder, appear in both branches, so they
        // bind whichever way the row is filled.
        if (items[position].childItem != null) {
            val childItem = items[position].childItem!!
            // The `is` checks run from top to bottom and the first match wins. If one holder class
            // extends another listed here, the subclass has to come first or it will be bound as
            // its parent.
            when (holder) {
                is TitleBelowImageListingViewHolder -> {
                    // The width-ratio variants take viewWidthPercentage so the same card can size
                    // itself inside a horizontal row.
                    holder.bindWithWidthRatio(childItem, associatedMetadata, this, widthRatio)
                }
                is OutlinedCardViewHolder -> {
                    holder.bindWithWidth(childItem, associatedMetadata, this, widthRatio)
                }
                is TitleBelowImageViewHolder -> {
                    holder.bindWithTheme(childItem, associatedMetadata, this, widthRatio)
                }
                is LeftImageChildViewHolder2 -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is LeftImageChildViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is LeftImageMediumViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is LargeImageStoryViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is TitleInsideImageHolder -> {
                    holder.bindItem(childItem, associatedMetadata, this)
                }
                is TitleBelowImageHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is HalfTitleBelowImageViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is HalfTitleBelowLargeImageViewHolder -> {
                    holder.bindWithRatio(childItem, associatedMetadata, this, widthRatio)
                }
                is HalfLeftImageChildViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is NoImageChildViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is OpinionChildViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                is TrendingStoryViewHolder -> {
                    // trendingStoryNumber goes in alongside the story so the holder can show the
                    // item's rank.
                    holder.bind(childItem, trendingStoryNumber, associatedMetadata, this)
                }
                is AdViewHolder -> {
                    holder.bind(associatedMetadata)
                }
                is BundleSnapshotLabelContainerViewHolder -> {
                    // The cover image URL is the CDN base path with the cover image S3 key
                    // appended. The `as Int` cast requires mTotalItemCount to hold an Int for this
                    // row.
                    holder.bind(items[position].mMetaData?.snapshot?.snapshotBody,
                            mCdnImageBasePath + items[position].mMetaData?.coverImage?.coverImageS3Key,
                            items[position].mTotalItemCount as Int,
                            this)
                }
                is TopicsCollectionViewHolder -> {
                    // Topics and wrapping holders receive the child's grandChildItem, not the
                    // child itself.
                    holder.bind(childItem.grandChildItem, associatedMetadata, this)
                }
                is WrappingCollectionViewHolder -> {
                    holder.bind(childItem.grandChildItem, associatedMetadata, this)
                }
                is MagazineViewHolder -> {
                    holder.bind(childItem, associatedMetadata, this)
                }
                else -> Unit
            }

        } else {

            // In this branch the row's childItem is null, so the holders here work from
            // childItemList, associatedMetadata or the row as a whole.
            when (holder) {
                is MagazineViewHolder -> {
                    holder.bind(items[position].childItem, associatedMetadata, this)
                }
                is TitleInsideImageSliderViewHolder -> {
                    holder.bindSlides(items[position].childItemList
                            , associatedMetadata
                            , outerCollectionName
                            , this)
                }
                is CollectionRowViewHolder -> {
                    // This holder always gets VIEWPAGER_MAGAZINE_SLIDER_ITEM and a 0.3 width
                    // share, whatever the row's own inner type and width are. The `as
                    // FragmentCallbacks` cast requires the adapter to have been built with
                    // non-null callbacks.
                    holder.bind(items[position].childItemList
                            , ListingItemType.VIEWPAGER_MAGAZINE_SLIDER_ITEM
                            , 0.3
                            , associatedMetadata, fragmentCallbacks as FragmentCallbacks)
                }
                is NativeAdHolder -> {
                    holder.bind(associatedMetadata)
                }
                is NativeAdViewHolder -> {
                    holder.bind(associatedMetadata)
                }
                is StoryAdViewHolder -> {
                    holder.bindTheme(associatedMetadata)
                }
                is AdBannerViewHolder -> {
                    holder.bindMetadata(associatedMetadata)
                }
                is AdViewHolder -> {
                    holder.bind(associatedMetadata)
                }
                is StoryEmbedViewHolder -> {
                    // Embed rows must carry associatedMetadata, because the `!!` throws on null.
                    holder.bind(associatedMetadata!!)
                }
                is EmbedWebViewHolder -> {
                    holder.bind(associatedMetadata!!)
                }
                is CollectionNameViewHolder -> {
                    holder.bind(isTrendingCollection, outerCollectionName, associatedMetadata, this)
                }
                is BreakingNewsViewHolder -> {
                    // Breaking news takes the whole CollectionAdapterItem rather than separate
                    // fields.
                    holder.bindCollection(items[position])
                }
                is LoadMoreViewHolder2 -> {
                    // Load-more rows must have showLoadMoreTopPadding set, because the `!!` throws
                    // on null.
                    holder.bind(outerCollectionName
                            , associatedMetadata
                            , this
                            , showLoadMoreTopPadding!!)
                }
                is LoadMoreViewHolder22 -> {
                    holder.bind(outerCollectionName
                            , associatedMetadata
                            , this
                            , showLoadMoreTopPadding!!)
                }
                is NestedCollectionRowViewHolder -> {
                    // Unlike CollectionRowViewHolder above, the nested row uses the row's own
                    // innerViewHolderType and viewWidthPercentage, and it also gets parentName.
                    holder.bind(items[position].childItemList
                            , items[position].innerViewHolderType
                            , items[position].viewWidthPercentage
                            , associatedMetadata, fragmentCallbacks as FragmentCallbacks, parentName)
                }
                is HorizontalCollectionViewHolder -> {
                    // Same inputs as the nested row but without parentName. The cast again
                    // requires non-null fragmentCallbacks.
                    holder.bind(items[position].childItemList
                            , items[position].innerViewHolderType
                            , items[position].viewWidthPercentage
                            , associatedMetadata, fragmentCallbacks as FragmentCallbacks)
                }
                is BundleSnapshotLabelContainerViewHolder -> {
                    holder.bind(items[position].mMetaData?.snapshot?.snapshotBody,
                            mCdnImageBasePath + items[position].mMetaData?.coverImage?.coverImageS3Key,
                            items[position].mTotalItemCount as Int,
                            this)
                }
                is TopicsCollectionViewHolder -> {
                    holder.bind(items[position].childItem?.grandChildItem, associatedMetadata, this)
                }
                is WrappingCollectionViewHolder -> {
                    holder.bind(items[position].childItem?.grandChildItem, associatedMetadata, this)
                }
                else -> Unit
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        logdExt("ViewType :$viewType")
        // The viewType is an ordinal produced by getItemViewType, so values()[viewType] gives back
        // the row's constant, and each listed constant builds its own holder. Any constant not
        // listed, such as VIEWPAGER_MAGAZINE_SLIDER_ITEM, falls through to the
        // title-below-large-image holder, and onBindViewHolder then binds it as whatever class
        // that holder turns out to be.
        return when (ListingItemType.values()[viewType]) {
            ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM -> ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL.createViewHolder(parent)
            ListingItemType.LEFT_IMAGE_CHILD_ITEM -> ListingItemType.LEFT_IMAGE_CHILD_ITEM.createViewHolder(parent)
            ListingItemType.ROW_2_CHILD_ITEM -> ListingItemType.ROW_2_CHILD_ITEM.createViewHolder(parent)
            ListingItemType.LEFT_IMAGE_MEDIUM_ITEM -> ListingItemType.LEFT_IMAGE_MEDIUM_ITEM.createViewHolder(parent)
            ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM -> ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM.createViewHolder(parent)
            ListingItemType.HOME_TOP_SLIDER -> ListingItemType.HOME_TOP_SLIDER.createViewHolder(parent)
            ListingItemType.TYPE_LOAD_MORE -> ListingItemType.TYPE_LOAD_MORE.createViewHolder(parent)
            ListingItemType.TYPE_LOAD_MORE_2 -> ListingItemType.TYPE_LOAD_MORE_2.createViewHolder(parent)
            ListingItemType.EXTRA_SPACE -> ListingItemType.EXTRA_SPACE.createViewHolder(parent)
            ListingItemType.TITLE_INSIDE_IMAGE_ITEM -> ListingItemType.TITLE_INSIDE_IMAGE_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM -> ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM.createViewHolder(parent)
            ListingItemType.MAGAZINE_ITEM -> ListingItemType.MAGAZINE_ITEM.createViewHolder(parent)
            ListingItemType.NATIVE_ADS_ITEM -> ListingItemType.NATIVE_ADS_ITEM.createViewHolder(parent)
            ListingItemType.NATIVE_ADS_ITEM_ROW_1_1 -> ListingItemType.NATIVE_ADS_ITEM_ROW_1_1.createViewHolder(parent)
            ListingItemType.NATIVE_ADS_ITEM_ROW_1_2 -> ListingItemType.NATIVE_ADS_ITEM_ROW_1_2.createViewHolder(parent)
            ListingItemType.NATIVE_ADS_ITEM_ROW_2 -> ListingItemType.NATIVE_ADS_ITEM_ROW_2.createViewHolder(parent)
            ListingItemType.NATIVE_ADS_ITEM_ROW_3 -> ListingItemType.NATIVE_ADS_ITEM_ROW_3.createViewHolder(parent)
            ListingItemType.WIDGET_ADS_ITEM -> ListingItemType.WIDGET_ADS_ITEM.createViewHolder(parent)
            ListingItemType.WIDGET_ADS_ITEM_NEW -> ListingItemType.WIDGET_ADS_ITEM_NEW.createViewHolder(parent)
            ListingItemType.HOME_TOP_ADS_ITEM -> ListingItemType.HOME_TOP_ADS_ITEM.createViewHolder(parent)
            ListingItemType.WIDGET_ITEM -> ListingItemType.WIDGET_ITEM.createViewHolder(parent)
            ListingItemType.BLANK_WIDGET_ITEM -> ListingItemType.BLANK_WIDGET_ITEM.createViewHolder(parent)
            ListingItemType.HORIZONTAL_STORY_LIST_ITEM -> ListingItemType.HORIZONTAL_STORY_LIST_ITEM.createViewHolder(parent)
            ListingItemType.HORIZONTAL_COLLECTION_LIST_ITEM -> ListingItemType.HORIZONTAL_COLLECTION_LIST_ITEM.createViewHolder(parent)
            ListingItemType.COLLECTION_NAME_ITEM -> ListingItemType.COLLECTION_NAME_ITEM.createViewHolder(parent)
            ListingItemType.HALF_TITLE_BELOW_LARGE_IMAGE_ITEM -> ListingItemType.HALF_TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
            ListingItemType.BREAKING_NEWS_ITEM -> ListingItemType.BREAKING_NEWS_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_NO_IMAGE_CHILD -> ListingItemType.TITLE_NO_IMAGE_CHILD.createViewHolder(parent)
            ListingItemType.TITLE_OPINION_CHILD -> ListingItemType.TITLE_OPINION_CHILD.createViewHolder(parent)
            ListingItemType.VIEWPAGER_GROUP -> ListingItemType.VIEWPAGER_GROUP.createViewHolder(parent)
            ListingItemType.TRENDING_STORIES_TYPE -> ListingItemType.TRENDING_STORIES_TYPE.createViewHolder(parent)
            ListingItemType.BUNDLE_SNAPSHOT_LABEL_CONTAINER -> ListingItemType.BUNDLE_SNAPSHOT_LABEL_CONTAINER.createViewHolder(parent)
            ListingItemType.TAB_ITEM -> ListingItemType.TAB_ITEM.createViewHolder(parent)
            ListingItemType.TAB_ITEM_ROW_2 -> ListingItemType.TAB_ITEM_ROW_2.createViewHolder(parent)
            else -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
        }
    }

    /**
     * The click logic sits in the companion object and receives the view, the tag, the list
     * snapshot and the adapter as arguments rather than reading adapter state.
     */
    companion object {

        /**
         * Runs as the task that onClick schedules. It resolves the tapped row, builds the list of
         * stories a pager should page through, and then routes by the clicked view's id.
         */
        private fun handleItemClick(view: View?, clickedTag: Any?, clickedItems: ArrayList<CollectionAdapterItem>, adapter: CollectionAdapter) {
            // A null view means nothing to route on, so the click is dropped.
            if (view != null) {

                // The tag must be an Int row position into the snapshot list. The bound views are
                // expected to set it that way.
                val selectedItem = clickedTag as Int
                val tappedItem = clickedItems[selectedItem]

                // The outer collection slug drives the "for-you" and "homepage" special cases
                // further down.
                val tappedItemCategory = tappedItem.mOuterCollectionSlug
                val childItemList = ArrayList<ChildItem>()

                // Stays at the tapped position unless a story list is built below
                var adjustedSelectedStoryPositionItem = selectedItem

                // Collection-name and load-more clicks open a collection rather than a story, so
                // no story list is built for them.
                if (view.id != R.id.collection_name_row_tv_collection_name
                        && view.id != R.id.load_more_row_ll_main_container
                        && view.id != R.id.load_more_row_ll_main_container2) {

                    // A main-row template pages through only the tapped story, and builds no list
                    // at all for the "for-you" slug. Any other template pages through every story
                    // in the same outer collection.
                    val templateComponent = TemplateComponent.getTemplateComponent(tappedItem.associatedMetadata)

                    if (TemplateComponent.TYPE_MAIN_ROW == templateComponent) {
                        if (!tappedItemCategory.equals("for-you")) {
                            tappedItem.childItem?.let { childItemList.add(it) }
                        }
                    } else {
                        // Collects the child stories of every row whose outerCollectionName
                        // matches the tapped row, in list order. For example, with rows [header
                        // "Sports", story A "Sports", story B "Sports", story C "World"], tapping
                        // row 2 gives the list [A, B].
                        for (item in clickedItems) {
                            if (item.outerCollectionName.equals(tappedItem.outerCollectionName)) {
                                if (item.childItem != null) {
                                    childItemList.add(item.childItem!!)
                                }
                            }
                        }
                    }


                    // The pager position becomes the tapped story's index within the built list
                    // rather than its row index. In the example above, B sits at row 2 but at
                    // index 1. indexOf matches by ChildItem.equals and returns the first equal
                    // entry.
                    if (childItemList.size > 0) {
                        adjustedSelectedStoryPositionItem = childItemList.indexOf(tappedItem.childItem)
                    }
                }

                when (view.id) {
                    // All these story containers open the story pager at the computed position
                    // with the built list. When the list is empty, the position is still the raw
                    // row index.
                    R.id.half_left_image_child_row_cv_main_container, R.id.half_title_below_image_row_cl_main_container, R.id.half_title_below_large_image_row_cl_main_container, R.id.left_image_child_row_cv_main_container, R.id.left_image_medium_row_cv_main_container, R.id.no_image_child_row_ll_main_container, R.id.title_below_large_image_row_cl_main_container, R.id.trending_stories_item_ll_main_container -> {
                        val context = view.context
                        val intent = Intent(context, StoryPagerActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("spa_args_story_position", adjustedSelectedStoryPositionItem)
                        // The list travels as a Parcelable ArrayList, so ChildItem has to
                        // implement Parcelable for this call to compile.
                        bundle.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", childItemList)
                        intent.putExtra("story_pager_activity_bundle", bundle)
                        context.startActivity(intent)
                    }
                    R.id.collection_name_row_tv_collection_name, R.id.load_more_row_ll_main_container, R.id.load_more_row_ll_main_container2 -> {
                        // For these ids the list-building step was skipped, so
                        // adjustedSelectedStoryPositionItem is still the tapped row index and
                        // indexes clickedItems directly.
                        val selectedOuterCollectionName = clickedItems[adjustedSelectedStoryPositionItem].outerCollectionName
                        // The collection page view is reported only when the collection name is
                        // non-empty, and it is reported before and regardless of whether
                        // navigation happens below.
                        if (!TextUtils.isEmpty(selectedOuterCollectionName)) {
                            BrideniaAnalyticsService.getInstance()?.notifyCollectionVisitPageView(selectedOuterCollectionName!!)
                        }
                        val toolbarFragment = ToolbarFragment()
                        val bundle = Bundle()

                        // On the "homepage" slug the target collection comes from the row's
                        // metadata navigateTo value. Otherwise the row's own slug is the target.
                        if (tappedItem.mOuterCollectionSlug.equals("homepage")) {
                            bundle.putString(CollectionExtras.extraSlug,
                                    clickedItems[adjustedSelectedStoryPositionItem].associatedMetadata?.navigateTo)
                        } else {
                            bundle.putString(CollectionExtras.extraSlug,
                                    tappedItem.mOuterCollectionSlug)
                        }

                        val qtData = SessionManager.member
                        // Slugs other than "for-you" always navigate. "for-you" navigates only
                        // when SessionManager.member is null. In every other case the fragment is
                        // built but never shown.
                        if (!tappedItemCategory.equals("for-you")) {
                            bundle.putString("EXTRA_COLLECTION_NAME",
                                    selectedOuterCollectionName)
                            toolbarFragment.arguments = bundle
                            // A null fragmentCallbacks turns the click into a no-op for
                            // navigation, although the analytics call above has already been made.
                            if (adapter.fragmentCallbacks != null)
                                // The fragment's className is passed as the transaction name,
                                // together with a "slide_left" key for the transition.
                                adapter.fragmentCallbacks.replaceFragment(toolbarFragment, toolbarFragment.className, "slide_left")
                        } else if (tappedItemCategory.equals("for-you") && qtData == null) {
                            bundle.putString("EXTRA_COLLECTION_NAME",
                                    selectedOuterCollectionName)
                            toolbarFragment.arguments = bundle
                            if (adapter.fragmentCallbacks != null)
                                adapter.fragmentCallbacks.replaceFragment(toolbarFragment, toolbarFragment.className, "slide_left")
                        }

                    }
                    else -> logdExt("when default click handle.")
                }
            }
        }
    }
}
