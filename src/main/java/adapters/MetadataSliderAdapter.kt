/*
 * Pages through story slides in a ViewPager, with one page per story up to a limit taken from the
 * metadata. getCount picks that limit. instantiateItem inflates a half-title row for the page's
 * position, binds it through HalfTitleBelowImageViewHolder, picks its title color from the
 * light-theme flag and adds it to the container. The inflated view is itself the page key, which
 * is why destroyItem removes it directly and isViewFromObject compares by equality.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import app.holders.listing.HalfTitleBelowImageViewHolder

class MetadataSliderAdapter(private var metadata: AssociatedMetadata?, private var slides: List<ChildItem>?, listner: View.OnClickListener) : PagerAdapter() {

    private var listener: View.OnClickListener

    init {
        listener = listner
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // slides and both metadata limits must be non-null here, because each `as Int` cast throws
        // on null instead of giving 0.
        val totalcount = slides?.size as Int
        return if (totalcount > 0) {
            val slider = metadata?.numberOfSliderStoriesToShow as Int
            val story = metadata?.numberOfStoriesToShow as Int
            val stories = slides?.size as Int

            // The first in-range limit wins, slider count before story count. For example, with 10
            // slides, slider 0 and story 8, the first case fails (0 < 1) and the second returns 8.
            // With slider 12 and story 0, only the fifth case is tried last, and it fails on 12 >
            // 10, so the else branch shows all 10.
            when {
                1 <= slider && slider <= stories  -> slider     // If StoryCount is greater/equal to 1 and less/equal to total stories count, return storycount
                1 <= story && story <= stories -> story
                6 <= slider && slider <= stories  -> slider     // If StoryCount is greater/equal to 6 and less/equal to total stories count, return storycount
                6 <= story && story <= stories -> story
                5 <= stories && slider <= stories && story <= stories ->5 // if all variable is less or equal to total story count, return 5
                else -> stories
            }
        } else 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.half_title_below_image_row, container, false)

        val halfTitleBelowImageViewHolder = HalfTitleBelowImageViewHolder(view)
        // position stays below getCount, which never exceeds slides.size, so the index is in range
        // when slides is non-null.
        val slide = slides!![position]
        halfTitleBelowImageViewHolder.bind(slide, metadata, listener)

        val textView = view.findViewById<TextView>(R.id.half_title_below_image_row_tv_title)
        if (null != metadata) {
            val primary = ContextCompat.getColor(container.context, R.color.theme_primary_color)
            val primarySecondary = ContextCompat.getColor(container.context, R.color.colorAccent)
            val secondary = ContextCompat.getColor(container.context, R.color.colorAccent)
            // Light themes color the title with colorAccent and dark themes with
            // theme_primary_color. A null isLightTheme throws here.
            if (metadata?.isLightTheme!!) {
                textView?.setTextColor(primarySecondary)
            } else {
                textView?.setTextColor(primary)
            }

        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
