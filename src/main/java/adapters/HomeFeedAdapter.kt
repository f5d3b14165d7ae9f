/*
 * Shows a list of ChildItem stories in a RecyclerView, with one row layout chosen per list by a
 * ListingItemType and some rows filled as ads from shared metadata. getItemViewType turns the
 * layout into an enum ordinal, onCreateViewHolder turns that ordinal back into a ListingItemType
 * that builds the holder, and onBindViewHolder picks a bind call by the holder's class. Story
 * holders get the adapter itself as their click listener. onClick hands each tap to
 * handleItemClick through the main-thread scheduler, which then opens a story pager as either an
 * activity or a fragment. updateItems swaps the data and rebinds every row.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.fragments.StoryPagerFragment
import app.holders.AdBannerViewHolder
import app.holders.ListingItemType
import app.holders.NativeAdHolder
import app.holders.NativeAdViewHolder
import app.holders.StoryEmbedViewHolder
import app.holders.collection.OutlinedCardViewHolder
import app.holders.collection.TitleBelowImageHolder
import app.holders.collection.TitleInsideImageHolder
import app.holders.listing.HalfLeftImageChildViewHolder
import app.holders.listing.HalfTitleBelowImageViewHolder
import app.holders.listing.HalfTitleBelowLargeImageViewHolder
import app.holders.listing.LargeImageStoryViewHolder
import app.holders.listing.LeftImageChildViewHolder
import app.holders.listing.LeftImageMediumViewHolder
import app.holders.listing.LoadMoreViewHolder2
import app.holders.listing.NoImageChildViewHolder
import app.holders.listing.OpinionChildViewHolder
import app.holders.listing.TitleInsideImageViewHolder
import app.holders.listing.TitleInsideImageGradientViewHolder as TitleInsideImageViewHolder2
import app.holders.listing.TitleBelowImageViewHolder
import app.auth2.MainThreadScheduler as TaskRunner
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.NetworkUtils
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.ActivityHost

/**
 * Holds one list, one layout type and one metadata object for all rows, so the whole list uses a
 * single layout apart from the ad rows decided in getItemViewType.
 */
class HomeFeedAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>, View.OnClickListener {
    /**
     * Null means an empty list, because getItemCount returns 0. The other methods dereference it
     * with !! or index into it, and that is only reached while it is non-null.
     */
    private var items: List<ChildItem>?
    private var imageRatio: Double = 1.0
    /**
     * Shared by every row, story and ad alike, and read again on each bind, so a new value from
     * updateItems reaches every row on the rebind.
     */
    private var metadata: AssociatedMetadata? = null
    /**
     * Used only by the half-left-image click, which replaces the current fragment through it. When
     * it is null, that click does nothing.
     */
    private var callbacks: ActivityHost?
    private var viewType: ListingItemType
    constructor( mCollectionList: List<ChildItem>?, mMetadata: AssociatedMetadata?, mViewHolderType: ListingItemType, mCallBacks: ActivityHost?) {
        this.items = mCollectionList
        this.metadata = mMetadata
        this.viewType = mViewHolderType
        this.callbacks = mCallBacks
    }
    private var title: String? = null
    /**
     * Same as the first constructor, but it takes a non-null host and also stores the title.
     */
    constructor( mCollectionList: List<ChildItem>?,
                 mMetadata: AssociatedMetadata?,
                 mViewholderType: ListingItemType,
                 mFragmentCallbacks: ActivityHost,
                 title: String?) {
        this.items = mCollectionList
        this.metadata = mMetadata
        this.viewType = mViewholderType
        this.callbacks = mFragmentCallbacks
        this.title = title
    }
    /**
     * Does not notify the adapter, so the new ratio only affects rows bound after this call.
     */
    fun setImageRatio(imageRatio: Double) {
        this.imageRatio = imageRatio
    }

    /**
     * Replaces the data, metadata and layout together. notifyDataSetChanged makes RecyclerView
     * rebind every row and fetch view types again, so a changed layout type leads to new holders.
     */
    @SuppressLint("NotifyDataSetChanged")
    public fun updateItems(mCollectionList: List<ChildItem>, mMetadata: AssociatedMetadata?, mViewholderType: ListingItemType){
        this.items = mCollectionList
        this.metadata = mMetadata
        this.viewType = mViewholderType
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        if (items != null) return items!!.size
        return 0
    }

    /**
     * Only the horizontal large-image layout mixes in ads. For example, with that layout an item
     * with a null id gets NATIVE_ADS_ITEM2's ordinal and the others get the layout's own ordinal.
     * With any other layout, every position returns the layout's ordinal whatever its id.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        return if (ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL == viewType) {
            // Items without an id in the horizontal list are shown as native ads
            if(item.id == null){
                return ListingItemType.NATIVE_ADS_ITEM2.ordinal
            }
            viewType.ordinal
        }
            else viewType.ordinal
    }

    /**
     * Passes the adapter along so the static handler can read this adapter's items and callbacks
     * when the task runs.
     */
    override fun onClick(v: View?) {
        TaskRunner.execute({ handleItemClick(v, this) })
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Read once into locals so that both branches below bind with the same values.
        val metadata = this.metadata
        val imageRatio = this.imageRatio
        // The story branch runs whenever the list and the element at this position are both
        // non-null. Its when yields null for holders it does not bind, so the fallback below also
        // runs when the list is null or the element at this position is null.
        items?.get(position)?.let {
            // A matched branch yields whatever its bind call returns. The load-more holder ignores
            // the item and always binds with an empty string and true.
            when (holder) {
            is TitleBelowImageViewHolder -> holder.bindWithWidthRatio(it, metadata, this, imageRatio)
            is OutlinedCardViewHolder -> holder.bindWithWidthRatio(it, metadata, this, imageRatio)
            is app.holders.collection.TitleBelowImageViewHolder -> holder.bindWithTheme(it, metadata, this, imageRatio)
            is LeftImageChildViewHolder -> holder.bind(it, metadata, this)
            is HalfLeftImageChildViewHolder -> holder.bind(it, metadata, this)
            is LeftImageMediumViewHolder -> holder.bind(it, metadata, this)
            is LargeImageStoryViewHolder -> holder.bind(it, metadata, this)
            is TitleInsideImageViewHolder -> holder.bindWithWidthRatio(it, metadata, this, imageRatio)
            is TitleInsideImageHolder -> holder.bindItem(it, metadata, this)
            is TitleBelowImageHolder -> holder.bind(it, metadata, this)
            is LoadMoreViewHolder2 -> holder.bind("", metadata, this, true)
            is HalfTitleBelowImageViewHolder -> holder.bind(it, metadata, this)
            is HalfTitleBelowLargeImageViewHolder -> holder.bindWithRatio(it, metadata, this, imageRatio)
            is NoImageChildViewHolder -> holder.bind(it, metadata, this)
            is OpinionChildViewHolder -> holder.bind(it, metadata, this)
            is TitleInsideImageViewHolder2 -> holder.bindWithWidthRatio(it, metadata, this, imageRatio)
            else -> null
        }
        }?: kotlin.run {
            // StoryEmbedViewHolder needs metadata to be non-null here, or the !! throws.
            // NativeAdViewHolder always gets the fixed ratio 0.75.
            when (holder) {
            is NativeAdHolder -> holder.bind(metadata)
            is AdBannerViewHolder -> holder.bindMetadata(metadata)
            is StoryEmbedViewHolder -> holder.bind(metadata!!)
            is NativeAdViewHolder -> holder.bind(.75, metadata)
            else -> {}
            }
        }
    }
    /**
     * viewType is an ordinal produced by getItemViewType, so indexing values() with it gives back
     * the enum. An ordinal outside the enum's range throws instead of reaching the default branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
       return when(ListingItemType.values()[viewType]){
            ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM -> ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL.createViewHolder(parent)
            ListingItemType.LEFT_IMAGE_CHILD_ITEM -> ListingItemType.LEFT_IMAGE_CHILD_ITEM.createViewHolder(parent)
            ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM ->  ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM.createViewHolder(parent)
            ListingItemType.HOME_TOP_SLIDER -> ListingItemType.HOME_TOP_SLIDER.createViewHolder(parent)
            ListingItemType.TYPE_LOAD_MORE ->  ListingItemType.TYPE_LOAD_MORE.createViewHolder(parent)
            // EXTRA_SPACE has no holder of its own here, so it reuses the load-more holder.
            ListingItemType.EXTRA_SPACE -> ListingItemType.TYPE_LOAD_MORE.createViewHolder(parent)
            ListingItemType.TITLE_INSIDE_IMAGE_ITEM -> ListingItemType.TITLE_INSIDE_IMAGE_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_INSIDE_IMAGE_GRADIENT_ITEM -> ListingItemType.TITLE_INSIDE_IMAGE_GRADIENT_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM ->  ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM.createViewHolder(parent)
            ListingItemType.MAGAZINE_ITEM -> ListingItemType.MAGAZINE_ITEM.createViewHolder(parent)
            ListingItemType.NATIVE_ADS_ITEM -> ListingItemType.NATIVE_ADS_ITEM.createViewHolder(parent)
            ListingItemType.NATIVE_ADS_ITEM2 -> ListingItemType.NATIVE_ADS_ITEM2.createViewHolder(parent)
            ListingItemType.WIDGET_ADS_ITEM -> ListingItemType.WIDGET_ADS_ITEM.createViewHolder(parent)
            ListingItemType.WIDGET_ITEM -> ListingItemType.WIDGET_ITEM.createViewHolder(parent)
            ListingItemType.HALF_TITLE_BELOW_LARGE_IMAGE_ITEM -> ListingItemType.HALF_TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_NO_IMAGE_CHILD -> ListingItemType.TITLE_NO_IMAGE_CHILD.createViewHolder(parent)
            ListingItemType.LARGE_IMAGE_STORY_ITEM ->ListingItemType.LARGE_IMAGE_STORY_ITEM.createViewHolder(parent)
            ListingItemType.LEFT_IMAGE_MEDIUM_ITEM -> ListingItemType.LEFT_IMAGE_MEDIUM_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_INSIDE_IMAGE_GRID_ITEM -> ListingItemType.TITLE_INSIDE_IMAGE_GRID_ITEM.createViewHolder(parent)
            ListingItemType.TITLE_INSIDE_IMAGE_HORIZONTAL -> ListingItemType.TITLE_INSIDE_IMAGE_HORIZONTAL.createViewHolder(parent)

           else -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent) //Default value just in case the viewholder doesn't exists
        }
    }
    companion object {

        /**
         * Runs through the scheduler after a tap. It checks connectivity, reads the tapped
         * position from the view tag, and then routes by the tapped container's id.
         */
        private fun handleItemClick(v: View?, adapter: HomeFeedAdapter) {
            if(v==null)
                return
            val context = v.context
            val isOnline = NetworkUtils.isConnected(context)
            // When offline, the user only sees a toast, and no navigation happens.
            if (!isOnline){
                Toast.makeText(context, context.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                return
            }
            // Collects only the items that have both an id and a slug, in their original order.
            // This is the list the story pager activity receives.
            val mListingDataModelList = java.util.ArrayList<ChildItem>()
            // Item holders set the clicked view's tag to its Int position. A view without one is
            // not a story row, so the tap is ignored. The pager gets the position in the list below.
            val storyPosition = v.tag as? Int ?: return
            adapter.items?.forEachIndexed { _,
                                            listingDataModel: ChildItem ->
                if (listingDataModel.id != null && listingDataModel.slug != null)
                    mListingDataModelList.add(
                        listingDataModel
                    )
            }
            // Container ids not listed here fall through, so the tap does nothing.
            when (v.id) {
                R.id.large_image_story_cv_main_container,
                R.id.left_image_child_row_cv_main_container,
                R.id.left_image_medium_row_cv_main_container,
                R.id.title_below_image_transparent_bg_row_cl_main_container,
                R.id.title_below_large_image_row_cl_main_container,
                R.id.title_inside_image_gradient_header_row_cv_main_container -> {
                    val storyPagerIntent =
                        Intent(
                            context,
                            StoryPagerActivity::class.java
                        )
                    val storyPagerBundle = Bundle()
                    // The adapter position is mapped into the filtered list. For example, with
                    // items [A(no id), B, C] and a tap on C at 2, the filtered list is [B, C] and
                    // the position sent is 1. A tapped item that was filtered out gives -1.
                    storyPagerBundle.putInt(
                        "spa_args_story_position", mListingDataModelList.indexOf(adapter.items?.get(storyPosition))
                    )
                    storyPagerBundle.putParcelableArrayList(
                        "EXTRA_CHILD_ITEM_LIST",
                        mListingDataModelList
                    )
                    storyPagerIntent.putExtra(
                        "story_pager_activity_bundle",
                        storyPagerBundle
                    )
                    context.startActivity(storyPagerIntent)
                }
                // Unlike the activity path, this passes the unfiltered list and the raw adapter
                // position.
                R.id.half_left_image_child_row_cv_main_container -> {
                    val storyPagerFragment = StoryPagerFragment()
                    val args = Bundle()
                    // The cast requires items to be a java.util.ArrayList at runtime; any other
                    // List type throws ClassCastException here.
                    args.putParcelableArrayList(
                        "EXTRA_CHILD_ITEM_LIST",
                        adapter.items as ArrayList<ChildItem>
                    )
                    args.putInt(
                        "args_story_position",
                        storyPosition
                    )
                    args.putString(
                        "args_page_from",
                        null
                    )
                    storyPagerFragment.arguments = args
                    // The fragment is added through the host, using the fragment's className as
                    // its tag and "slide_left" as the transition name.
                    adapter.callbacks?.replaceFragment(
                        storyPagerFragment,
                        storyPagerFragment.className, "slide_left"
                    )
                }
                // A load-more tap only logs a message and starts no loading here.
                R.id.load_more_row_ll_main_container -> {
                    logdExt("clicked on loadmore container")
                }
            }
        }


    }


}
