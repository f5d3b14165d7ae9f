/*
 * Shows a ViewPager with one page per breaking-news item. Each page is a row layout whose text
 * view shows the item's trimmed headline in the trending colour and passes taps to the shared
 * listener. instantiateItem returns the inflated view itself as the page key. isViewFromObject
 * matches that key by equality, and destroyItem removes it from the container.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.prothomalo.english.R
import com.bridenia.oxygen.models.latest.home.ChildItem

class BreakingNewsPagerAdapter(
    private var items: MutableList<Any>?,
    private val listener: View.OnClickListener
) : PagerAdapter() {
    override fun getCount(): Int {
        return if ((items?.size as Int) > 0) items?.size!! else 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater = LayoutInflater.from(container.context)
        val itemView: View = inflater.inflate(R.layout.breaking_news_row, container, false)
        // get the reference of UI elements
        val breakingNewsTextView = itemView.findViewById<View>(R.id.breaking_news_row_tv_breaking_story) as TextView?
        // set the values on UI elements
        if ((items?.size as Int) > position) {
            // Each element at a valid position must be a ChildItem. The view is added to the
            // container only inside this branch, so a position past the list's end returns a view
            // that is never attached.
            val tmpStory =
                items?.get(position) as ChildItem
           breakingNewsTextView?.text =  tmpStory.headline?.trim()
           breakingNewsTextView?.setTextColor(ContextCompat.getColor(itemView.context,R.color.trending_text_color))

            breakingNewsTextView?.setOnClickListener(listener)
            container.addView(itemView)
        }


        return itemView
    }
}
