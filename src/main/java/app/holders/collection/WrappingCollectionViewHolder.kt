/*
 * Binds a collection as a height-wrapping ViewPager with tabs. The first child is skipped and each
 * remaining child becomes a page. The copied child list and the ChildCollectionPagerAdapter are
 * built only on the first bind with non-null items, and later binds reuse them. When no children
 * remain after the first, the pager and tabs are hidden and a message container is shown. Each
 * bind with pages undoes that state and reapplies tab colours and the adapter hookup.
 */
package app.holders.collection

import adapters.ChildCollectionPagerAdapter
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.HeightWrappingViewPager

class WrappingCollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view

    private val titleView = view.findViewById(R.id.test_tv_title) as TextView

    /**
     * Both widgets are looked up as nullable, and every later use is a safe call.
     */
    private val viewPager = view.findViewById(R.id.collection_view_pager) as HeightWrappingViewPager?
    private val tabLayout = view.findViewById(R.id.collection_tab_layout) as TabLayout?

    private val context = view.context
    private val childItems = arrayListOf<ChildItem>()
    /**
     * The cast requires the item view's context to be a FragmentActivity.
     */
    private val fragmentManager: FragmentManager =
        (itemView.context as FragmentActivity).supportFragmentManager

    private var pagerAdapter: ChildCollectionPagerAdapter? = null

    /**
     * Looked up when the holder is built and again on every non-null bind, so it always refers to
     * this holder's layout.
     */
    private var topicsMessageContainer: ConstraintLayout? =
        view.findViewById(R.id.add_topics_message_container)

    fun bind(items: List<ChildItem>?, metadata: AssociatedMetadata?, listner: View.OnClickListener) {
        if (items != null) {
            // The title is cleared on every bind. The first child is still dropped from the pages
            // even though it is not shown.
            titleView.text = ""
            if (pagerAdapter == null) {
                childItems.addAll(items)
                // Reading the first entry out requires a non-empty list, since removeAt(0) throws
                // on an empty one. A list of four children gives three pages.
                childItems.removeAt(0)
                if (childItems.size > 0) {
                    pagerAdapter =
                        ChildCollectionPagerAdapter(
                            fragmentManager,
                            childItems,
                            false,
                            context
                        )
                    viewPager?.adapter = pagerAdapter
                } else if (childItems.size == 0) {
                    viewPager?.visibility = View.GONE
                    tabLayout?.visibility = View.GONE
                    topicsMessageContainer?.visibility = View.VISIBLE
                } else {
                    val view = arrayListOf<ChildItem>()
                    view.add(ChildItem())
                    pagerAdapter =
                        ChildCollectionPagerAdapter(
                            fragmentManager,
                            view,
                            true,
                            context
                        )
                    viewPager?.adapter = pagerAdapter
                }
                tabLayout?.setupWithViewPager(viewPager)
            }

            // Each bind with pages makes the pager and tabs visible again and hides the message, and
            // each bind restores white tabs with the accent colour on the selected one.
            if (pagerAdapter != null) {
                viewPager?.visibility = View.VISIBLE
                tabLayout?.visibility = View.VISIBLE
                topicsMessageContainer?.visibility = View.GONE
            }
            tabLayout?.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.white))
            tabLayout?.setTabTextColors(ContextCompat.getColor(rootView.context, R.color.transparent_black), ContextCompat.getColor(rootView.context, R.color.colorAccent))
            tabLayout?.setSelectedTabIndicatorColor(ContextCompat.getColor(rootView.context, R.color.tab_indicator_color))

            topicsMessageContainer = rootView.findViewById(R.id.add_topics_message_container)

            // Assigns the same adapter again and rebuilds the tabs from its pages on each bind.
            if (pagerAdapter != null) {
                viewPager?.adapter = pagerAdapter
                tabLayout?.setupWithViewPager(viewPager)
            }
        } else {
            // A null list shows a fixed title and changes nothing else.
            titleView.text = "test"
        }
    }
}
