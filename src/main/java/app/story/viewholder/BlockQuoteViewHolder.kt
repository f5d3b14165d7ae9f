/*
 * Shows one block-quote story element as a quoted body and an optional attribution line, and sets
 * up a share widget. The quote text is shared when there is one; otherwise the story headline is
 * shared. Any view missing from the layout is skipped through the nullable fields.
 */
package app.story.viewholder

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.widgets.SocialShareStoryWidget

class BlockQuoteViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
    private val blockQuoteContent: TextView?
    private val attributionText: TextView?
    private val shareWidget: SocialShareStoryWidget?

    init {
        blockQuoteContent = itemView.findViewById(R.id.block_quote_content_tv)
        attributionText = itemView.findViewById(R.id.block_quote_attribute_tv)
        shareWidget = itemView.findViewById(R.id.block_quote_element_share_widget)
        // LinkMovementMethod makes the link spans from the HTML conversion in bind clickable, and
        // the blue color marks them.
        blockQuoteContent?.movementMethod = LinkMovementMethod()
        blockQuoteContent?.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.subheadline_blue))
        attributionText?.movementMethod = LinkMovementMethod()
        attributionText?.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.subheadline_blue))
    }

    fun bind(story: Story, storyElement: StoryElement) {
        // An empty or null content hides the quote and makes the share widget fall back to the
        // headline. Both branches assume the story URL is non-null.
        if (!TextUtils.isEmpty(storyElement.subTypeMeta()?.content)) {
            blockQuoteContent?.visibility = View.VISIBLE
            // The quote marks are added around the converted spans with TextUtils.concat, so link
            // and style spans in the content are kept.
            blockQuoteContent?.text =
                TextUtils.concat("\"", AppUtils.htmlToSpanned(storyElement.subTypeMeta()!!.content!!), "\"")
            shareWidget?.setupShare(story, storyElement.subTypeMeta()!!.content!!, story.storyUrl!!)

        } else {
            blockQuoteContent?.visibility = View.GONE
            shareWidget?.setupShare(story, story.headline!!, story.storyUrl!!)
        }
        // Attribution is shown on its own and does not depend on content. It is trimmed before
        // HTML conversion.
        if (!TextUtils.isEmpty(storyElement.subTypeMeta()?.attribution)) {
            attributionText?.visibility = View.VISIBLE
            attributionText?.text = AppUtils.htmlToSpanned(
                storyElement.subTypeMeta()?.attribution?.trim()!!
            ) } else {
            attributionText?.visibility = View.GONE
        }
    }
}
