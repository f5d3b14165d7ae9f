/*
 * Turns a list of CollectionAdapterItem into RecyclerView rows and sends row clicks either to a
 * story pager or to a collection page. getItemViewType returns the ordinal of each item's
 * outerViewHolderType, and onCreateViewHolder reads that number back as an index into
 * ListingItemType.values() to build the holder. onBindViewHolder then dispatches on the holder's
 * runtime class: one set of branches runs when the item has a childItem, and another runs when it
 * has none. The adapter passes itself as the click listener to most holders. onClick defers its
 * work through TaskRunner.runDelayed, then either starts StoryPagerActivity or hands a
 * ToolbarFragment to callbacks. All methods read the shared mCollectionItem list, which
 * updateCollection replaces as a whole.
 */
package adapters

import android.content.Context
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

import java.util.ArrayList

import app.fragments.CollectionExtras
import app.fragments.ToolbarFragment

import app.holders.listing.BreakingNewsViewHolder
import app.holders.listing.BundleSnapshotLabelContainerViewHolder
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
import app.holders.listing.TitleBelowImageViewHolder
import app.holders.listing.TrendingStoryViewHolder
import app.holders.listing.CollectionNameViewHolder

import app.holders.collection.TitleBelowImageViewHolder as CollectionTitleBelowImageViewHolder
import app.holders.collection.CollectionRowViewHolder as CollectionRowViewHolder2
import app.holders.collection.ProminentCardViewHolder as CollectionChildViewHolder
import app.holders.collection.OutlinedCardViewHolder
import app.holders.collection.TitleBelowImageHolder
import app.holders.collection.TitleInsideImageSliderViewHolder
import app.holders.collection.TopicsCollectionViewHolder
import app.holders.collection.WrappingCollectionViewHolder

import app.holders.MagazineViewHolder
import app.holders.NativeAdHolder
import app.holders.CollectionRowViewHolder
import app.holders.ListingItemType
import app.holders.AdBannerViewHolder
import app.holders.StoryEmbedViewHolder

import app.story.viewholder.NativeAdViewHolder
import app.story.viewholder.AdViewHolder

import app.settings.LocalPreferenceManager

import app.auth2.MainThreadScheduler as TaskRunner

/**
 * A [RecyclerView.Adapter] that binds [CollectionAdapterItem]s to their listing view holders.
 */
class CollectionAdapter2(
    private var mCollectionItem: ArrayList<CollectionAdapterItem>, private val callbacks: FragmentCallbacks?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    // Extra tag passed on to the nested collection rows.
    private var sourceTag: String? = null

    /**
     * Secondary constructor that also sets sourceTag; sourceTag is only read when binding
     * CollectionRowViewHolder2 rows, so with the primary constructor those rows receive null.
     */
    constructor(
        mCollectionItem: ArrayList<CollectionAdapterItem>, callbacks: FragmentCallbacks?, sourceTag: String?
    ) : this(mCollectionItem, callbacks) {
        this.sourceTag = sourceTag
    }

    /**
     * Updates the collection and the view.
     *
     * @param linkedCollectionList An [ArrayList] of [CollectionAdapterItem]'s.
     */
    fun updateCollection(linkedCollectionList: ArrayList<CollectionAdapterItem>) {
        // The new list is held by reference, not copied, so later edits to the caller's list show
        // up here without any notification until the next notify call.
        mCollectionItem = linkedCollectionList
        // Tells RecyclerView that every row may have changed, so all visible holders are rebound
        // and view types are read again.
        notifyDataSetChanged()
    }


    /**
     * Every entry in the list is one row, including headers, ads and load more rows.
     */
    override fun getItemCount() = mCollectionItem.size

    /**
     * The id is taken from childItem.id through toLong; when childItem or its id is null, the !!
     * operator throws NullPointerException. RecyclerView consults this id only when stable ids are
     * enabled.
     */
    override fun getItemId(position: Int): Long {
        val collectionItem = mCollectionItem[position]
        return if (collectionItem.childItem != null) {
            collectionItem.childItem?.id?.toLong()!!
        } else {
            collectionItem.childItem?.id?.toLong()!!
        }
    }

    /**
     * onCreateViewHolder turns this number back into ListingItemType.values()[viewType], so it
     * must be a valid ListingItemType ordinal; for example, ordinal 5 creates the holder for the
     * sixth ListingItemType constant.
     */
    override fun getItemViewType(position: Int) = mCollectionItem[position].outerViewHolderType.ordinal

    override fun onClick(view: View?) {
        // The click work is deferred, so the tag and a copy of the list are captured at the moment
        // of the click. If the list is swapped or changed in between, the position is still looked
        // up in the list it was bound from.
        val clickedTag = view?.tag
        // This is a shallow copy: the list structure is frozen, but the CollectionAdapterItem
        // objects are shared with mCollectionItem.
        val clickedItems = ArrayList(mCollectionItem)
        // The block runs later on the task runner, and the view itself is also captured here,
        // because its id and context are read after the delay.
        TaskRunner.runDelayed({
            // Make sure the incoming view is non-null
            if (view != null) {
                // Collects the stories handed to StoryPagerActivity; it stays empty for collection
                // name and load more clicks.
                val childItemList = ArrayList<ChildItem>()
                // The view's tag must hold the adapter position as an Int, set when the holder was
                // bound. Any other tag makes this cast throw, and the position is then used to
                // index the list captured at the click.
                val index: Int = clickedTag as Int
                // An index outside the copied list's range throws here, before any branch runs.
                val collectionItem = clickedItems[index]
                // Story clicks; the collection name and load more rows are handled below.
                if ((view.id != R.id.collection_name_row_tv_collection_name) && (view.id != R.id.load_more_row_ll_main_container) && (view.id != R.id.load_more_row_ll_main_container2)) {

                    // Resolve the template of the clicked item.
                    val templateType = TemplateComponent.getTemplateComponent(collectionItem.associatedMetadata)

                    // Main row template: the pager gets just the clicked story, so the index
                    // computed below is 0; when childItem is null the list stays empty and the
                    // adapter position is used instead.
                    if (TemplateComponent.TYPE_MAIN_ROW == templateType) {
                        collectionItem.childItem?.let {
                            childItemList.add(it)
                        }
                    } else {
                        // Build a list of child items that use the same collection name as this item.
                        clickedItems.forEach {
                            // Case-sensitive match in which two null names count as equal. For
                            // example, with rows A("Sports", s1), B("Sports", s2), C("News", s3)
                            // and D("Sports", s4), clicking D builds [s1, s2, s4], and the story
                            // index below becomes 2.
                            if (it.outerCollectionName.equals(collectionItem.outerCollectionName)) {
                                it.childItem?.run {
                                    childItemList.add(this)
                                }
                            }
                        }
                    }
                    // Position of the clicked story within the list built above.
                    val childItemListIndex = if (childItemList.size > 0) childItemList.indexOf(
                        collectionItem.childItem
                    ) else index

                    // At this point childItemList and childItemListIndex describe the clicked
                    // story within its group; for view ids not listed below, the click is only
                    // logged and nothing opens.
                    when (view.id) {
                        // Every story container id listed here opens the same pager; a new story
                        // row layout needs its container id added here, or clicks on it are only
                        // logged.
                        R.id.half_left_image_child_row_cv_main_container,
                        R.id.half_title_below_image_row_cl_main_container,
                        R.id.half_title_below_large_image_row_cl_main_container,
                        R.id.left_image_child_row_cv_main_container,
                        R.id.left_image_medium_row_cv_main_container,
                        R.id.no_image_child_row_ll_main_container,
                        R.id.title_below_large_image_row_cl_main_container,
                        R.id.trending_stories_item_ll_main_container -> {
                            // Set up the bundle to start the new activity.
                            val context: Context = view.context
                            // StoryPagerActivity reads the bundle under
                            // "story_pager_activity_bundle", so these key strings must match what
                            // that activity expects.
                            val intentActivity = Intent(context, StoryPagerActivity::class.java)
                            val bundle = Bundle()
                            // The position selects which story in EXTRA_CHILD_ITEM_LIST the pager
                            // shows first.
                            bundle.putInt("spa_args_story_position", childItemListIndex)
                            bundle.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", childItemList)
                            intentActivity.putExtra("story_pager_activity_bundle", bundle)
                            context.startActivity(intentActivity)
                        }

                        else -> {
                            ("when default click handle.").logdExt()
                        }
                    }
                } else { // Collection name and load more clicks open the collection in a ToolbarFragment.

                    // This is the same name as collectionItem.outerCollectionName, since both read
                    // the copied list at the same index.
                    val collectionNameForAnalytics =
                        clickedItems[index].outerCollectionName
                    // TextUtils.isEmpty is true for both null and empty text, so the !! below is
                    // reached only with a non-empty name.
                    if (!TextUtils.isEmpty(collectionNameForAnalytics)) {
                        // The page view event is skipped when getInstance returns null.
                        BrideniaAnalyticsService.getInstance()?.run {
                            notifyCollectionVisitPageView(
                                collectionNameForAnalytics!!
                            )
                        }
                    }
                    // The collection page is built as a fresh fragment on each click; its
                    // arguments carry the slug and display name.
                    val toolbarFragment = ToolbarFragment()
                    val bundle = Bundle()


                    // The slug key comes from CollectionExtras so that the receiving fragment can
                    // read it; the name may be null or empty here, because the check above only
                    // gates analytics.
                    bundle.putString(CollectionExtras.extraSlug, collectionItem.mOuterCollectionSlug)
                    bundle.apply {
                        putString("EXTRA_COLLECTION_NAME", collectionNameForAnalytics)
                    }
                    toolbarFragment.arguments = bundle
                    // The fragment is tagged with its className and shown with the "slide_left"
                    // transition; when callbacks is null nothing opens, although analytics may
                    // already have been sent.
                    callbacks?.replaceFragment(toolbarFragment, toolbarFragment.className, "slide_left")
                }
            }
        })
    }

    /**
     * All row fields are read up front by position. The when blocks below pick the first branch
     * whose type matches the holder, so branch order decides which bind runs if one holder class
     * extends another.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val associatedMetaData = mCollectionItem[position].associatedMetadata
        val mCollectionName = mCollectionItem[position].outerCollectionName
        val mViewWidthRatio = mCollectionItem[position].viewWidthPercentage
        val mTrendingNumber = mCollectionItem[position].trendingStoryNumber
        val mIsTrendingCollection = mCollectionItem[position].isTrendingCollection
        // The CDN prefix is read from preferences on every bind; it is only used to build the
        // snapshot cover image URL.
        val mCdnImageName = holder.itemView.context.let {
            LocalPreferenceManager.getManager(it).getString("SP_CDN_IMAGE_NAME")
        }
        // The load more branches apply !! to this value, so load more rows must set it.
        val mShowLoadMoreTopPadding = mCollectionItem[position].showLoadMoreTopPadding
        val mAdItem = mCollectionItem[position].staticAd

        "Collection adapter collectionName row 2: $mCollectionName".logdExt()
        "Collection adapter collectionName row 2: ${mCollectionItem[position]}".logdExt()


        // Check if the item has a child item & bind it on the view holder.
        mCollectionItem[position].childItem?.let { collectionChildItem ->
            when (holder) {
                is MagazineViewHolder -> {
                    // With a child item present, the magazine holder gets the story itself, plus
                    // this adapter as the click listener.
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is TitleBelowImageViewHolder -> {
                    // Width ratio variants size the card from viewWidthPercentage, so items in
                    // horizontal lists can take a fraction of the parent width.
                    holder.bindWithWidthRatio(
                        collectionChildItem, associatedMetaData, this, mViewWidthRatio
                    )
                }

                is OutlinedCardViewHolder -> {
                    // Outlined cards use the same per-item width ratio as the other width-aware
                    // holders.
                    holder.bindWithWidth(collectionChildItem, associatedMetaData, this, mViewWidthRatio)
                }

                is CollectionTitleBelowImageViewHolder -> {
                    // The collection variant of title-below-image also takes the width ratio,
                    // through its own theme-aware bind.
                    holder.bindWithTheme(
                        collectionChildItem, associatedMetaData, this, mViewWidthRatio
                    )
                }

                is LeftImageChildViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is LeftImageChildViewHolder2 -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is LeftImageMediumViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is LargeImageStoryViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is CollectionChildViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is TitleBelowImageHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is HalfTitleBelowImageViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is HalfTitleBelowLargeImageViewHolder -> {
                    // Half-width large image rows also take the width ratio; the other half
                    // variants above bind without one.
                    holder.bindWithRatio(collectionChildItem, associatedMetaData, this, mViewWidthRatio)
                }

                is HalfLeftImageChildViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is NoImageChildViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is OpinionChildViewHolder -> {
                    holder.bind(collectionChildItem, associatedMetaData, this)
                }

                is TrendingStoryViewHolder -> {
                    // Trending rows also receive trendingStoryNumber, which the holder can show as
                    // the story's rank.
                    holder.bind(collectionChildItem, mTrendingNumber, associatedMetaData, this)
                }

                is BundleSnapshotLabelContainerViewHolder -> {
                    // The snapshot body and cover come from mMetaData, not from the child item.
                    val mSnapshotItem = mCollectionItem[position].mMetaData?.snapshot
                    val mSnapshotImageUrl =
                        mCdnImageName + mCollectionItem[position].mMetaData?.coverImage?.coverImageS3Key
                    // The total count is cast to Int below, so a null or non-Int value throws at
                    // that cast.
                    val mTotalItemCount = mCollectionItem[position].mTotalItemCount
                    holder.bind(
                        mSnapshotItem?.snapshotBody,
                        mSnapshotImageUrl,
                        mTotalItemCount as Int,
                        onClickListener = this
                    )
                }

                is TopicsCollectionViewHolder -> {
                    // Topics and wrapping rows bind the child's grandChildItem rather than the
                    // child itself.
                    holder.bind(collectionChildItem.grandChildItem, associatedMetaData, this)
                }

                is WrappingCollectionViewHolder -> {
                    holder.bind(
                        collectionChildItem.grandChildItem, associatedMetaData, this
                    )
                }
            }
        } ?: run {
            // Bind all other view holders here that don't have a child item.
            when (holder) {
                is MagazineViewHolder -> {
                    // This branch runs only when childItem is null, so here the magazine holder
                    // is bound with a null child.
                    holder.bind(
                        mCollectionItem[position].childItem, associatedMetaData, this
                    )
                }

                is TitleInsideImageSliderViewHolder -> {
                    // The slider takes the whole childItemList plus the collection name instead of
                    // a single story.
                    holder.bind(
                        mCollectionItem[position].childItemList, associatedMetaData, mCollectionName, this
                    )
                }

                is CollectionRowViewHolder -> {
                    // Magazine slider rows use a fixed inner item type and a width ratio of 0.3;
                    // callbacks must be non-null here, because casting null to the non-null
                    // FragmentCallbacks type throws.
                    holder.bind(
                        mCollectionItem[position].childItemList,
                        ListingItemType.VIEWPAGER_MAGAZINE_SLIDER_ITEM,
                        0.3,
                        associatedMetaData,
                        callbacks as FragmentCallbacks
                    )
                }

                is NativeAdHolder -> {
                    // Ad and embed holders need only the metadata; they get no click listener from
                    // this adapter.
                    holder.bind(associatedMetaData)
                }

                is NativeAdViewHolder -> {
                    holder.bind(associatedMetaData)
                }

                is AdViewHolder -> {
                    holder.bindTheme(associatedMetaData)
                }

                is StoryEmbedViewHolder -> {
                    holder.bindMetadata(associatedMetaData)
                }

                is AdBannerViewHolder -> {
                    // Banner rows require metadata, because !! throws when associatedMetadata is
                    // null.
                    holder.bind(associatedMetaData!!)
                }

                is CollectionNameViewHolder -> {
                    // Taps on the name text reach onClick's collection branch, which opens the
                    // collection by its slug.
                    holder.bind(mIsTrendingCollection, mCollectionName, associatedMetaData, this)
                }

                is BreakingNewsViewHolder -> {
                    // Breaking news binds the whole adapter item rather than single fields.
                    holder.bindCollection(mCollectionItem[position])
                }

                is LoadMoreViewHolder2 -> {
                    // Load more clicks come back through onClick and open the collection in a
                    // ToolbarFragment.
                    holder.bind(mCollectionName, associatedMetaData, this, mShowLoadMoreTopPadding!!)
                }

                is LoadMoreViewHolder22 -> {
                    holder.bind(mCollectionName, associatedMetaData, this, mShowLoadMoreTopPadding!!)
                }

                is LoadMoreViewHolder22 -> {
                    holder.bind(mCollectionName, associatedMetaData, this, mShowLoadMoreTopPadding!!)
                }

                is CollectionRowViewHolder2 -> {
                    // This is the only bind that forwards sourceTag; the inner type and width come
                    // from the item, so each nested row can lay out its children differently.
                    holder.bind(
                        mCollectionItem[position].childItemList,
                        mCollectionItem[position].innerViewHolderType,
                        mCollectionItem[position].viewWidthPercentage,
                        associatedMetaData, callbacks as FragmentCallbacks,
                        sourceTag
                    )
                }

                is HorizontalCollectionViewHolder -> {
                    // Horizontal collections get the same inputs as CollectionRowViewHolder2
                    // except sourceTag, and callbacks must again be non-null.
                    holder.bind(
                        mCollectionItem[position].childItemList,
                        mCollectionItem[position].innerViewHolderType,
                        mCollectionItem[position].viewWidthPercentage,
                        associatedMetaData, callbacks as FragmentCallbacks,
                    )
                }

                is BundleSnapshotLabelContainerViewHolder -> {
                    // Built the same way as the snapshot branch above, since this holder's data
                    // comes from mMetaData whether or not a child item exists.
                    val mSnapshotItem = mCollectionItem[position].mMetaData?.snapshot
                    val mSnapshotImageUrl =
                        mCdnImageName + mCollectionItem[position].mMetaData?.coverImage?.coverImageS3Key
                    val mTotalItemCount = mCollectionItem[position].mTotalItemCount
                    holder.bind(
                        mSnapshotItem?.snapshotBody,
                        mSnapshotImageUrl,
                        mTotalItemCount as Int,
                        onClickListener = this
                    )
                }

                is TopicsCollectionViewHolder -> {
                    // childItem is null in this branch, so these two holders receive null for
                    // grandChildItem.
                    holder.bind(
                        mCollectionItem[position].childItem?.grandChildItem, associatedMetaData, this
                    )
                }

                is WrappingCollectionViewHolder -> {
                    holder.bind(
                        mCollectionItem[position].childItem?.grandChildItem, associatedMetaData, this
                    )
                }
            }
        }
    }

    /**
     * viewType must be a ListingItemType ordinal; a value outside the enum's range throws when
     * values() is indexed. Most branches create the holder of the same constant, and types with no
     * branch fall back to the large image holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        "ViewType :$viewType".logdExt()
        // The [ListingItemType] of the view type creates the view holder for each item.
        return when (ListingItemType.values()[viewType]) {
            // Each constant's createViewHolder decides which layout and holder class it inflates,
            // and onBindViewHolder then matches on that class.
            ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM -> {
                ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM.createViewHolder(parent)
            }

            ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM -> {
                ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
            }

            ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL -> {
                ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL.createViewHolder(parent)
            }

            // LEFT_IMAGE_CHILD_ITEM rows are created with the ROW_2_CHILD_ITEM holder, so they
            // bind through whichever holder class that constant creates.
            ListingItemType.LEFT_IMAGE_CHILD_ITEM -> {
                ListingItemType.ROW_2_CHILD_ITEM.createViewHolder(parent)
            }

            ListingItemType.ROW_2_CHILD_ITEM -> {
                ListingItemType.ROW_2_CHILD_ITEM.createViewHolder(parent)
            }

            ListingItemType.LEFT_IMAGE_MEDIUM_ITEM -> {
                ListingItemType.LEFT_IMAGE_MEDIUM_ITEM.createViewHolder(parent)
            }

            ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM -> {
                ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM.createViewHolder(parent)
            }

            ListingItemType.HOME_TOP_SLIDER -> {
                ListingItemType.HOME_TOP_SLIDER.createViewHolder(parent)
            }

            // The two load more types create separate holders; onClick treats both of their
            // container ids as collection clicks.
            ListingItemType.TYPE_LOAD_MORE -> {
                ListingItemType.TYPE_LOAD_MORE.createViewHolder(parent)
            }

            ListingItemType.TYPE_LOAD_MORE_2 -> {
                ListingItemType.TYPE_LOAD_MORE_2.createViewHolder(parent)
            }

            ListingItemType.EXTRA_SPACE -> {
                ListingItemType.EXTRA_SPACE.createViewHolder(parent)
            }

            ListingItemType.TITLE_INSIDE_IMAGE_ITEM -> {
                ListingItemType.TITLE_INSIDE_IMAGE_ITEM.createViewHolder(parent)
            }

            ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM -> {
                ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM.createViewHolder(parent)
            }

            ListingItemType.MAGAZINE_ITEM -> {
                ListingItemType.MAGAZINE_ITEM.createViewHolder(parent)
            }

            // Each native ad row variant has its own constant, so each can inflate its own layout
            // while binding only metadata.
            ListingItemType.NATIVE_ADS_ITEM -> {
                ListingItemType.NATIVE_ADS_ITEM.createViewHolder(parent)
            }

            ListingItemType.NATIVE_ADS_ITEM_ROW_1_1 -> {
                ListingItemType.NATIVE_ADS_ITEM_ROW_1_1.createViewHolder(parent)
            }

            ListingItemType.NATIVE_ADS_ITEM_ROW_1_2 -> {
                ListingItemType.NATIVE_ADS_ITEM_ROW_1_2.createViewHolder(parent)
            }

            ListingItemType.NATIVE_ADS_ITEM_ROW_2 -> {
                ListingItemType.NATIVE_ADS_ITEM_ROW_2.createViewHolder(parent)
            }

            ListingItemType.NATIVE_ADS_ITEM_ROW_3 -> {
                ListingItemType.NATIVE_ADS_ITEM_ROW_3.createViewHolder(parent)
            }

            ListingItemType.WIDGET_ADS_ITEM -> {
                ListingItemType.WIDGET_ADS_ITEM.createViewHolder(parent)
            }

            ListingItemType.WIDGET_ITEM -> {
                ListingItemType.WIDGET_ITEM.createViewHolder(parent)
            }

            ListingItemType.HORIZONTAL_STORY_LIST_ITEM -> {
                ListingItemType.HORIZONTAL_STORY_LIST_ITEM.createViewHolder(parent)
            }

            // Horizontal collection lists bind nested rows using the item's innerViewHolderType
            // and viewWidthPercentage.
            ListingItemType.HORIZONTAL_COLLECTION_LIST_ITEM -> {
                ListingItemType.HORIZONTAL_COLLECTION_LIST_ITEM.createViewHolder(parent)
            }

            ListingItemType.COLLECTION_NAME_ITEM -> {
                ListingItemType.COLLECTION_NAME_ITEM.createViewHolder(parent)
            }

            ListingItemType.HALF_TITLE_BELOW_LARGE_IMAGE_ITEM -> {
                ListingItemType.HALF_TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
            }

            ListingItemType.BREAKING_NEWS_ITEM -> {
                ListingItemType.BREAKING_NEWS_ITEM.createViewHolder(parent)
            }

            ListingItemType.TITLE_NO_IMAGE_CHILD -> {
                ListingItemType.TITLE_NO_IMAGE_CHILD.createViewHolder(parent)
            }

            ListingItemType.TITLE_OPINION_CHILD -> {
                ListingItemType.TITLE_OPINION_CHILD.createViewHolder(parent)
            }

            ListingItemType.VIEWPAGER_GROUP -> {
                ListingItemType.VIEWPAGER_GROUP.createViewHolder(parent)
            }

            ListingItemType.TRENDING_STORIES_TYPE -> {
                ListingItemType.TRENDING_STORIES_TYPE.createViewHolder(parent)
            }

            // Snapshot containers are bound in both the child and no-child branches, so they work
            // whether or not childItem is set.
            ListingItemType.BUNDLE_SNAPSHOT_LABEL_CONTAINER -> {
                ListingItemType.BUNDLE_SNAPSHOT_LABEL_CONTAINER.createViewHolder(parent)
            }

            ListingItemType.TAB_ITEM -> {
                ListingItemType.TAB_ITEM.createViewHolder(parent)
            }

            // Tab row constants map to their own holders; a newly added ListingItemType without a
            // branch here gets the large image holder.
            ListingItemType.TAB_ITEM_ROW_2 -> {
                ListingItemType.TAB_ITEM_ROW_2.createViewHolder(parent)
            }

            else -> {
                // Fall back to the large image item.
                ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
            }
        }
    }
}
