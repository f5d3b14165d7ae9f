/*
 * Fills a flow layout with one inflated chip per story tag, and tapping a chip opens a tag list
 * screen. bind hides the container first and shows it only when the story has tags, so a recycled
 * row for a story without tags shows nothing. Each tap hands the navigation to TaskRunner.execute,
 * which asks the host to show the fragment with a slide_left transition.
 */
package app.story.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragments.TagListFragment
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.Story
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.widgets.FlowLayout
import app.auth2.MainThreadScheduler as TaskRunner

class TagViewHolder(itemView: View, private val activityHostSource: ActivityHost?, private val isClickable: Boolean) : RecyclerView.ViewHolder(itemView) {

    private val tagContainer: FlowLayout? = itemView.findViewById(R.id.story_tag_view_holder_flow_layout)

    fun bind(mStory: Story) {
        tagContainer?.visibility = View.GONE

        if (mStory.hasTags()) {
            tagContainer?.visibility = View.VISIBLE
            // The holder is reused, so old chips must be cleared here or the tags of an earlier
            // story would pile up beside the new ones.
            tagContainer?.removeAllViews()

            mStory.tags!!.forEach { tag ->
                val frameLayout = LayoutInflater.from(tagContainer?.context).inflate(R.layout.tag_item_layout, tagContainer, false) as FrameLayout
                val title = frameLayout.findViewById<TextView>(R.id.tag_name)
                title.text = AppUtils.htmlToSpanned(tag.name!!)
                frameLayout.setOnClickListener {
                    TaskRunner.execute({
                        val fragment = TagListFragment.newInstance(tag.name, tag.slug, "")
                        // The screen title is the fragment's screenTitle, then " : ", then the tag
                        // name; for example "Tags" and "Sports" give "Tags : Sports".
                        activityHostSource?.showFragment(fragment, fragment.screenTitle() + " : " + tag.name, "slide_left")
                    })
                }
                tagContainer?.addView(frameLayout)
            }
        }
    }
}
