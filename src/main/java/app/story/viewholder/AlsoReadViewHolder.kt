/*
 * Shows the linked story's title from the element's HTML text. On a tap, the host opens a
 * StoryDetailFragment for the slug taken from the element's subtype URL. The text colour and link
 * movement are set once, when the holder is created.
 */
package app.story.viewholder

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.fragments.StoryDetailFragment
import com.prothomalo.english.R
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.AppUtils
import viewholder.StoryElementViewHolder

/**
 * An "also read" row: the linked story's title. A tap opens that story, whose slug is the last
 * path segment of the element's link, in a story page on top of this one.
 */
class AlsoReadViewHolder(itemView: View, story: Story?, private val host: ActivityHost?,
                         textColor: Int) : StoryElementViewHolder(itemView) {

    private val titleView: TextView? = itemView.findViewById(R.id.also_read_title_tv)

    init {
        titleView?.setTextColor(textColor)
        titleView?.movementMethod = LinkMovementMethod()
    }

    override fun bind(element: StoryElement) {
        // Empty or null text clears the title, so a recycled row does not keep the previous title.
        if (!TextUtils.isEmpty(element.text())) {
            titleView?.text = AppUtils.htmlToSpanned(element.text())
        } else {
            titleView?.text = ""
        }
        // Example: a URL ending in /news/some-story gives the slug some-story. A missing URL, or
        // one with no path, gives null, and the tap then does nothing.
        val slug = element.subTypeMeta()?.url?.let { Uri.parse(it).lastPathSegment }
        // The listener is replaced on each bind and captures that bind's slug.
        itemView.setOnClickListener {
            if (slug != null) {
                val bundle = Bundle()
                // The story item is built from the slug alone, with id -1. The slug is also passed
                // under MY_SLAG, and collection access is turned off.
                bundle.putParcelable("ARG_STORY_ITEM", ChildItem(id = "-1", slug = slug))
                bundle.putBoolean("arg_collection_access", false)
                bundle.putString("MY_SLAG", slug)
                val fragment = StoryDetailFragment()
                fragment.arguments = bundle
                fragment.setStoryPosition(0)
                // With a null host the tap does nothing.
                host?.replaceFragment(fragment, StoryDetailFragment::class.java.simpleName, "slide_left")
            }
        }
    }
}
