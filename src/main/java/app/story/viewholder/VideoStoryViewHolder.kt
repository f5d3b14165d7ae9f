/*
 * Shows a YouTube video element as a thumbnail row with a share widget, and tapping it opens the
 * video in a web view activity. bind takes the video id from the element URL, puts it on the
 * thumbnail view's tag and starts initialization. The success callback runs later, reads that tag
 * back and passes the id to the loader. The current loader is kept in mThumbnailLoader: a newer
 * loader replaces it, and a detach listener releases it. A second image view loads a still image
 * straight from the YouTube image host.
 */
package app.story.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.prothomalo.main.activities.YouTubeWebViewActivity
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.widgets.SocialShareStoryWidget
import app.auth2.MainThreadScheduler as TaskRunner

class VideoStoryViewHolder(itemView: View, private val story: Story?, private val navigator: ActivityHost?) : RecyclerView.ViewHolder(itemView), YouTubeThumbnailView.OnInitializedListener {

    private val logTag = VideoStoryViewHolder::class.java.simpleName
    var mThumbnailLoader: YouTubeThumbnailLoader? = null
        private set
    private var detachListener: View.OnAttachStateChangeListener? = null

    private val thumbnailView: YouTubeThumbnailView = itemView.findViewById(R.id.youtube_element_thumbnail)
    private val fbShare: SocialShareStoryWidget? = itemView.findViewById(R.id.youtube_element_share_widget)
    private val apiKey = itemView.context.getString(R.string.youtube_key)

    private val thumbnailImage = itemView.findViewById<SimpleDraweeView>(R.id.video_story_youtube_thumbnail2)

    fun bind(story: Story, element: StoryElement) {
        if (element.url() == null) {
            return
        }
        fbShare?.setupShare(story , story.headline!! , element.url()!! )
        val fullUrl = element.url()
        val uri = Uri.parse(fullUrl)
        // Watch links carry the video id in the "v" parameter, short links in the last path segment
        val videoContentIdentifier = if (fullUrl!!.contains("watch")) {
            // If the parameter is absent, toString gives the text "null" instead of throwing.
            uri.getQueryParameter("v").toString()
        } else {
            uri.lastPathSegment.toString()
        }

        // The tag carries the id to onInitializationSuccess, which receives only the view.
        thumbnailView.tag = videoContentIdentifier
        thumbnailView.initialize(apiKey, this)
        thumbnailView.setImageResource(R.drawable.scrim)
        // The id sits between the base path and /hqdefault.jpg, so this image does not wait for
        // player initialization.
        val thumbnailBaseUrl = "https://img.youtube.com/vi/"+ videoContentIdentifier + "/hqdefault.jpg"
        thumbnailImage.setImageURI(thumbnailBaseUrl)

        // Clean up listener and thumbnail loader when the view is detached
        detachListener?.let { itemView.removeOnAttachStateChangeListener(it) }
        itemView.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            // Storing the listener as soon as it is created lets the next bind find and remove it.
            init { detachListener = this }

            // Unused
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The listener removes itself on the first detach, so the release runs at most
                // once per bind.
                itemView.removeOnAttachStateChangeListener(this)

                if (mThumbnailLoader != null) {
                    try {
                        mThumbnailLoader?.setOnThumbnailLoadedListener(null)
                        // An IllegalStateException from setting the listener or releasing is
                        // caught and ignored, so detaching never throws.
                        mThumbnailLoader?.release()
                        } catch (e: IllegalStateException){
                        }
                    }
                }
            })

        // element.url() is read again at tap time, and TaskRunner.execute runs the launch.
        itemView.setOnClickListener { TaskRunner.execute({ YouTubeWebViewActivity.start(itemView.context, element.url().toString()) }) }
    }

    override fun onInitializationFailure(youTubeThumbnailView: YouTubeThumbnailView, youTubeInitializationResult: YouTubeInitializationResult) {
        // After a failure no loader is held, so the detach listener has nothing to release.
        mThumbnailLoader = null
    }

    override fun onInitializationSuccess(youTubeThumbnailView: YouTubeThumbnailView, youTubeThumbnailLoader: YouTubeThumbnailLoader) {
        val videoId = youTubeThumbnailView.tag as String
        youTubeThumbnailLoader.setVideo(videoId)
        // This compares identity: a different loader from a later initialization causes the old
        // one to be released, while the same instance is kept.
        if (mThumbnailLoader !== youTubeThumbnailLoader) {
            try {
                mThumbnailLoader?.release()
            } catch (e: IllegalStateException) {
            }
        }
        mThumbnailLoader = youTubeThumbnailLoader
    }
}
