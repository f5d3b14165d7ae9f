package app.holders.listing

import adapters.HomeFeedAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.holders.ListingItemType
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.horizontalLayoutManager

/**
 * HORIZONTAL_COLLECTION_LIST_ITEM: a collection's stories side by side in one horizontal row, each
 * drawn with the row's inner holder type at the row's width ratio. It has no title, so it uses the
 * HomeFeedAdapter constructor without one.
 */
class HorizontalCollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val innerRecycler: RecyclerView = view.findViewById(R.id.default_collection_row_rv_inner_collection)
    private var adapter: HomeFeedAdapter? = null

    init {
        innerRecycler.layoutManager = innerRecycler.horizontalLayoutManager()
        // The outer list takes the vertical scroll.
        innerRecycler.isNestedScrollingEnabled = false
    }

    fun bind(items: List<ChildItem>?, mViewholderType: ListingItemType, widthRatio: Double,
             metadata: AssociatedMetadata?, mFragmentCallbacks: ActivityHost) {
        val current = adapter
        if (current == null) {
            val created = HomeFeedAdapter(items, metadata, mViewholderType, mFragmentCallbacks)
            created.setImageRatio(widthRatio)
            adapter = created
            innerRecycler.adapter = created
        } else {
            // A recycled holder shows the new row's stories at the new row's ratio.
            current.setImageRatio(widthRatio)
            current.updateItems(items ?: emptyList(), metadata, mViewholderType)
        }
    }
}
