/*
 * Binds a story header row: share widget, title, a YouTube thumbnail, a date that switches between
 * updated and published on tap, a summary, and the author name, bio and avatar. bind is the entry
 * point and runs these steps in a fixed order. For the thumbnail, bindYoutubeThumbnail stores the
 * video id in the thumbnail view's tag and starts initialization; onInitializationSuccess reads
 * that tag back, sets the video and keeps the loader so the detach listener can release it. For
 * authors, bindAuthor fills the name and bio from the story, then loadPublicAuthor fetches
 * public-author metadata on an IO thread. That result arrives on the main thread in bindAuthors,
 * which sets bio visibility and turns author names into profile links.
 */
package app.story.viewholder

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth2.makeLink
import app.auth2.MainThreadScheduler as TaskRunner
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.author.Author
import com.bridenia.oxygen.models.collection.PublicAuthor
import com.bridenia.oxygen.models.story.Card
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.services.AuthorProfileService
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.YouTubeWebViewActivity
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder
import com.bridenia.prothomalo.utils.widgets.ShareImageData
import com.bridenia.prothomalo.utils.widgets.SocialShareStoryWidget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.fragments.AuthorProfileFragment
import app.holders.AuthorProfileViewHolder
import app.settings.LocalPreferenceManager
import java.util.Locale

/**
 * The holder is its own thumbnail initialization listener, so YouTube callbacks land in
 * onInitializationFailure and onInitializationSuccess below.
 */
class StoryHeaderViewHolder(itemView: View, private val callback: ActivityHost?) : AuthorProfileViewHolder(itemView),
    YouTubeThumbnailView.OnInitializedListener {

    private val shareWidget: SocialShareStoryWidget?
    private val titleView: TextView?
    private val dateView: TextView?
    private val summaryView: TextView?
    private val context: Context
    private val thumbnailView: YouTubeThumbnailView?
    private val thumbnailImage: SimpleDraweeView?
    private val thumbnailContainer: ConstraintLayout?
    private var thumbnailLoader: YouTubeThumbnailLoader? = null
    /**
     * Set in bind from the story and read only when the thumbnail is tapped; it is separate from
     * the youtubeUrl argument, which drives the thumbnail image.
     */
    private var videoUrl: String? = null
    private val youtubeKey: String
    private val authorProfileService: AuthorProfileService = AuthorProfileService.getInstance()
    /**
     * True while the updated date is showing, so the next tap switches to the published date.
     */
    private var showPublishedDate: Boolean = false
    /**
     * Kept so bindAuthor can dispose a lookup still pending from an earlier bind; without that, a
     * late result for the previous story could change this row's bio and name views.
     */
    private var publicAuthorRequest: Disposable? = null

    init {

        context = itemView.context
        shareWidget = itemView.findViewById(R.id.video_story_header_social_share_widget)
        titleView = itemView.findViewById(R.id.video_story_title_tv)
        // The cast makes this view required: a layout without it throws here, while the other
        // lookups may be null.
        dateView = itemView.findViewById(R.id.video_story_date_tv) as TextView
        summaryView = itemView.findViewById(R.id.video_story_tv_summary)
        thumbnailView = itemView.findViewById(R.id.video_story_youtube_thumbnail)
        thumbnailContainer = itemView.findViewById(R.id.youtube_thumb_view_container)
        thumbnailImage = itemView.findViewById(R.id.video_story_youtube_thumbnail2) as SimpleDraweeView
        youtubeKey = itemView.context.getString(R.string.youtube_key)

    }

    private fun loadPublicAuthor(authorName: String, authorId: String) {
        // authorId may be one id or several joined by commas from showMultipleAuthors. If
        // checkPublicAuthor returns null, the safe calls leave publicAuthorRequest null. Results
        // are observed on the main thread because bindAuthors changes views.
        publicAuthorRequest = authorProfileService.checkPublicAuthor(authorId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ publicAuthor -> bindAuthors(publicAuthor) }, { error -> onPublicAuthorError(error) })
    }

    private fun bindAuthors(publicAuthor: PublicAuthor?) {
        if (publicAuthor != null) {
            // Every author in the result runs both checks in turn, so the last author decides
            // bioView's visibility. For example, authors marked "bio" then "no" leave the bio
            // hidden.
            publicAuthor.authors?.forEachIndexed { _, author ->
                if (author.metadata != null && author.metadata?.publicAuthor != null) {
                    if (author.metadata?.publicAuthor?.lowercase(Locale.getDefault())?.equals("bio", true)!!) {
                        bioView.visibility = View.VISIBLE
                    } else {
                        bioView.visibility = View.GONE
                    }
                } else {
                    bioView.visibility = View.GONE
                }
                if (author.metadata != null && author.metadata?.publicAuthor != null) {
                    if (author.metadata?.publicAuthor?.equals("yes", true)!!) {
                        // Only authors whose publicAuthor value equals "yes", ignoring case, get a
                        // clickable name. name!! throws if such an author has no name.
                        makeLink(
                            authorNameView, Pair(
                                author.name!!, View.OnClickListener {
                                    onAuthorClick(
                                        author,
                                        this@StoryHeaderViewHolder,
                                        it
                                    )
                                })
                        )

                    }
                }
            }
        }
    }

    private fun onAuthorClick(author: Author, holder: StoryHeaderViewHolder, view: View) {
        // If the host callback is null, the click does nothing.
        val fragment = AuthorProfileFragment.FACTORY.newInstance(author)
        holder.callback?.addFragment(fragment, fragment.fragmentTag, "slide_left")
    }

    /**
     * Errors are only logged. The views keep whatever bindAuthor set, so names stay plain text.
     */
    private fun onPublicAuthorError(e: Throwable) {
        e.printStackTrace()
        logdExt("check public author api error is ==== " + e.message)
    }

    /**
     * Builds the display names and the id list in one pass. For example, authors (7, Ana) and (9,
     * Ben) give "Ana, Ben" and "7,9". The first author's name must be non-null because of the !!.
     */
    private fun showMultipleAuthors(authors: List<Author>?) {
        var name = ""
        var nameandId = ""
        authors?.forEach { mAuthor ->
            if (nameandId.isEmpty())
                nameandId += mAuthor.id
            else
                nameandId += ","+mAuthor.id
            if (name.isNotEmpty()) {
                name += ", " + mAuthor.name
            } else {
                name = mAuthor.name!!
            }
        }
        authorNameView.text = name
        loadPublicAuthor(name,nameandId)
    }

    private fun bindAuthor(mStory: Story) {
        // The first author, if any, supplies the bio and the avatar below.
        val author  = mStory.authors?.let {  it.firstOrNull()    }
        publicAuthorRequest?.dispose()
        // The avatar is only loaded when the story has authors
        var showAvatar = false

        // With no authors, showAvatar stays false, so the avatar view is left untouched.
        if (mStory.authors == null || mStory.authors!!.isEmpty()) {
            authorView?.visibility = View.GONE
        } else {
            Log.d("authorLocation", "" + mStory.authors?.size)
            showAvatar = true
            if (mStory.authors?.size!! == 1) {
                Log.d("authorLocation","singleAuthorLogic")
                val authorName = mStory.authors?.let { it.firstOrNull() }?.name?.trim()!!
                val accentColor = context.resources.getColor(R.color.colorAccent)
                val grayColor = context.resources.getColor(R.color.aluminum)
                Log.d("authorLocation" , authorName)
                // When a location is present, it is rendered after the name in gray, with the name
                // in the accent color. Otherwise the plain trimmed name is shown.
                if(mStory?.storyMetaData != null && mStory?.storyMetaData?.authorLocation!= null && !mStory?.storyMetaData?.authorLocation.isNullOrEmpty())
                {
                    authorNameView.text = AppUtils.buildTitleSpan(authorName.trim(), mStory?.storyMetaData?.authorLocation?.trim(), accentColor, grayColor)
                    authorNameView.visibility =View.VISIBLE
                }else {
                    authorNameView.text = authorName
                }
                // A present bio only sets the text. Its visibility is decided later by bindAuthors
                // when the public-author result arrives.
                if (author?.bio != null) {
                    val bio = author?.bio?.trim()!!
                    Log.d("authorLocation" , bio)
                    bioView.text = bio
                } else {
                    bioView.visibility = View.GONE
                }
                // Uses the story's authorId, not the first author's id.
                loadPublicAuthor(authorName,mStory.authorId)

                // For these three templates, the author section shows only when the first
                // hideAuthor entry is "no". Missing attributes or a missing hideAuthor hide it.
                // Other templates leave authorView's visibility as it was.
                if (mStory.template.equals("live-blog") || mStory.template.equals("photo") || mStory.template.equals("video")) {
                    if (mStory?.storyMetaData?.storyAttributes == null)
                        authorView.visibility = View.GONE
                    else {
                        val hideAuthor = mStory.storyMetaData?.storyAttributes!!.hideAuthor
                        if (hideAuthor == null) {
                            authorView.visibility = View.GONE
                        } else {
                            if (hideAuthor[0] == "no") {
                                authorView.visibility = View.VISIBLE
                            } else
                                authorView.visibility = View.GONE
                        }
                    }
                }

            } else {
                Log.d("authorLocation","multiAuthorLogic")
                showMultipleAuthors(mStory.authors)
                // With several authors the avatar and bio are always hidden, whatever the
                // public-author lookup returns.
                avatarView.visibility = View.GONE
                bioView.visibility = View.GONE
                if (mStory.template.equals("live-blog") || mStory.template.equals("photo") || mStory.template.equals("video")) {
                    if (mStory?.storyMetaData?.storyAttributes == null)
                        authorView.visibility = View.GONE
                    else {
                        val hideAuthor = mStory.storyMetaData?.storyAttributes!!.hideAuthor
                        if (hideAuthor == null) {
                            authorView.visibility = View.GONE
                        } else {
                            if (hideAuthor[0] == "no") {
                                authorView.visibility = View.VISIBLE
                            } else
                                authorView.visibility = View.GONE
                        }
                    }
                }

            }
        }
        // Avatar source priority: an S3 key first, else a URL, which also gets a 100×100 cropped,
        // enhanced image URL built from the CDN name in preferences.
        val shareImageData = ShareImageData()

        val cdnName = LocalPreferenceManager.getManager(itemView.context).getString("SP_CDN_IMAGE_NAME")
        val imageUrlBuilder = ImageUrlBuilder(cdnName).width(100).height(100).crop().enhance(true)
        if (!TextUtils.isEmpty(author?.avatarS3Key)) {
            shareImageData.setS3Key(author?.avatarS3Key)
        } else if (!TextUtils.isEmpty(author?.avatarUrl)) {
            shareImageData.setUrl(author?.avatarUrl)
            shareImageData.setImageUrl(imageUrlBuilder.buildFromUrl(author?.avatarUrl!!))
        }

        // The image is set even for several authors, but the avatar stays visible only for a
        // single author because of the GONE set above.
        if (showAvatar) {
            if (mStory.authors?.size == 1) avatarView.visibility = View.VISIBLE
            avatarView.setImageURI(imageUrlBuilder.build(shareImageData))
        }
    }

    private fun bindUpdatedDate(mStory: Story) {

        mStory.let {
            // A value of 0 means no updated time, so the date view is hidden.
            if (it.lastPublishedAt != 0L) {
                dateView?.text = context.getString(R.string.updated_date_constant)
                    .plus(AppUtils().formatTimeAgo(it.lastPublishedAt, context))
                dateView?.visibility = View.VISIBLE
            } else {
                dateView?.visibility = View.GONE
            }
        }
        // Starts the toggle in the "updated shown" state, so the first tap shows the published
        // date.
        showPublishedDate = true
        dateView?.setOnClickListener { onDateToggle(this, mStory, it) }
    }

    /**
     * Trace: after bind the flag is true. Tap 1 shows the published date and sets it false; tap 2
     * shows the updated date and sets it true. Either timestamp equal to 0 hides the view for that
     * state.
     */
    private fun onDateToggle(holder: StoryHeaderViewHolder, story: Story, view: View) {
        if (!holder.showPublishedDate) {
            holder.showPublishedDate = true

            if (story.lastPublishedAt != 0L) {
                holder.dateView?.text = holder.context.getString(R.string.updated_date_constant)
                    .plus(AppUtils().formatTimeAgo(story.lastPublishedAt, holder.context))
                holder.dateView?.visibility = View.VISIBLE
            } else {
                holder.dateView?.visibility = View.GONE
            }
        } else {
            holder.showPublishedDate = false
            if (story.firstPublishedAt != 0L) {
                holder.dateView?.text = holder.context.getString(R.string.published_date_constant)
                    .plus(AppUtils().formatTimeAgo(story.firstPublishedAt, holder.context))
                holder.dateView?.visibility = View.VISIBLE
            } else {
                holder.dateView?.visibility = View.GONE
            }
        }
    }

    private fun bindSummary(mStory: Story) {
        // let returns the lambda's result when a metadata summary exists and null otherwise, so
        // summaryText only signals whether the metadata path ran.
        val summaryText = mStory.storyMetaData?.summary?.let { summary ->
            summaryView?.text = AppUtils.htmlToSpanned(summary)?.trim()
            summaryView?.visibility = View.VISIBLE
        }
        if (summaryText == null) {
            // Fallback: scans every card's text elements for subtype "summary". An empty text
            // hides the view. If no summary is found anywhere, the view's visibility is left
            // unchanged.
            mStory.cards?.let {
                if (it.size >= 1) {
                    for (card: Card in it) {
                        for (storyElement: StoryElement in card.storyElements) {
                            if (storyElement.type == StoryElement.TYPE_TEXT) {
                                if (storyElement.subType() == "summary") {
                                    if (!TextUtils.isEmpty(storyElement.text())) {
                                        summaryView?.text =
                                            AppUtils.htmlToSpanned(storyElement.text())?.trim()
                                        summaryView?.visibility = View.VISIBLE
                                    } else {
                                        summaryView?.visibility = View.GONE
                                    }
                                    // The break leaves only the current card's element loop. Later
                                    // cards are still scanned, so a summary in a later card
                                    // replaces an earlier one.
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun bindYoutubeThumbnail(url: String?) {
        // If no youtube video link is embedded, do not show UI.
        if (TextUtils.isEmpty(url)) {
            thumbnailContainer?.visibility = View.GONE
            return
        }

        thumbnailContainer?.visibility = View.VISIBLE
        val uri = Uri.parse(url)
        // URLs containing "watch" take the id from the v query parameter. Others use the last path
        // segment, so a path ending in /abc gives "abc".
        val videoId = when {
            url!!.contains("watch") -> uri.getQueryParameter("v").toString()
            else -> uri.lastPathSegment.toString()
        }
        // The tag carries the id to onInitializationSuccess, which runs after initialize
        // completes.
        thumbnailView?.tag = videoId

        thumbnailView?.initialize(youtubeKey, this)

        // The scrim drawable goes on the thumbnail view, while the poster image is loaded from
        // YouTube's hqdefault poster URL into the separate drawee view.
        thumbnailView?.setImageResource(R.drawable.scrim)
        val youtubePosterUrl = "https://img.youtube.com/vi/$videoId/hqdefault.jpg"
        thumbnailImage!!.setImageURI(youtubePosterUrl)

        // On detach the listener removes itself, then unhooks and releases the loader. An
        // IllegalStateException from the loader is swallowed so detaching does not crash.
        thumbnailView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                thumbnailView?.removeOnAttachStateChangeListener(this)
                if (thumbnailLoader != null) {
                    try {
                        thumbnailLoader?.setOnThumbnailLoadedListener(null)
                        thumbnailLoader?.release()
                    } catch (ignored: IllegalStateException) {
                        // an IllegalStateException from the loader is ignored
                    }

                }
            }
        })

        // The tap opens videoUrl from bind, not the url passed to this method.
        thumbnailView?.setOnClickListener { openYoutubeWebView(this) }
    }

    private fun openYoutubeWebView(holder: StoryHeaderViewHolder) {
        // Posts the launch to the TaskRunner instead of starting the activity inside the click
        // callback.
        TaskRunner.post({ openYoutubeWebViewNow(holder) })
    }

    private fun openYoutubeWebViewNow(holder: StoryHeaderViewHolder) {
        // Throws if bind stored a null videoUrl.
        YouTubeWebViewActivity.start(holder.itemView.context, videoUrl!!.toString())
    }

    override fun onInitializationFailure(
        youTubeThumbnailView: YouTubeThumbnailView,
        youTubeInitializationResult: YouTubeInitializationResult
    ) {
        // Dropping the loader means the detach listener has nothing to release.
        thumbnailLoader = null
        thumbnailContainer?.visibility = View.GONE
    }

    override fun onInitializationSuccess(
        youTubeThumbnailView: YouTubeThumbnailView,
        youTubeThumbnailLoader: YouTubeThumbnailLoader
    ) {
        // The tag was set in bindYoutubeThumbnail before initialize was called. Keeping the loader
        // lets the detach listener release it.
        val videoId = youTubeThumbnailView.tag as String
        youTubeThumbnailLoader.setVideo(videoId)
        thumbnailLoader = youTubeThumbnailLoader
    }


    fun bind(mStory: Story, youtubeUrl: String?) {

        // headline and storyUrl must be non-null here, or bind throws before any view is set.
        shareWidget?.bindStory(mStory, mStory.headline!!, mStory.storyUrl!!)
        mStory.let {

            if (!TextUtils.isEmpty(it.headline)) {
                titleView?.text = AppUtils.htmlToSpanned(it.headline?.trim()!!)
            }
        }
        // Must run before the thumbnail is tapped, since openYoutubeWebViewNow reads videoUrl.
        videoUrl = mStory.removeFirstYoutubeElement()
        bindYoutubeThumbnail(youtubeUrl)
        bindUpdatedDate(mStory)
        bindSummary(mStory)
        // Runs last. It disposes any pending public-author request from a previous bind before
        // starting a new one.
        bindAuthor(mStory)
    }

}
