/*
 * Shows a list of ChildItem stories in a RecyclerView, all in the one row layout named by
 * viewHolderType except ad slots. getItemViewType encodes the layout as a ListingItemType ordinal,
 * and onCreateViewHolder turns that ordinal back into a holder. bindChildItem hands the matching
 * holders this adapter as their click listener. onClick collects the stories that have both an id
 * and a slug, then opens StoryPagerActivity at the tapped one. updateItems swaps the list and the
 * layout together and rebinds every row.
 */
package adapters

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.holders.AdBannerViewHolder
import app.holders.ListingItemType
import app.holders.MagazineListingViewHolder
import app.holders.NativeAdHolder
import app.holders.NativeAdViewHolder
import app.holders.StoryEmbedViewHolder
import app.holders.listing.LoadMoreViewHolder2
import app.auth2.MainThreadScheduler as UITaskRunner
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.NetworkUtils
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.ActivityHost

class CollectionItemAdapter(
    private var items2: List<Any>?,
    private var viewHolderType: ListingItemType,
    private var listener: ActivityHost?
) : BaseItemAdapter(), View.OnClickListener {


    /**
     * Size factor passed to NativeAdViewHolder on bind. It starts at 1.0 and changes only through
     * setScale.
     */
    private var scale: Double = 1.0


    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows show until updateItems supplies one.
        return items2?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, items2?.get(position), position)
    }

    override fun getItemViewType(position: Int): Int {
        // The cast has no fallback, so every element must be a ChildItem. In the large-image
        // layout, an item whose id is null becomes an ad slot with the NATIVE_ADS_ITEM2 holder. In
        // any other layout, a null-id item keeps the shared layout.
        val childItem = items2?.get(position) as ChildItem
        if(viewHolderType == ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM && childItem.id == null){
            return ListingItemType.NATIVE_ADS_ITEM2.ordinal
        }
        return viewHolderType.ordinal
    }

    /**
     * Nothing is notified here, so rows already bound keep their old scale until they are bound
     * again.
     */
    fun setScale(m :Double){
        scale = m
    }

    override fun onClick(view: View?) {
        UITaskRunner.execute {
            if(view!=null) {
                val ctx = view.context
                if (NetworkUtils.isConnected(ctx)) {
                    //open the story detail activity
                    val childItemList = ArrayList<ChildItem>()
                    // The clicked view's tag is its Int position; a view without one opens
                    // nothing. The pager starts at that item's place in the list below.
                    val indexOfThisItem = view.tag as? Int ?: return@execute
                    // Only items with both an id and a slug reach the pager, so ad slots with a
                    // null id are left out. For example, items [A, ad, B] with the ad's id null
                    // give [A, B], and a tap on tag 2 (B) opens the pager at position 1.
                    items2?.forEachIndexed { index, tmpStory ->
                        tmpStory as ChildItem
                        if ((tmpStory.id != null) && (tmpStory.slug != null)) {
                            childItemList.add(tmpStory)
                        }
                    }
                    when (view.id) {

                        R.id.large_image_story_cv_main_container,
                        R.id.left_image_child_row_cv_main_container,
                        R.id.left_image_medium_row_cv_main_container,
                        R.id.title_below_image_transparent_bg_row_cl_main_container,
                        R.id.title_below_large_image_row_cl_main_container
                        -> {
                            val intent = Intent(ctx, StoryPagerActivity::class.java)
                            val bundle = Bundle()
                            // indexOf yields -1 when the tapped item lacks an id or slug and so
                            // was not collected above.
                            bundle.putInt("spa_args_story_position", childItemList.indexOf(items2?.get(indexOfThisItem)))
                            bundle.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", childItemList)
                            intent.putExtra("story_pager_activity_bundle", bundle)
                            ctx.startActivity(intent)
                        }

                        // The load-more row only logs the tap here and fetches nothing.
                        R.id.load_more_row_ll_main_container -> {
                            logdExt("clicked on loadmore container")
                        }

                        else -> {
                        }
                    }
                } else {
                    // Without a connection no screen opens; only the no-internet toast appears.
                    Toast.makeText(ctx, ctx.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun bindItem(itemRow: RecyclerView.ViewHolder, item: Any?, index: Int) {
        bindChildItem(itemRow, item as ChildItem , index)
    }

    fun bindChildItem(itemRow: RecyclerView.ViewHolder, item: ChildItem, index: Int) {
        // A fresh, empty AssociatedMetadata is made on every bind. Only MagazineListingViewHolder
        // receives the story itself. It and the load-more holder also get this adapter as a
        // View.OnClickListener, and the load-more holder gets an empty string and true as well.
        // The ad and embed holders get only the metadata. A holder of any other class is left
        // unbound.
        val metaData = AssociatedMetadata()
        if (itemRow is MagazineListingViewHolder) {
            itemRow.bind(item, metaData, this@CollectionItemAdapter)
        } else if (itemRow is LoadMoreViewHolder2) {
            itemRow.bind("", metaData, this@CollectionItemAdapter, true)
        } else if (itemRow is NativeAdHolder) {
            itemRow.bind(metaData)
        } else if (itemRow is NativeAdViewHolder) {
            itemRow.bind(scale, metaData)
        } else if (itemRow is AdBannerViewHolder) {
            itemRow.bindMetadata(metaData)
        } else if (itemRow is StoryEmbedViewHolder) {
            itemRow.bind(metaData)
        }
    }

    fun updateItems(
        mCollectionItemList: List<Any>,
        mViewholderType: ListingItemType
    ) {
        // The list and the layout are replaced before notifyDataSetChanged, so the full rebind
        // sees them as a matching pair.
        this.items2 = mCollectionItemList
        this.viewHolderType = mViewholderType
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
       // index is the view type from getItemViewType, a ListingItemType ordinal, so
       // values()[index] recovers the constant. Each type builds its own holder with two
       // exceptions. EXTRA_SPACE uses the load-more holder, and any type not listed gets the
       // horizontal large-image holder.
       return when(ListingItemType.values()[index]) {
           ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM -> ListingItemType.TITLE_BELOW_IMAGE_TRANSPARENT_ITEM.createViewHolder(parent)
           ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM.createViewHolder(parent)
           ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL -> ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL.createViewHolder(parent)
           ListingItemType.LEFT_IMAGE_CHILD_ITEM -> ListingItemType.LEFT_IMAGE_CHILD_ITEM.createViewHolder(parent)
           ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM -> ListingItemType.HALF_LEFT_IMAGE_CHILD_ITEM.createViewHolder(parent)
           ListingItemType.HOME_TOP_SLIDER -> ListingItemType.HOME_TOP_SLIDER.createViewHolder(parent)
           ListingItemType.TYPE_LOAD_MORE -> ListingItemType.TYPE_LOAD_MORE.createViewHolder(parent)
           ListingItemType.EXTRA_SPACE -> ListingItemType.TYPE_LOAD_MORE.createViewHolder(parent)
           ListingItemType.TITLE_INSIDE_IMAGE_ITEM -> ListingItemType.TITLE_INSIDE_IMAGE_ITEM.createViewHolder(parent)
           ListingItemType.VIEWPAGER_MAGAZINE_SLIDER_ITEM -> ListingItemType.VIEWPAGER_MAGAZINE_SLIDER_ITEM.createViewHolder(parent)
           ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM -> ListingItemType.TITLE_BELOW_HALF_FEATURED_ITEM.createViewHolder(parent)
           ListingItemType.NATIVE_ADS_ITEM -> ListingItemType.NATIVE_ADS_ITEM.createViewHolder(parent)
           ListingItemType.NATIVE_ADS_ITEM2 -> ListingItemType.NATIVE_ADS_ITEM2.createViewHolder(parent)
           ListingItemType.WIDGET_ADS_ITEM -> ListingItemType.WIDGET_ADS_ITEM.createViewHolder(parent)
           ListingItemType.WIDGET_ITEM -> ListingItemType.WIDGET_ITEM.createViewHolder(parent)
           ListingItemType.TITLE_NO_IMAGE_CHILD -> ListingItemType.TITLE_NO_IMAGE_CHILD.createViewHolder(parent)
           ListingItemType.LARGE_IMAGE_STORY_ITEM -> ListingItemType.LARGE_IMAGE_STORY_ITEM.createViewHolder(parent)
           ListingItemType.LEFT_IMAGE_MEDIUM_ITEM -> ListingItemType.LEFT_IMAGE_MEDIUM_ITEM.createViewHolder(parent)
           ListingItemType.TITLE_INSIDE_IMAGE_GRID_ITEM -> ListingItemType.TITLE_INSIDE_IMAGE_GRID_ITEM.createViewHolder(parent)
           ListingItemType.TITLE_INSIDE_IMAGE_HORIZONTAL -> ListingItemType.TITLE_INSIDE_IMAGE_HORIZONTAL.createViewHolder(parent)
           else -> {ListingItemType.TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL.createViewHolder(parent)}
       }
    }


}
