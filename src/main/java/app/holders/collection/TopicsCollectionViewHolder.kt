/*
 * Binds a collection whose first child supplies the title and whose remaining children each become
 * a page in a ViewPager with matching tabs. The copied child list and the pager adapter are built
 * only on the first bind with non-null items. Later binds reuse them and only reapply visibility,
 * tab colours and the adapter hookup. When no children remain after the first, the pager and tabs
 * are hidden and a message container is shown instead.
 */
package app.holders.collection

import adapters.ChildItemPagerAdapter
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem

class TopicsCollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view

    private val titleView = view.findViewById(R.id.test_tv_title) as TextView

    /**
     * The pager and tabs are looked up as nullable and every use goes through a safe call, so a
     * layout without them still binds.
     */
    private val viewPager = view.findViewById(R.id.collection_view_pager) as ViewPager?
    private val tabLayout = view.findViewById(R.id.collection_tab_layout) as TabLayout?

    private val context = view.context
    /**
     * Holds this holder's own copy of the children minus the title entry. It is filled only while
     * no pager adapter exists.
     */
    private val childItems = arrayListOf<ChildItem>()
    /**
     * Requires the item view's context to be a FragmentActivity; the cast throws for any other
     * context.
     */
    private val fragmentManager: FragmentManager =
        (itemView.context as FragmentActivity).supportFragmentManager

    private var pagerAdapter:
            ChildItemPagerAdapter? = null

    private var topicsMessageContainer: ConstraintLayout? = null

    fun bind(items: List<ChildItem>?, metadata: AssociatedMetadata?, listner: View.OnClickListener) {
        if (items != null) {
            // Reading index 0 requires at least one entry, so an empty non-null list throws here.
            titleView.text = items.get(0).name
            topicsMessageContainer = rootView.findViewById(R.id.add_topics_message_container)
            if (pagerAdapter == null) {
                childItems.addAll(items)
                // Drops the title entry, so a list of three children gives two pages.
                childItems.removeAt(0)
                if (childItems.size > 0) {
                    pagerAdapter =
                        ChildItemPagerAdapter(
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
                        ChildItemPagerAdapter(
                            fragmentManager,
                            view,
                            true,
                            context
                        )
                    viewPager?.adapter = pagerAdapter
                }
                tabLayout?.setupWithViewPager(viewPager)
            }

            // Runs on every bind, so a reused holder with pages has a visible pager and white tabs,
            // with accent-coloured text for the selected tab.
            viewPager?.visibility = if (pagerAdapter != null) View.VISIBLE else View.GONE
            tabLayout?.visibility = if (pagerAdapter != null) View.VISIBLE else View.GONE
            tabLayout?.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.white))
            tabLayout?.setTabTextColors(ContextCompat.getColor(rootView.context, R.color.transparent_black), ContextCompat.getColor(rootView.context, R.color.colorAccent))
            tabLayout?.setSelectedTabIndicatorColor(ContextCompat.getColor(rootView.context, R.color.tab_indicator_color))

            topicsMessageContainer = rootView.findViewById(R.id.add_topics_message_container)
            // This line only hides the message. In the empty case the adapter stays null, so the
            // message shown on the first bind stays visible.
            if (pagerAdapter != null) topicsMessageContainer?.visibility = View.GONE

            // Reassigns the same adapter and rebuilds the tabs from it on each bind where pages
            // exist.
            if (pagerAdapter != null) {
                viewPager?.adapter = pagerAdapter
                tabLayout?.setupWithViewPager(viewPager)
            }
        } else {
            // A null list sets a fixed title and leaves the pager, tabs and message as they were.
            titleView.text = "test"
        }
    }
}
