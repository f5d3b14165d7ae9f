/*
 * Shows a horizontal, snapping row of child items inside one item of a parent list by hosting a
 * nested RecyclerView. The inner list's layout manager, snap helper, view pool and spacing are set
 * once when the holder is built. bind creates a HomeFeedAdapter on its first call. Later calls
 * hand the new items to that same adapter through updateItems.
 */
package app.holders.collection

import adapters.HomeFeedAdapter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.holders.ListingItemType
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.dpToPx
import com.bridenia.prothomalo.utils.horizontalLayoutManager
import com.bridenia.prothomalo.utils.widgets.SpacingItemDecoration
import androidx.core.view.ViewCompat

class CollectionRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      private val TAG = CollectionRowViewHolder::class.java.simpleName

      private val itemView = view
      private val innerRecycler = itemView.findViewById(R.id.default_collection_row_rv_inner_collection) as RecyclerView

      private var adapter: HomeFeedAdapter? = null

      init {
          LinearSnapHelper().attachToRecyclerView(innerRecycler)
          innerRecycler.layoutManager = innerRecycler.horizontalLayoutManager()
          // Gives this inner list a new pool of its own, so its item views are not shared with any
          // other list.
          innerRecycler.setRecycledViewPool(RecyclerView.RecycledViewPool())
          innerRecycler.addItemDecoration(SpacingItemDecoration(false, true, dpToPx(8), dpToPx( 8), dpToPx( 8), dpToPx(8)))
      }

      private var initialized = true

      fun bind(
          items: List<ChildItem>?,
          mViewholderType: ListingItemType,
          imageRatio: Double,
          metadata: AssociatedMetadata?,
          mFragmentCallbacks: ActivityHost,
          key: String?
      ) {

          applyBackground()

          // The adapter outlives a single bind. Only the first bind passes imageRatio,
          // mFragmentCallbacks and key. Later binds pass only items, metadata and the holder type.
          if (adapter == null){
              val hf_adapter: HomeFeedAdapter = HomeFeedAdapter(items, metadata, mViewholderType, mFragmentCallbacks, key)
              adapter =  hf_adapter
              adapter?.setImageRatio(imageRatio)
              innerRecycler.adapter = adapter
              // Nested scrolling is turned off on the inner list, both through ViewCompat and
              // through the view property.
              ViewCompat.setNestedScrollingEnabled(innerRecycler, false)
              innerRecycler.isNestedScrollingEnabled = false
          }else {
              // The cast requires items to be non-null on every bind after the first, since a null
              // value fails the cast.
              adapter?.updateItems(items as List<ChildItem>, metadata, mViewholderType)
          }
      }

    private fun applyBackground() {
        // The colour is resolved from the item view's context on each bind and applied only to the
        // inner list.
        val colour = ContextCompat.getColor(itemView.context, R.color.light_theme_background_color)
        innerRecycler.setBackgroundColor(colour)
    }
}
