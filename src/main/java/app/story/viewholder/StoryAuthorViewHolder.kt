/*
 * Binds one story's header into a list row: live-blog badge, share widget, headline, a tappable
 * published date, summary, author line with avatar, and hero image with caption. bindStory is the
 * single entry point and runs the private binders in a fixed order. Each binder writes to views
 * looked up once in init or inherited from AuthorProfileViewHolder. Author binding also starts an
 * RxJava request on the io scheduler whose main-thread result rewrites the author name and bio
 * visibility after bindStory has returned. The date text and its tap handler share one flag,
 * showingFirstDate.
 */
package app.story.viewholder

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.prothomalo.english.R
import com.bridenia.oxygen.models.StoryElementList
import com.bridenia.oxygen.models.author.Author
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.services.AuthorProfileService
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.ImagePreviewActivity
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder
import com.bridenia.prothomalo.utils.widgets.ShareImageData
import com.bridenia.prothomalo.utils.widgets.SocialShareStoryWidget
import app.fragments.AuthorProfileFragment
import app.holders.AuthorProfileViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import links.LinkUtils
import app.settings.LocalPreferenceManager
import app.auth2.MainThreadScheduler as TaskRunner

/**
 * navigator is used only to open an author profile fragment; when it is null, tapping a linked
 * author name does nothing.
 */
class StoryAuthorViewHolder(itemView: View, private var navigator: ActivityHost?) : AuthorProfileViewHolder(itemView) {
    /**
     * A shared service instance, obtained once per holder, that answers whether the story's
     * authors have public profiles.
     */
    private val authorProfileService: AuthorProfileService = AuthorProfileService.getInstance()

    private val context: Context

    /**
     * Each of these views comes from findViewById in init and is null when the inflated layout
     * lacks that id, which is why every use goes through a safe call.
     */
    private val shareWidget: SocialShareStoryWidget?
    private val titleView: TextView?
    private val publishedDateView: TextView?
    private val heroImageView: SimpleDraweeView?
    private val heroCaptionView: TextView?
    private val summaryView: TextView?
    private val photoPlaceholderView: ImageView?
    private val liveIconContainer: LinearLayout?
    private val liveIconView: SimpleDraweeView?
    private val liveClosedTimeView: AppCompatTextView?

    private var showingFirstDate: Boolean = false

    /**
     * authors_id may be one id or a comma-joined list from bindMultipleAuthors. The request runs
     * on the io scheduler and its result is handled on the main thread, so it can arrive after the
     * row has been bound again.
     */
    private fun fetchPublicAuthor(authors_name: String?, authors_id: String?) {
        authorProfileService.checkPublicAuthor(authors_id)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ publicAuthor ->
                    if (publicAuthor != null) {
                        // The loop overwrites the same two views for every author in the response,
                        // so the last author in the list decides the final bio visibility and name
                        // text.
                        publicAuthor.authors?.forEach { author ->
                            if (author.metadata != null && author.metadata?.publicAuthor != null) {
                                // A publicAuthor value containing "bio" in any case shows the bio
                                // view, even in the multi-author path where bindAuthors had hidden
                                // it.
                                if (author.metadata?.publicAuthor?.lowercase(Locale.getDefault())?.contains("bio", true) == true) {
                                    bioView.visibility = View.VISIBLE
                                } else {
                                    bioView.visibility = View.GONE
                                }
                            } else {
                                bioView.visibility = View.GONE
                            }
                            if (author.metadata != null && author.metadata?.publicAuthor != null) {
                                // A value containing "yes", ignoring case, turns the author's name
                                // into a link that opens that author's profile. Otherwise the
                                // plain name passed in is restored, which replaces any location
                                // span set earlier in bindAuthors.
                                if (author.metadata?.publicAuthor?.contains("yes", true) == true) {
                                    LinkUtils.setClickableLinks(authorNameView, Pair(author.name!!, View.OnClickListener { articlePlayPauseToggled(author) }))
                                } else {
                                    authorNameView.text = authors_name
                                }
                            } else {
                                authorNameView.text = authors_name
                            }
                        }
                    }

                }, {
                    // Request failures are only printed and logged, so the name and bio stay as
                    // bindAuthors left them.
                    it.printStackTrace()
                    logdExt("check public author api error is ==== ${it?.message}")
                })
    }

    /**
     * Builds the profile fragment for the tapped author and asks the host to swap it in with the
     * "slide_left" transition.
     */
    private fun articlePlayPauseToggled(author: Author) {
        val fragment = AuthorProfileFragment.FACTORY.newInstance(author)
        navigator?.replaceFragment(fragment, fragment.className, "slide_left")
    }

    /**
     * Joins ids with "," and names with ", ". For example, authors with ids 11 and 12 named Ann
     * and Bo give "11,12" and "Ann, Bo". The joined name is shown at once and then rechecked
     * through fetchPublicAuthor.
     */
    private fun bindMultipleAuthors(authors: List<Author>?) {
        var authorsId = ""
        var authorsName = ""
        authors?.forEach { author ->
            if (authorsId.isEmpty()) {
                authorsId += author.id
            } else {
                authorsId += "," + author.id
            }
            if (authorsName.isNotEmpty()) {
                authorsName += ", " + author.name
            } else {
                // A null name throws here; the exception reaches the catch in bindAuthors, which
                // skips the rest of the author and avatar binding.
                authorsName = author.name!!
            }
        }
        authorNameView.text = authorsName
        fetchPublicAuthor(authorsName, authorsId)
    }

    /**
     * Chooses between single-author and multi-author layouts, then loads the avatar of the first
     * author. Every step runs inside one try, so any exception stops the remaining steps and is
     * only printed.
     */
    private fun bindAuthors(story: Story) {
        try {
            val author = if (story.authors != null) story.authors?.firstOrNull() else null
            val isSinglePublicAuthor: Boolean

            // An empty or null author list hides the whole author block and suppresses the avatar
            // load below.
            if (story.authors != null && story.authors!!.isNotEmpty()) {
                isSinglePublicAuthor = false
                Log.d("authorLocation", "" + story.authors?.size)
                if (story.authors?.size == 1) {
                    Log.d("authorLocation", "singleAuthorLogic")
                    val authors = if (story.authors != null) story.authors?.first() else null
                    // A null first author or name throws here and is caught below.
                    val name = authors?.name?.trim()!!
                    val blackColor = context.resources.getColor(R.color.colorAccent)
                    val greyColor = context.resources.getColor(R.color.aluminum)
                    Log.d("authorLocation", name)
                    // With a non-empty location, the name and location become one span in two
                    // colours, accent for the name and aluminum for the location.
                    if (story.storyMetaData != null && story.storyMetaData?.authorLocation != null && story.storyMetaData?.authorLocation?.isNotEmpty()!!) {
                        val value = AppUtils.buildTitleSpan(name?.trim(), story.storyMetaData?.authorLocation?.trim(), blackColor, greyColor)
                        authorNameView.text = value
                        Log.d("authorLocation", value.toString())
                    } else {
                        authorNameView.text = name
                    }
                    if (author?.bio != null) {
                        val bio = author.bio?.trim()!!
                        Log.d("authorLocation", bio)
                        bioView.text = bio
                    } else {
                        bioView.visibility = View.GONE
                    }
                    // The single-author check uses story.authorId rather than the id from the
                    // author list.
                    fetchPublicAuthor(name, story.authorId)
                    // For live-blog, photo and video templates, matched by substring, the block is
                    // shown only when the first hideAuthor entry equals "no". For other templates
                    // the container visibility is left unchanged.
                    if (story.template.contains("live-blog") || story.template.contains("photo") || story.template.contains("video")) {
                        if (story.storyMetaData?.storyAttributes != null && story.storyMetaData?.storyAttributes?.hideAuthor != null && story.storyMetaData?.storyAttributes?.hideAuthor?.get(0) != null && story.storyMetaData?.storyAttributes?.hideAuthor?.get(0) == "no") {
                            authorContainer.visibility = View.VISIBLE
                        } else {
                            authorContainer.visibility = View.GONE
                        }
                    }
                } else {
                    Log.d("authorLocation", "multiAuthorLogic")
                    bindMultipleAuthors(story.authors)
                    // With several authors neither an avatar nor a bio is shown.
                    avatarView.visibility = View.GONE
                    bioView.visibility = View.GONE

                    if (story.template.contains("live-blog") || story.template.contains("photo") || story.template.contains("video")) {
                        if (story.storyMetaData?.storyAttributes != null && story.storyMetaData?.storyAttributes?.hideAuthor != null && story.storyMetaData?.storyAttributes?.hideAuthor?.get(0) != null && story.storyMetaData?.storyAttributes?.hideAuthor?.get(0) == "no") {
                            authorContainer.visibility = View.VISIBLE
                        } else {
                            authorContainer.visibility = View.GONE
                        }
                    }
                }
            } else {
                authorContainer.visibility = View.GONE
                isSinglePublicAuthor = true
            }

            val shareImageData = ShareImageData()
            // Avatar URLs are built for a 100 by 100, uncropped image on the CDN whose name is
            // read from local preferences.
            val imageCdnBuilder = ImageUrlBuilder(LocalPreferenceManager.getManager(itemView.context).getStringData("SP_CDN_IMAGE_NAME")).setWidth(100).setHeight(100).withDefaults().setCrop(false)

            // An S3 key takes priority and goes into the caption. Otherwise a non-empty avatarUrl
            // goes into the description and is enabled only when the builder supports it.
            if (!TextUtils.isEmpty(author?.avatarS3Key)) {
                shareImageData.caption = author?.avatarS3Key
            } else if (!TextUtils.isEmpty(author?.avatarUrl)) {
                shareImageData.description = author?.avatarUrl
                shareImageData.isEnabled = imageCdnBuilder.isSupported(author?.avatarUrl!!)
            }

            // The avatar is loaded only when the story has at least one author
            if (!isSinglePublicAuthor)
                avatarView.setImageURI(imageCdnBuilder.buildUrl(shareImageData))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A zero lastPublishedAt hides the date view. The click listener is reassigned on every bind
     * so that it captures the current story.
     */
    private fun bindPublishedDate(story: Story) {
        if (story.lastPublishedAt != 0L) {
            publishedDateView?.text = context.getString(R.string.updated_date_constant) + AppUtils().formatTimeAgo(story.lastPublishedAt, context)
            publishedDateView?.visibility = View.VISIBLE
        } else {
            publishedDateView?.visibility = View.GONE
        }
        showingFirstDate = true
        publishedDateView?.setOnClickListener {
            toggleDateOnClick(story)
        }
    }

    /**
     * Each tap alternates between the updated text and the first-published text. showingFirstDate
     * is reset to true in bind, so the first tap shows the first-published text.
     */
    private fun toggleDateOnClick(story: Story) {
        // A false flag means the first-published text is showing, so this tap switches back to the
        // updated text.
        if (!showingFirstDate) {
            showingFirstDate = true
            if (story.lastPublishedAt != 0L) {
                publishedDateView?.text = context.getString(R.string.updated_date_constant) + AppUtils().formatTimeAgo(story.lastPublishedAt, context)
                publishedDateView?.visibility = View.VISIBLE
            } else {
                // A hidden view gets no taps, so when one of the two timestamps is zero the toggle
                // stops until the row is bound again.
                publishedDateView?.visibility = View.GONE
            }
            return
        }
        showingFirstDate = false
        if (story.firstPublishedAt != 0L) {
            publishedDateView?.text = context.getString(R.string.published_date_constant) + AppUtils().formatTimeAgo(story.firstPublishedAt, context)
            publishedDateView?.visibility = View.VISIBLE
        } else {
            publishedDateView?.visibility = View.GONE
        }
    }

    /**
     * Only a non-empty hero image key shows the image, sized to a 16:9 height computed by
     * AppUtils.
     */
    private fun bindHeroImage(imageView: SimpleDraweeView?, story: Story) {
        if (!TextUtils.isEmpty(story.heroImageS3Key)) {
            imageView?.layoutParams?.height = AppUtils.calculateDimension(context, "CALCULATE_HEIGHT", 16, 9)
            imageBuilder().setWidth(720).setCrop(true).withDefaults()
            val imageData = ShareImageData()
            imageData.caption = story.heroImageS3Key
            imageData.imageMetaData = story.heroImageMeta
            // The key is passed to the builder's support check, and the result decides whether the
            // image data is marked enabled before loading.
            imageData.isEnabled = imageBuilder().isSupported(story.heroImageS3Key!!)

            AppUtils.loadImage(imageBuilder(), imageData, imageView!!)

            imageView.setOnClickListener { openPhotoPreview(story) }

            val captionColor = context.resources.getColor(R.color.aluminum)
            val attrColor = context.resources.getColor(R.color.image_attribution_color)
            // The caption and attribution are combined in two colours; a null result hides the
            // caption line.
            val value = AppUtils.buildSeparatedSpan(story.heroImageCaption, story.heroImageAttribution, captionColor, attrColor)

            if (value != null) {
                heroCaptionView?.visibility = View.VISIBLE
                heroCaptionView?.text = value
            } else {
                heroCaptionView?.visibility = View.GONE
            }

            // The placeholder overlay is made visible only for the photo and gallery templates.
            if (story.template?.equals("photo")!! || story.template?.equals("gallery")!!) {
                photoPlaceholderView?.visibility = View.VISIBLE
            }
        } else {
            // Without a hero image the image view gets a transparent background and the
            // placeholder is hidden.
            heroImageView?.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            photoPlaceholderView?.visibility = View.GONE
        }
    }

    private fun openPhotoPreview(story: Story) {
        // The preview launch is handed to the scheduler rather than started directly inside the
        // click callback.
        TaskRunner.runOnUiThreadDelayed({ launchImagePreview(story) })
    }

    /**
     * Passes every image element of the story to the preview screen with the first one selected,
     * plus the story id for the album.
     */
    private fun launchImagePreview(story: Story) {
        val intent = Intent(context, ImagePreviewActivity::class.java)
        val imagesList = StoryElementList()
        imagesList.mItems = story.allImageElements
        imagesList.mSelectedItem = 0
        intent.putExtra("PHOTOS_LIST", imagesList)
        intent.putExtra("album_story_id", story.id)
        context.startActivity(intent)
    }

    /**
     * The metadata summary is preferred. Otherwise the cards are scanned, and a later card's
     * summary element overwrites an earlier one, so the last card that has one wins. With no
     * cards, or no summary element, the view is left as it was.
     */
    private fun bindSummary(story: Story) {
        val summaryText = story.storyMetaData?.summary
        if (summaryText != null) {
            summaryView?.text = AppUtils.htmlToSpanned(summaryText)?.trim()
            summaryView?.visibility = View.VISIBLE
        } else {
            if (story.cards == null || story.cards?.size!! < 1) {
                return
            }

            for (card in story.cards!!) {
                // Only the first summary element of each card is applied
                for (summary in card.storyElements) {
                    // Only text elements whose subtype is "summary" count; an empty one hides the
                    // view.
                    if (summary.type == StoryElement.TYPE_TEXT && summary.subType() == "summary") {
                        if (!TextUtils.isEmpty(summary.text())) {
                            summaryView?.text = AppUtils.htmlToSpanned(summary.text())?.trim()
                            summaryView?.visibility = View.VISIBLE
                        } else {
                            summaryView?.visibility = View.GONE
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * The live badge appears only for a live-blog story that is currently live. headline and
     * storyUrl must be non-null, or the share setup throws before the later binders run.
     */
    fun bindStory(mStory: Story) {
        if (mStory.isLiveBlogTemplate && mStory.isStoryLive) {
            liveIconContainer?.visibility = View.VISIBLE

            // isClosed is read with !!, so live stories need metadata. An open blog gets the
            // animated live icon; a closed one hides the icon and appends the time since its last
            // publish.
            if (!mStory.storyMetaData?.isClosed!!) {
                // The animation is loaded from a raw resource through Fresco and autoplays once it
                // is attached to the view.
                val imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.raw.ic_live).build()
                val controller = Fresco.newDraweeControllerBuilder()
                        .setUri(imageRequest.sourceUri).setAutoPlayAnimations(true)
                        .build()
                liveIconView?.setController(controller)
                liveIconView?.visibility = View.VISIBLE
                liveClosedTimeView?.text = itemView.resources.getString(R.string.live_placeholder)
            } else {
                liveIconView?.visibility = View.GONE
                liveClosedTimeView?.text = itemView.resources.getString(R.string.live_placeholder) + " " + AppUtils().formatTimeAgo(mStory.lastPublishedAt, itemView.context)
            }
        } else {
            liveIconContainer?.visibility = View.GONE
        }

        shareWidget?.setupShare(mStory, mStory.headline!!, mStory.storyUrl!!)

        if (!TextUtils.isEmpty(mStory.headline)) {
            titleView?.text = mStory.headline?.trim()
        }

        // The date goes first because it resets showingFirstDate. Author binding starts the
        // asynchronous public-author check, whose result lands after this method returns.
        bindPublishedDate(mStory)
        bindSummary(mStory)
        bindAuthors(mStory)
        bindHeroImage(heroImageView, mStory)
    }

    init {

        // Views are resolved once when the holder is created and then reused for every story bound
        // into it.
        this.context = itemView.context
        this.shareWidget = itemView.findViewById(R.id.photo_story_header_social_share_widget)
        this.titleView = itemView.findViewById(R.id.photo_story_title_tv)
        this.publishedDateView = itemView.findViewById(R.id.photo_story_date_tv)
        this.heroImageView = itemView.findViewById(R.id.photo_story_hero_image_view)
        this.heroCaptionView = itemView.findViewById(R.id.photo_story_hero_tv_image_caption)
        this.summaryView = itemView.findViewById(R.id.photo_story_tv_summary)
        this.photoPlaceholderView = itemView.findViewById(R.id.photo_story_photo_placeholder)
        this.liveIconContainer = itemView.findViewById(R.id.live_animator_icon_container)
        this.liveIconView = itemView.findViewById(R.id.live_animator_icon_view)
        this.liveClosedTimeView = itemView.findViewById(R.id.live_blog_tv_closed_time)

    }
}
