/*
 * Renders a story element's HTML content into one text view inside a recycler row. The constructor
 * sets the text color, link handling and link color once for each holder, so bind only has to
 * replace the text when the row is recycled.
 */
package app.story.viewholder

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.prothomalo.utils.AppUtils

class BlurbViewHolder(itemView: View, textColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val blurbView: TextView? = itemView.findViewById(R.id.story_blurb_content_tv)

    init {
        blurbView?.setTextColor(textColor)
        blurbView?.movementMethod = LinkMovementMethod()
        blurbView?.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.subheadline_blue))
    }

    fun bind(element: StoryElement) {
        // A missing sub-type meta also gives null here, which falls into the clearing branch
        // below.
        val blurbData = element.subTypeMeta()?.content
        // Null or empty content clears the text, and the cast is reached only with
        // non-empty content.
        if (!TextUtils.isEmpty(blurbData)) {
            blurbView?.text = AppUtils.htmlToSpanned(blurbData as String)
        } else {
            blurbView?.text = ""
        }
    }
}
