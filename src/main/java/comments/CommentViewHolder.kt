package comments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.mycomments.CommentData
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.qtauth.activities.WebActivity

/**
 * One of the member's comments (layout fragment_my_comments): the comment's text and the title of the
 * page it was made on. A tap opens that page in the web screen.
 */
class CommentViewHolder(view: View, private val activityHost: ActivityHost?) : RecyclerView.ViewHolder(view) {
    private val textView: TextView = view.findViewById(R.id.fragment_my_comments_tv_text)
    private val pageView: TextView = view.findViewById(R.id.fragment_my_comments_tv_page)

    fun bind(comment: CommentData) {
        val page = comment.attributes?.page
        textView.text = AppUtils.htmlToSpanned(comment.attributes?.text)
        pageView.text = page?.title ?: page?.url
        val url = page?.url
        itemView.setOnClickListener(if (url.isNullOrEmpty()) null else View.OnClickListener { v ->
            WebActivity.Companion.start(v.context, url)
        })
    }
}
