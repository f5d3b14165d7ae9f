/*
 * Each bind gives the ViewPager a new BreakingNewsPagerAdapter over a copy of the collection's
 * child items, with one click listener shared by all pages. The listener reads the pager's current
 * page at tap time. It passes that page with the full story list to StoryPagerActivity, so the
 * opened pager starts at the headline then on screen.
 */
package app.holders.listing

import adapters.BreakingNewsPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.prothomalo.english.R
import com.bridenia.oxygen.models.CollectionAdapterItem
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.widgets.ViewPagerAutoSlider

/**
 * The breaking-news ticker (layout breaking_news_story_item): one headline per page, sliding by
 * itself. A tap on a headline opens the story pager over the breaking stories at that headline.
 */
class BreakingNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val viewPager: ViewPager = view.findViewById(R.id.breaking_news_story_item_vp_pager)
    private val autoSlider = ViewPagerAutoSlider(viewPager)

    fun bindCollection(item: CollectionAdapterItem) {
        // A null child list gives an empty pager instead of failing.
        val stories = ArrayList<ChildItem>(item.childItemList ?: emptyList())
        viewPager.adapter = BreakingNewsPagerAdapter(ArrayList<Any>(stories), View.OnClickListener { v ->
            val bundle = Bundle()
            bundle.putInt("spa_args_story_position", viewPager.currentItem)
            bundle.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", stories)
            val intent = Intent(v.context, StoryPagerActivity::class.java)
            intent.putExtra("story_pager_activity_bundle", bundle)
            v.context.startActivity(intent)
        })
        // A single headline has nothing to slide to, so the auto slider starts only with two or
        // more stories.
        if (stories.size > 1) autoSlider.startSlide(autoSlider.intervalMillis)
    }
}
