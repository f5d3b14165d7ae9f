/*
 * Binds a story's header into its item view: headline, sub-headline, toggling dates, summary,
 * authors, sponsor, subject topic and hero image. bindStory is the single entry point and runs the
 * bind steps in a fixed order, then starts a 100 ms polling loop for sponsored stories. The
 * sponsor image URL comes from an OkHttp request on a background thread. Each result is posted to
 * the main looper and written to imageUrl only while that request is still the one stored in
 * sponsorCall. loadSponsorImage keeps checking imageUrl until it leaves the "-1" marker.
 * Public-author data comes from an RxJava call whose result the companion helpers apply to the
 * inherited author views.
 */
package app.story.viewholder

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fragments.AuthorProfileFragment
import app.fragments.TagListFragment
import app.holders.AuthorProfileViewHolder
import app.settings.LocalPreferenceManager
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.StoryElementList
import com.bridenia.oxygen.models.author.Author
import com.bridenia.oxygen.models.collection.PublicAuthor
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.services.AuthorProfileService
import com.bridenia.oxygen.services.SponsorProfileService
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.ImagePreviewActivity
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder
import com.bridenia.prothomalo.utils.widgets.ShareImageData
import com.bridenia.prothomalo.utils.widgets.SocialShareStoryWidget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import links.LinkUtils
import org.json.JSONException
import org.json.JSONObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.auth2.MainThreadScheduler as TaskRunner

/**
 *
 * View holder for the story header: title, dates, summary, authors, sponsor, subject topic and hero image.
 *
 */
class StoryHeaderViewHolder2(itemView: View, private val listener: ActivityHost?) : AuthorProfileViewHolder(itemView) {
    /**
     * Taken from the item view once. It is used for resources and for starting activities, and the
     * sponsor tap callbacks reach it through getHostContext.
     */
    private val context: Context = itemView.context


    /**
     * These views are looked up in init and are nullable. A layout without one of these ids leaves
     * the field null, and the ?. calls then skip it.
     */
    private val socialShareWidget: SocialShareStoryWidget?
    private val authorProfileService: AuthorProfileService = AuthorProfileService.getInstance()
    private val sponsorProfileService: SponsorProfileService
    private val titleView: TextView?
    private val dateView: TextView?
    private val heroImageView: SimpleDraweeView?
    private val heroCaptionView: TextView?
    private val subHeadlineView: TextView?
    private val subjectTopicView: TextView?
    private val summaryView: TextView?
    private var showPublishedDate: Boolean = false
    private val sponsorNameView: TextView?
    private val sponsorContainer: LinearLayout?
    private val sponsorImageView: SimpleDraweeView?
    private val httpClient = OkHttpClient()
    /**
     * Identity of the newest sponsor entity request. Callbacks compare their own Call against it
     * and discard the result when the holder has been rebound since, either to another sponsored
     * story or to an unsponsored one, which sets this to null.
     */
    private var sponsorCall: Call? = null

    /**
     * Resolves the header's child views once per holder, so each bind only updates text,
     * visibility and listeners.
     */
    init {
        socialShareWidget = itemView.findViewById<View>(R.id.text_story_header_social_share_widget) as SocialShareStoryWidget?
        titleView = itemView.findViewById<View>(R.id.text_story_title_tv) as TextView?
        dateView = itemView.findViewById<View>(R.id.text_story_date_tv) as TextView?
        heroImageView = itemView.findViewById<View>(R.id.text_story_hero_image_view) as SimpleDraweeView?
        heroCaptionView = itemView.findViewById<View>(R.id.text_story_hero_tv_image_caption) as TextView?
        subHeadlineView = itemView.findViewById<View>(R.id.text_story_info_sub_headline_tv) as TextView?
        subjectTopicView = itemView.findViewById<View>(R.id.text_story_info_view_tv_subject_topic) as TextView?
        summaryView = itemView.findViewById<View>(R.id.text_story_tv_summary) as TextView?
        sponsorNameView = itemView.findViewById(R.id.sponsor_name)
        sponsorContainer = itemView.findViewById(R.id.sponsor_container)
        sponsorImageView = itemView.findViewById(R.id.sponsor_image)
        sponsorProfileService = SponsorProfileService.getInstance()

    }
    /**
     * Sponsor image URL from the entity's first photo. "-1" means not set yet; a failed request or
     * an entity without photos sets "", which hides the sponsor image.
     */
    var imageUrl: String = "-1" // Sponsor image URL, "-1" until the sponsor entity has been fetched

    /** Sets imageUrl on the main thread, only while call is still the current sponsor request. */
    private fun setSponsorImageUrl(call: Call, url: String) {
        // OkHttp runs enqueue callbacks on background threads, so the write is posted to the main
        // looper, where loadSponsorImage reads imageUrl. The identity test at that point drops
        // results from superseded requests.
        Handler(Looper.getMainLooper()).post { if (call === sponsorCall) imageUrl = url }
    }


    /**
     * The topic view starts GONE on every bind. It is shown only when the first subject topic has
     * type "story-tag", its id matches a linked entity and its name is non-empty. A tap opens the
     * tag list with that name and the matching entity's slug.
     */
    private fun bindSubjectTopic(story: Story) {
        subjectTopicView?.visibility = View.GONE
        if (story.storyMetaData?.storyAttributes?.subjectTopic != null) {
            val subjectTopic = story.storyMetaData?.storyAttributes?.subjectTopic
            // Only the first subject topic entry is examined; later entries are ignored even if
            // they are tags.
            if (subjectTopic?.isNotEmpty()!! && subjectTopic[0].type?.equals("story-tag")!!) {
                val tag = subjectTopic[0].name

                if (story.hasLinkedEntities()) {
                    val entities = story.linkedEntities

                    if (entities != null) {
                        for (linkedEntity in entities) {
                            if (linkedEntity.id!! == subjectTopic[0].id) {
                                val slug = linkedEntity.slug

                                if (tag != null && tag.isNotEmpty()) {
                                    subjectTopicView?.visibility = View.VISIBLE
                                    subjectTopicView?.text = AppUtils.htmlToSpanned(tag)
                                    subjectTopicView?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            // openTopicPage is a companion helper, so this holder
                                            // is passed in explicitly for its listener.
                                            TaskRunner.execute { openTopicPage(tag, slug, this@StoryHeaderViewHolder2) }
                                        }
                                    })

                                } else subjectTopicView?.visibility = View.GONE
                                // Stops at the first linked entity with the matching id, whether
                                // or not the tag name was usable.
                                return
                            }
                        }
                    }
                } else subjectTopicView?.visibility = View.GONE
            }
        }
    }






    /**
     * Checks imageUrl on the main looper every 100 ms until a sponsor callback or the no-sponsor
     * branch replaces the "-1" marker, then shows or hides the sponsor image. Example: bindStory
     * at t=0 schedules the first check for 100 ms. If the response lands at 250 ms, the checks at
     * 100 and 200 ms re-post themselves and the check at 300 ms loads the image.
     */
    private fun loadSponsorImage(story: Story) {
        Log.d("CheckResult", imageUrl)
        if (imageUrl == "-1") {
            // If not yet fetched, wait for 100ms before checking again
            Handler(Looper.getMainLooper()).postDelayed({
                loadSponsorImage(story)
            }, 100)
            return
        }

        // Once imageUrl is available, set the visibility and load the image
        if (imageUrl != "-1" && imageUrl.isNotEmpty()) {
            sponsorImageView?.visibility = View.VISIBLE
            sponsorImageView?.setImageURI(imageUrl)
        } else {
            sponsorImageView?.visibility = View.GONE
        }
    }
    /**
     * Binds the first sponsoredBy entry. The entity URL is base_url + "api/v1/entities/" + a slug
     * made by lowercasing the name with the default locale and replacing each whitespace character
     * with "-". For example, "Alpha Beta" gives "alpha-beta", and "Alpha  Beta" with two spaces
     * gives "alpha--beta". The same URL is rebuilt in both tap listeners below.
     */
    private fun bindSponsor(story: Story) {
        val sponsorName = story.storyMetaData?.storyAttributes?.sponsoredBy?.get(0)?.name

        if (sponsorName != null) {
            // Resetting to the marker makes the poller that bindStory schedules wait for this
            // story's response instead of reusing the previous story's URL.
            imageUrl = "-1"
            sponsorContainer?.visibility = View.VISIBLE
            sponsorNameView?.visibility = View.VISIBLE
            mainContainer?.visibility = View.GONE  // Hide author view when sponsor exists
            sponsorNameView?.text = story.storyMetaData?.storyAttributes?.sponsoredBy?.get(0)?.name
            val request = Request.Builder()
                .url(
                    context.getString(R.string.base_url) + "api/v1/entities/" + Regex("\\s").replace(
                        sponsorName.toString().lowercase(Locale.getDefault()), "-"))
                .build()

            val call = httpClient.newCall(request)
            // Stored before enqueue so the identity checks in the callbacks already see this call
            // as current.
            sponsorCall = call
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    setSponsorImageUrl(call, "")
                }

                override fun onResponse(call: Call, response: Response) {
                    // Non-2xx responses are closed unread and marked as having no image, which
                    // ends the polling and hides the sponsor image.
                    if (!response.isSuccessful) {
                        response.close()
                        setSponsorImageUrl(call, "")
                        return
                    }
                    try {
                        val responseBody = response.body!!.string()
                        val json = JSONObject(responseBody)

                        // The entity title replaces the sponsoredBy name set above. It is posted
                        // to the view's thread and applied only if this request is still current.
                        // A missing entity or title throws JSONException, which is handled below.
                        val title = json.getJSONObject("entity").getString("title")
                        sponsorNameView?.post { if (call === sponsorCall) sponsorNameView.text = title }

                        // A photo is used only when entity.photo is a non-empty array. Its first
                        // element is reparsed from its string form and its url is taken. A first
                        // element that is not an object, or that lacks url, throws JSONException
                        // and ends in the empty marker.
                        if (json.getJSONObject("entity").optJSONArray("photo") != null &&
                            json.getJSONObject("entity").getJSONArray("photo").length() > 0 &&
                            json.getJSONObject("entity").getJSONArray("photo").get(0) != null) {
                            val photoObject = JSONObject(  json.getJSONObject("entity").getJSONArray("photo").get(0).toString())
                            setSponsorImageUrl(call, photoObject.getString("url"))

                        } else setSponsorImageUrl(call, "")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        setSponsorImageUrl(call, "")
                    }
                }
            })


        } else {
            // With no sponsor, clearing sponsorCall makes any callback still pending from an
            // earlier bind discard its result. The empty marker makes any poller still running
            // hide the image.
            sponsorCall = null
            imageUrl = ""
            sponsorNameView?.text ="test"
            sponsorContainer?.visibility = View.GONE
        }
        // Tap listeners are set on every bind, sponsored or not, and capture this bind's
        // sponsorName. Each tap sends a fresh request to the entity URL. SponsorLinkCallback
        // handles taps on the name and SponsorImageLinkCallback handles taps on the image; either
        // one opens a non-empty entity.url.
        sponsorNameView?.setOnClickListener {
            val request = Request.Builder()
                .url(
                    context.getString(R.string.base_url) + "api/v1/entities/" + Regex("\\s").replace(
                        sponsorName.toString().lowercase(Locale.getDefault()), "-"))
                .build()
            httpClient.newCall(request).enqueue(SponsorLinkCallback(this))
        }
        sponsorImageView?.setOnClickListener {
            val request = Request.Builder()
                .url(
                    context.getString(R.string.base_url) + "api/v1/entities/" + Regex("\\s").replace(
                        sponsorName.toString().lowercase(Locale.getDefault()), "-"))
                .build()
            httpClient.newCall(request).enqueue(SponsorImageLinkCallback(this))
        }

    }

    /**
     * Bind the summary information and hide if null
     */
    private fun bindSummary(story: Story) {
        // Metadata summary wins when non-empty. Only otherwise are the cards scanned, in card
        // order and then element order.
        val summary = story.storyMetaData?.summary


        if (summary != null && summary.isNotEmpty()) {
            summaryView?.text = AppUtils.htmlToSpanned(summary)?.trim()
            summaryView?.visibility = View.VISIBLE
        } else {
            if (story.cards != null && story.cards?.size!! >= 1) {
                // Fall back to the first text element of subtype "summary" in the cards
                for (card in story.cards!!) {
                    for (element in card.storyElements) {
                        if (element.type == StoryElement.TYPE_TEXT && element.subType() == "summary") {
                            if (!TextUtils.isEmpty(element.text())) {
                                summaryView?.text = AppUtils.htmlToSpanned(element.text())?.trim()
                                summaryView?.visibility = View.VISIBLE
                            } else {
                                summaryView?.visibility = View.GONE
                            }
                            // The first summary element found decides the result. An empty one
                            // hides the view even if a later card holds a non-empty summary.
                            return
                        }
                    }
                }
                // Reached only when no card contains a text element of subtype "summary".
                summaryView?.visibility = View.GONE
            } else {
                summaryView?.visibility = View.GONE
            }

        }
    }

    private fun checkPublicAuthor(authorNames: String, authorIds: String) {
        // Fetches public-author data for the comma separated ids on an IO thread and applies it on
        // the main thread through bindPublicAuthors. Errors are only printed and logged, leaving
        // the author views as already bound. If the service returns null, nothing is subscribed.
        authorProfileService.checkPublicAuthor(authorIds)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { value: PublicAuthor ->
                    bindPublicAuthors(value, this)
                },
                { value: Throwable ->
                    value.printStackTrace()
                    logdExt("check public author api error is ==== " + value.message)

                })
    }

    /**
     * Bind the author or the authors list
     */
    private fun bindAuthorNames(authors: List<Author>?, location: String) {
        // Builds two strings in the same author order: ids joined with "," and names joined with
        // ", ". Example: authors with ids 12 and 34 named X and Y give "12,34" and "X, Y". The
        // names are displayed, and the ids drive the public-author lookup.
        val trimmedAuthorBuilder = StringBuilder()
        val authorIdsbuilder = StringBuilder()
        if (authors != null) {
            //Create a comma separated list of author names
            for (author in authors) {
                if (authorIdsbuilder.isEmpty()) {
                    authorIdsbuilder.append(author.id)
                } else {
                    authorIdsbuilder.append(",").append(author.id)
                }
                if (trimmedAuthorBuilder.isNotEmpty()) {
                    trimmedAuthorBuilder.append(", ").append(author.name)
                } else {
                    trimmedAuthorBuilder.append(author.name!!)
                }
            }
        }
        // With a location, the joined names and the trimmed location go through
        // AppUtils.buildTitleSpan with the accent and aluminum colors. Without one, the plain
        // joined names are shown.
        if (location != "") {

            val authorName = AppUtils.buildTitleSpan(trimmedAuthorBuilder.toString().trim(), location.trim(),
                context.resources.getColor(R.color.colorAccent), context.resources.getColor(R.color.aluminum))
            authorNameView.text = authorName
        } else {
            authorNameView.text = trimmedAuthorBuilder
        }
        checkPublicAuthor(trimmedAuthorBuilder.toString(), authorIdsbuilder.toString())
    }

    /**
     * Branches on author count. One author gets a name (with a location span if present), a bio
     * and a public-author lookup by story.authorId. Several authors get one joined name line, with
     * avatar and bio hidden. For the live-blog, photo, video and text templates, hideAuthor
     * decides the author container's visibility, and a story with no authors hides it. The avatar
     * is then set from the first author.
     */
    private fun bindAuthors(story: Story) {
        val authors = story.authors
        // First author or null; used only for the avatar at the end of this method.
        val author = if (authors == null) null else authors.firstOrNull()
        var location = "";


        if (story.authors != null && !story.authors!!.isEmpty()) {
            Log.d("authorLocation", "" + story.authors?.size)
            if (story.authors?.size!! == 1) {
                Log.d("authorLocation", "singleAuthorLogic")
                val firstAuthor = story.authors?.firstOrNull()
                val trimmedAuthorNameBuilder = StringBuilder()
                // The single-author path requires a non-null name; the !! assertion throws
                // otherwise.
                trimmedAuthorNameBuilder.append(firstAuthor?.name?.trim()!!)
                val accentColor = context.resources.getColor(R.color.colorAccent)
                val authorLocationColor = context.resources.getColor(R.color.aluminum)

                Log.d("authorLocation", trimmedAuthorNameBuilder.toString())
                if (story.storyMetaData != null && !story.storyMetaData?.authorLocation.isNullOrEmpty()) {
                    val authorNameSpan = AppUtils.buildTitleSpan(trimmedAuthorNameBuilder.toString().trim(), story.storyMetaData?.authorLocation?.trim(), accentColor, authorLocationColor)

                    //Bind the author name
                    authorNameView.text = authorNameSpan
                    authorNameView.visibility = View.VISIBLE
                } else {
                    authorNameView.text = trimmedAuthorNameBuilder
                }


                //Bind the Author Bio
                if (firstAuthor?.bio != null) {
                    // Sets the text only and leaves visibility unchanged. bindPublicAuthors later
                    // shows the bio view only when the public-author value is "bio".
                    val authorBio = firstAuthor?.bio?.trim()!!
                    Log.d("authorLocation", authorBio)
                    bioView.text = authorBio
                } else {
                    bioView.visibility = View.GONE
                }


                // Unlike the multi-author path, this lookup uses the story's authorId rather than
                // ids collected from the authors list.
                checkPublicAuthor(trimmedAuthorNameBuilder.toString(), story.authorId)

                // Other templates leave the container's visibility unchanged here. The container
                // is shown when hideAuthor's first value is "no", or when storyAttributes exists
                // without any hideAuthor. Anything else hides it, for example ["yes"], or
                // storyAttributes missing entirely.
                if (story.template.startsWith("live-blog") || story.template.startsWith("photo") || story.template.startsWith("video") || story.template.startsWith("text")) {
                    if (story.storyMetaData?.storyAttributes != null && story.storyMetaData?.storyAttributes?.hideAuthor != null && story.storyMetaData?.storyAttributes?.hideAuthor!![0] != null && story.storyMetaData?.storyAttributes?.hideAuthor!![0] == "no") {
                        mainContainer.visibility = View.VISIBLE
                    } else if (story.storyMetaData?.storyAttributes != null && story.storyMetaData?.storyAttributes?.hideAuthor == null) {
                        mainContainer.visibility = View.VISIBLE
                    } else {
                        mainContainer.visibility = View.GONE
                    }
                }


            } else {
                Log.d("authorLocation", "multiAuthorLogic")
                if (story.storyMetaData != null && !story.storyMetaData?.authorLocation.isNullOrEmpty()) {
                    location = story.storyMetaData?.authorLocation.toString()

                }

                bindAuthorNames(story.authors,location)
                avatarView.visibility = View.GONE
                bioView.visibility = View.GONE

                // Same visibility rule as in the single-author branch.
                if (story.template.startsWith("live-blog") || story.template.startsWith("photo") || story.template.startsWith("video") || story.template.startsWith("text")) {
                    if (story.storyMetaData?.storyAttributes != null && story.storyMetaData?.storyAttributes?.hideAuthor != null && story.storyMetaData?.storyAttributes?.hideAuthor!![0] != null && story.storyMetaData?.storyAttributes?.hideAuthor!![0] == "no") {
                        mainContainer.visibility = View.VISIBLE
                    } else if (story.storyMetaData?.storyAttributes != null && story.storyMetaData?.storyAttributes?.hideAuthor == null) {
                        mainContainer.visibility = View.VISIBLE
                    } else {
                        mainContainer.visibility = View.GONE
                    }
                }
            }
        } else {
            // No authors: the author container is hidden whatever the template.
            mainContainer?.visibility = View.GONE
        }


        // Uses the first author only. A non-empty avatarS3Key is stored as the caption. Otherwise
        // a non-empty avatarUrl is stored as the description and built into a 100x100 compressed
        // image URL. With neither, the avatar is hidden. In every case the avatar receives
        // whatever URL the builder derives from shareImageData.
        val shareImageData = ShareImageData()
        val cdnName = LocalPreferenceManager.getManager(itemView.context).getString("SP_CDN_IMAGE_NAME")
        val urlBuilder = ImageUrlBuilder(cdnName).setWidth(100).setHeight(100).withDefaults().setCompressed(true)
        if (!TextUtils.isEmpty(if (author == null) null else author!!.avatarS3Key)) {
            shareImageData.setCaption(if (author == null) null else author!!.avatarS3Key)
        } else if (!TextUtils.isEmpty(if (author == null) null else author!!.avatarUrl)) {
            shareImageData.setDescription(if (author == null) null else author!!.avatarUrl)
            shareImageData.setImageUrl(urlBuilder.buildUrl(author?.avatarUrl!!))
        } else {
            avatarView.visibility = View.GONE
        }
        avatarView.setImageURI(urlBuilder.toUrl(shareImageData))
    }

    /**
     * Bind the Published and Last Published Date
     */
    private fun bindPublishedDate(story: Story) {

        // Starts with the last-published time after the "updated" label. A zero timestamp counts
        // as absent and hides the view.
        if (story.lastPublishedAt != 0L) {
            dateView?.text = context.getString(R.string.updated_date_constant) + AppUtils().formatTimeAgo(story.lastPublishedAt, context)
            dateView?.visibility = View.VISIBLE
        } else {
            dateView?.visibility = View.GONE
        }
        // The flag is reset to true on each bind, so the first tap switches to the
        // first-published time. Taps alternate from then on.
        showPublishedDate = true
        dateView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // True means the updated time is on screen. When a tap switches to a state whose
                // timestamp is zero, the view turns GONE, and a GONE view takes no further taps
                // until the next bind.
                if (!showPublishedDate) {
                    showPublishedDate = true
                    if (story.lastPublishedAt != 0L) {
                        dateView?.text = context.getString(R.string.updated_date_constant) + AppUtils().formatTimeAgo(story.lastPublishedAt, context)
                        dateView?.visibility = View.VISIBLE
                    } else {
                        dateView?.visibility = View.GONE
                    }

                } else {
                    showPublishedDate = false
                    if (story.firstPublishedAt != 0L) {
                        dateView?.text = context.getString(R.string.published_date_constant) + AppUtils().formatTimeAgo(story.firstPublishedAt, context)
                        dateView?.visibility = View.VISIBLE
                    } else {
                        dateView?.visibility = View.GONE
                    }
                }

            }
        })

    }

    /**
     * Only a non-empty heroImageS3Key loads an image. The view height comes from
     * AppUtils.calculateDimension with 16 and 9, the builder is asked for width 720 uncompressed,
     * and the key and metadata travel through ShareImageData into AppUtils.loadImage. A tap opens
     * the image preview.
     */
    private fun bindHeroImage(heroImage: SimpleDraweeView?, story: Story) {
        if (!TextUtils.isEmpty(story.heroImageS3Key)) {
            heroImage?.layoutParams?.height = AppUtils.calculateDimension(context, "CALCULATE_HEIGHT", 16, 9)
            getImageUrlBuilder().setWidth(720).setCompressed(false).withDefaults()
            val shareImageData = ShareImageData()
            shareImageData.setCaption(story.heroImageS3Key)
            shareImageData.setImageMetaData(story.heroImageMeta)
            shareImageData.setImageUrl(getImageUrlBuilder().buildUrl(story.heroImageS3Key!!))
            AppUtils.loadImage(getImageUrlBuilder(), shareImageData, heroImage!!)
            heroImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    TaskRunner.execute { startImagePreview(story, this@StoryHeaderViewHolder2) }
                }
            })

            //Bind the hero image caption views
            val imageCaption = context.resources.getColor(R.color.aluminum)
            val imageAttribution = context.resources.getColor(R.color.image_attribution_color)
            // Caption and attribution are combined into one span with two colors; a null result
            // hides the caption line.
            val heroImageText = AppUtils.buildSeparatedSpan(story.heroImageCaption, story.heroImageAttribution, imageCaption, imageAttribution)
            if (heroImageText != null) {
                heroCaptionView?.visibility = View.VISIBLE
                heroCaptionView?.text = heroImageText
            } else {
                heroCaptionView?.visibility = View.GONE
            }
        } else {
            // Without a hero key, only the background is cleared; no image, caption or tap
            // listener is bound.
            heroImageView?.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }

    /**
     * Main method for binding data available in the StoryHeaderViewHolder.
     *
     * @param mStory - Story Object
     */
    fun bindStory(mStory: Story) {

        // headline and storyUrl must be non-null; the !! assertions throw before anything else is
        // bound.
        socialShareWidget?.setupShare(mStory, mStory.headline!!, mStory.storyUrl!!)

        //Bind Title
        if (!TextUtils.isEmpty(mStory.headline)) {
            titleView?.text = AppUtils.htmlToSpanned(mStory.headline?.trim()!!)
        }

        //Bind Sub-headline
        if (!TextUtils.isEmpty(mStory.subHeadLine)) {
            subHeadlineView?.visibility = View.VISIBLE
            subHeadlineView?.text = AppUtils.htmlToSpanned(mStory.subHeadLine!!)
        } else {
            subHeadlineView?.visibility = View.GONE
        }

        //Bind Published Date
        bindPublishedDate(mStory)

        //Bind Summary View
        bindSummary(mStory)

        // Sets the author block's visibility, which bindSponsor may then override for sponsored
        // stories.
        bindAuthors(mStory)

        // Must run after bindAuthors: bindAuthors can make mainContainer visible, and a sponsored
        // story hides it again here.
        bindSponsor(mStory)

        //Bind Default Subject Topic
        bindSubjectTopic(mStory)

        //Bind Hero Image and its caption
        bindHeroImage(heroImageView, mStory)

        // Only sponsored stories start the poller. bindSponsor has already reset imageUrl to "-1"
        // for them, so the first check 100 ms later waits for this story's response.
        val sponsorName = mStory.storyMetaData?.storyAttributes?.sponsoredBy?.get(0)?.name
        if (sponsorName != null) {
            Handler(Looper.getMainLooper()).postDelayed({
                loadSponsorImage(mStory)
            }, 100)
        }
    }

   /**
    * Lets the sponsor tap callbacks start their ACTION_VIEW intent from this holder's context.
    */
   fun getHostContext() : Context{
       return context;
   }

    /**
     * These helpers take the holder as an argument and reach its listener and inherited views
     * through it.
     */
    companion object {

        /**
         * Opens the tag list for the tapped topic with an empty third argument. The name passed to
         * replaceFragment is the fragment's className, " : " and the tag. With no listener, the
         * tap does nothing.
         */
        private fun openTopicPage(tag: String, slug: String?, holder: StoryHeaderViewHolder2) {
            val tagListFragment = TagListFragment.newInstance(tag, slug, "")
            if (holder.listener != null) {
                holder.listener.replaceFragment(tagListFragment, tagListFragment.className + " : " + tag, "slide_left")
            }
        }

        /**
         * Applies each returned author's metadata.publicAuthor, compared case-insensitively, to
         * the shared header views. Every author writes the same bio view, so the last one decides:
         * with values "bio" then "yes", the bio ends hidden. "yes" makes that author's name a
         * clickable link to their profile. Any other value, "bio" included, hides the avatar, and
         * so does missing metadata.
         */
        private fun bindPublicAuthors(publicAuthor: PublicAuthor?, holder: StoryHeaderViewHolder2) {
            //Bind Public Authors
            if (publicAuthor != null) {
                val authors = publicAuthor.authors
                if (authors != null) {
                    for (va in authors) {

                        if (va.metadata != null && va.metadata?.publicAuthor != null) {
                            if (va.metadata?.publicAuthor?.equals("bio", true)!!) {
                                holder.bioView.visibility = View.VISIBLE
                            } else {
                                holder.bioView.visibility = View.GONE
                            }
                        } else {
                            holder.bioView.visibility = View.GONE
                        }

                        if (va.metadata != null && va.metadata?.publicAuthor != null) {
                            if (va.metadata?.publicAuthor?.equals("yes", true)!!) {
                                val builder = holder.authorNameView
                                val userName  = va.name
                                // setClickableLinks receives the author's name paired with a
                                // listener; a null name makes the !! assertion throw.
                                LinkUtils.setClickableLinks(builder, Pair(userName!!, View.OnClickListener { v ->
                                    val authorProfileFragment = AuthorProfileFragment.FACTORY.newInstance(va)
                                    if (holder.listener != null) {
                                        holder.listener.replaceFragment(authorProfileFragment, authorProfileFragment.className, "slide_left")
                                    }
                                }))
                            } else {
                                holder.avatarView.visibility = View.GONE
                            }
                        } else {
                            holder.avatarView.visibility = View.GONE
                        }
                    }
                }

            }
        }

        /**
         * Opens the full-screen preview with all of the story's image elements, selects the first
         * one, and passes the story id under "album_story_id".
         */
        private fun startImagePreview(story: Story, holder: StoryHeaderViewHolder2) {
            val list = StoryElementList()
            list.mItems = story.allImageElements
            list.mSelectedItem = 0
            val intent = Intent(holder.context, ImagePreviewActivity::class.java)
            intent.putExtra("PHOTOS_LIST", list)
            intent.putExtra("album_story_id", story.id)
            holder.context.startActivity(intent)
        }
    }


}
