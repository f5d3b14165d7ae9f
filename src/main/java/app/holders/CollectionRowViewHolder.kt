/*
 * Shows one row of a collection as a horizontally scrolling inner RecyclerView. Construction sets
 * the layout manager and the spacing once. Each bind picks a white or accent background from the
 * metadata's light-theme flag. The first bind creates the item adapter, and later binds push new
 * items into that same adapter.
 */
package app.holders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import adapters.CollectionItemAdapter

import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.horizontalLayoutManager
import com.bridenia.prothomalo.utils.widgets.SpacingItemDecoration

import androidx.core.view.ViewCompat

class CollectionRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var rootView: View = view

    private val tag: String = CollectionRowViewHolder::class.java.simpleName

    private val innerRecyclerView: RecyclerView = rootView.findViewById(R.id.default_collection_row_rv_inner_collection)
    private var adapter: CollectionItemAdapter? = null

    init {
        innerRecyclerView.layoutManager = innerRecyclerView.horizontalLayoutManager()
        // Puts spacing of 8 on all four sides of the inner items. It is added in init, which runs
        // once per holder, so rebinding does not stack decorations.
        innerRecyclerView.addItemDecoration(SpacingItemDecoration(
                true,
                true,
                8,
                8,
                8,
                8))
    }

    private fun setAccentBackground() {
        innerRecyclerView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
    }

    private fun setWhiteBackground() {
        innerRecyclerView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
    }

    fun bind(childItems: List<Any>?, mViewholderType: ListingItemType, widthRatio: Double, associatedMetadata: AssociatedMetadata?, mFragmentCallbacks: ActivityHost) {
        // associatedMetadata and its isLightTheme must be non-null here, or the !! throws.
        if (associatedMetadata?.isLightTheme!!) {
            setWhiteBackground()
        } else {
            setAccentBackground()
        }
        // The adapter is created once; later binds only replace its items
        if (adapter == null) {
            adapter = CollectionItemAdapter(childItems, mViewholderType, mFragmentCallbacks)
            // The width ratio is applied only when the adapter is created, so a later bind with a
            // different ratio leaves the scale unchanged.
            adapter?.setScale(widthRatio)
            innerRecyclerView.adapter = adapter
            // Nested scrolling is switched off so the inner row does not dispatch nested scroll
            // events to its parent.
            ViewCompat.setNestedScrollingEnabled(innerRecyclerView, false)
            innerRecyclerView.isNestedScrollingEnabled = false
        } else {
            adapter?.updateItems(childItems as List<ChildItem>, mViewholderType)
        }
    }
}
