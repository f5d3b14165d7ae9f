/*
 * Holds the tweet container and remembers the id of the last bound tweet, so binding the same
 * tweet again can be told apart from a new one. For a new id the code only records it.
 */
package app.story.viewholder

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.StoryElement

class TwitterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tag = TwitterViewHolder::class.java.simpleName
    private var twitterLayout: LinearLayout = itemView.findViewById<View>(R.id.parent_twitter_layout) as LinearLayout
    private var lastTweetId: Long = 0

    fun bindTweet(element: StoryElement) {
        // Throws if the element has no tweet id.
        val currentTweetId = element.tweetId() as Long
        if (lastTweetId != currentTweetId) {
            lastTweetId = currentTweetId
        } else {
            Log.d(tag, "Skip tweet load")
        }
    }

}
