/*
 * Shows one story in a RecyclerView: a StoryPresenter flattens the story's cards into elements,
 * and the adapter wraps that list with slots of its own. Construction computes card indices for
 * ads when notifications are enabled, builds the presenter, puts a top banner ad and a header at
 * positions 0 and 1, and appends tag, optional web, ad manager and related slots at the end.
 * getItemViewType types the first two positions and the tail slots by position and leaves the rest
 * to the presenter. onCreateViewHolder builds holders through StoryElementType factories, and
 * onBindViewHolder dispatches on holder class, then reports the element to analytics.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.Space

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prothomalo.english.R
import com.bridenia.oxygen.analytics.BrideniaAnalyticsService
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.models.storypresenter.ElementViewType
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.ADS
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.ADS_2
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.ALSO_READ
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.ANSWER
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.ATTACHMENT
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.AUDIO
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.BIG_FACT
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.BLOCK_QUOTE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.BLURB
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.BOTTOM_ADS
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.CARD_SHARE_WIDGET
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.GALLERY
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.GIF
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.IMAGE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.JS_EMBED
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.MEDIA
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.ME_TYPE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.POLLTYPE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.QUESTION
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.QUESTION_ANSWER
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.QUOTE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.REFERENCE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.RELATED
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.SLIDESHOW
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.SOUND_CLOUD
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.STORY_HEADER
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.STORY_TAG
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.TABLE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.TEXT
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.TIME_STAMP
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.TITLE
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.TWEET
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.UNKNOWN
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.VIDEO
import com.bridenia.oxygen.models.storypresenter.ElementViewType.Companion.YOUTUBE
import com.bridenia.oxygen.models.storypresenter.StoryPresenter
import com.bridenia.prothomalo.MainApplication
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.isNetworkAvailable

import java.util.ArrayList
import java.util.Arrays

import app.holders.ListingItemType
import app.holders.SocialShareViewHolder
import app.holders.StoryElementType
import app.story.viewholder.AdHolderBase
import app.story.viewholder.AdManagerViewHolder
import app.story.viewholder.AdViewHolder2
import app.story.viewholder.AlsoReadViewHolder
import app.story.viewholder.AnswerViewHolder
import app.story.viewholder.AnswerViewHolder2
import app.story.viewholder.BigFactViewHolder
import app.story.viewholder.BlockQuoteViewHolder
import app.story.viewholder.BlurbViewHolder
import app.story.viewholder.JsEmbedViewHolder
import app.story.viewholder.LiveBlogViewHolder
import app.story.viewholder.MediaViewHolder
import app.story.viewholder.PlaceholderViewHolder
import app.story.viewholder.QuoteViewHolder
import app.story.viewholder.ReferencesViewHolder
import app.story.viewholder.RelatedStoriesViewHolder
import app.story.viewholder.SoundCloudViewHolder
import app.story.viewholder.StoryAuthorViewHolder
import viewholder.StoryElementViewHolder
import app.story.viewholder.StoryHeaderViewHolder
import app.story.viewholder.StoryHeaderViewHolder2
import app.story.viewholder.StoryImageGalleryViewHolder2
import app.story.viewholder.StoryImageHolder
import app.story.viewholder.StoryQaViewHolder
import app.story.viewholder.StoryQuestionViewHolder
import app.story.viewholder.StoryTextViewHolder
import app.story.viewholder.TableViewHolder
import app.story.viewholder.TagViewHolder
import app.story.viewholder.TitleViewHolder
import app.story.viewholder.TwitterViewHolder
import app.story.viewholder.VideoStoryViewHolder
import app.story.viewholder.WebViewHolder

/**
 * Takes the story to show, a host that is passed to the header, story and attachment factories,
 * and fullWidth, which goes to the gallery and header factories. mContext is read only during
 * init, to check the network.
 */
class StoryElementAdapter(
    mContext: Context,
    private var story: Story?,
    private var listener: ActivityHost?,
    private var fullWidth: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once from the story at construction. It is null when the story or its template is null,
     * and it decides the presenter, the header binder, the ad layout and the header holder.
     */
    private val template = story?.template

    private var subType: String? = null
    /**
     * Stays null unless notifications are enabled at construction, in which case it holds the
     * result of computeAdPositions. It is handed to the presenter either way.
     */
    private var adPositions: IntArray? = null
    /**
     * Built once in init and then extended with the inserted and appended binders. Item count,
     * element lookup and most view types all read it.
     */
    private var presenter: StoryPresenter? = null
    private var position: Int = 0
    /**
     * Set in init only when the web slot is appended. getItemViewType uses it to choose between
     * the four-slot and three-slot tail layouts.
     */
    private var hasWebSlot: Boolean = false
    init {

        // Ad indices depend on the notifications preference. template.toString() turns a null
        // template into the string "null", which reaches the else branch of computeAdPositions.
        if (AppPrefs.isNotificationsEnabled()) {
            adPositions = computeAdPositions(template.toString())
        }

        // A live-blog presenter is chosen only for a non-empty template whose story is a live
        // blog. Empty or null templates and all other stories get the default presenter with the
        // same ad positions.
        if (!TextUtils.isEmpty(template)) {
            if (this.story!!.isLiveBlogTemplate) {
                presenter = StoryPresenter.createTemplateStoryPresenter(this.story, StoryPresenter.STORY_TEMPLATE_DEFAULT_LIVE_BLOG, adPositions)
            } else {
                presenter = StoryPresenter.createDefaultStoryPresenter(this.story, adPositions)
            }
        } else {
            presenter = StoryPresenter.createDefaultStoryPresenter(this.story, adPositions)
        }
        // Both slots are inserted at the front, so every presenter element shifts down by two.
        // Every branch puts the top banner ad at 0 and a header binder chosen by template at 1,
        // with photo, gallery, live-blog and unmatched templates sharing the author holder.
        if (template.equals("text")) {
            presenter?.insertElementBinder(0, AdViewHolder2::class.java)
            presenter?.insertElementBinder(1, StoryHeaderViewHolder2::class.java)
        } else if (template.equals("photo") || template.equals("gallery") || template.equals("live-blog")) {
            presenter?.insertElementBinder(0, AdViewHolder2::class.java)
            presenter?.insertElementBinder(1, StoryAuthorViewHolder::class.java)
        } else if (template.equals("video")) {
            presenter?.insertElementBinder(0, AdViewHolder2::class.java)
            presenter?.insertElementBinder(1, StoryHeaderViewHolder::class.java)
        } else {
            presenter?.insertElementBinder(0, AdViewHolder2::class.java)
            presenter?.insertElementBinder(1, StoryAuthorViewHolder::class.java)
        }


            // Inserting at elementCount places each binder after the current last element. The
            // tail order is tag, then the optional web slot, then ad manager, then related, and
            // getItemViewType's end offsets assume exactly this order.
            presenter?.insertElementBinder(presenter!!.elementCount, TagViewHolder::class.java)


        // The web slot needs analytics enabled and a network connection at construction time. That
        // result is fixed for the adapter's life through hasWebSlot.
        if (AppPrefs.isAnalyticsEnabled()){
            if (mContext.isNetworkAvailable()){
                presenter?.insertElementBinder(presenter!!.elementCount, WebViewHolder::class.java)
                hasWebSlot = true
            }
        }
        presenter?.insertElementBinder(presenter!!.elementCount, AdManagerViewHolder::class.java)
        presenter?.insertElementBinder(presenter!!.elementCount, RelatedStoriesViewHolder::class.java)
    }



    // Card indices at which the presenter places ads
    private fun computeAdPositions(template: String): IntArray? {
        // One-card stories get [0] and two-card stories get [0, 1], whatever the template. These
        // checks come first, so the template branches see only card counts other than one and two.
        val adPositionsList: MutableList<Int> = ArrayList()
       val cardSize = story!!.cards!!.size

        when {
            cardSize == 1 -> {
                Log.d("cardSize",template)
                Log.d("cardSize","cardSize  "+cardSize)
                adPositionsList.add(0)
               Log.d("cardSize","List "+Arrays.toString(adPositionsList.toIntArray()))
            }
            cardSize == 2 -> {
                Log.d("cardSize",template)
                Log.d("cardSize","cardSize  "+cardSize)
                adPositionsList.add(0)
                adPositionsList.add(cardSize-1)
           Log.d("cardSize","List "+Arrays.toString(adPositionsList.toIntArray()))
            }
            // For live-blog, photo and video, indices step by three from 0 up to and including
            // cardSize, then the first one is replaced with 1. For 7 cards the loop gives [0, 3,
            // 6], which is returned as [1, 3, 6].
            template == "live-blog" || template == "photo" || template == "video" -> {
                Log.d("cardSize",template)
                Log.d("cardSize","cardSize  "+cardSize)
                var i = 0
                while (i <= cardSize) {
                    adPositionsList.add(i)
                    i += 3
                }
                adPositionsList[0] = 1

                Log.d("cardSize","AdlistSize1 "+adPositionsList.size)
            Log.d("cardSize","List1 "+Arrays.toString(adPositionsList.toIntArray()))

            }
            else -> {
                Log.d("cardSize",template)
                Log.d("cardSize","cardSize  "+cardSize)
                // Other templates branch on whether the first element of the first card has
                // subtype summary. With it, 1..cardSize keeps indices up to 2 and odd ones, so 5
                // cards give [1, 2, 3, 5]. Without it, 0..cardSize keeps indices up to 2 and even
                // ones, so 5 cards give [0, 1, 2, 4]. Both ranges include cardSize itself.
                if (story!!.cards!![0].storyElements[0].subType()
                        .equals("summary")
                ) {
                    for (i in 1..cardSize) {
                        if (i <= 2 || i % 2 != 0) {
                            adPositionsList.add(i)
                        }
                    }

                } else {
                    for (i in 0..cardSize) {
                        if (i <= 2 || i % 2 == 0) {
                            adPositionsList.add(i)
                        }
                    }
                }

                Log.d("cardSize","AdlistSize2 "+adPositionsList.size)
        Log.d("cardSize","List2 "+Arrays.toString(adPositionsList.toIntArray()))
            }
        }

        return adPositionsList.toIntArray()

    }

    /**
     * Resolved on each onCreateViewHolder call and handed to most factories as their attribute
     * color.
     */
    private fun getAttributeNameColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.attribute_name_color)
    }

    /**
     * Looks the element up by index in the presenter's flattened list and reports it to the
     * analytics service together with its card. Indices 0 and 1, the inserted ad and header
     * positions, are skipped. So are elements with an empty id and elements with no entry in
     * storyElementToCardMap.
     */
    private fun notifyElementVisible(index: Int) {
        val element = presenter?.flattenedStoryElementList()?.get(index)
        if (element != null) {
            if (index > 1 && !TextUtils.isEmpty(element.id())) {
                val card = presenter?.storyElementToCardMap?.get(element.id())
                if (card != null) {
                    val analyticsService = BrideniaAnalyticsService.getInstance()
                    analyticsService?.notifyStoryElementVisible(story!!, card, element)
                }
            }
        }
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * The count includes the binders inserted and appended in init, not just the story's elements.
     */
    override fun getItemCount(): Int {
        return presenter!!.elementCount
    }

    /**
     * The item id is the hash of the element's id string widened to Long. Elements with equal ids,
     * or ids whose hashes collide, therefore share an item id.
     */
    override fun getItemId(position: Int): Long {
        return presenter?.getElement(position)?.id()?.hashCode()?.toLong()!!
    }
    /**
     * Items are typed by their distance from the end of the list, so these offsets must match the
     * binders appended in init. With the web slot added, the tail is tag, web, ad manager, related
     * (count-4 to count-1). Without it, the tail is tag, ad manager, related (count-3 to
     * count-1). Branches for 0 and 1 are listed first, so they win when a short list makes an end
     * offset equal 0 or 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            hasWebSlot -> {
                when (position) {
                    0 -> {
                        ElementViewType.ADS_2
                    }
                    1 -> {
                        ElementViewType.STORY_HEADER
                    }
                    // With the web slot and 10 items, position 6 is tag, 7 is the web slot, 8 is
                    // bottom ads and 9 is related.
                    presenter!!.elementCount-4 -> {
                        ElementViewType.STORY_TAG
                    }
                    // The network is checked again here, at layout time, through the application
                    // instance. When offline, this slot takes the presenter's own type for the
                    // position instead of ME_TYPE.
                    presenter!!.elementCount-3 -> {
                        if (MainApplication.instance.isNetworkAvailable()){
                            ElementViewType.ME_TYPE
                        }else{
                            presenter?.getElementViewType(position) as Int
                        }
                    }

                    presenter!!.elementCount-2 -> {
                        ElementViewType.BOTTOM_ADS
                    }
                    presenter!!.elementCount-1 -> {
                        ElementViewType.RELATED
                    }

                    else -> {
                        // Every other position, including all of the story's own elements, takes
                        // the type the presenter assigns.
                        presenter?.getElementViewType(position) as Int
                    }
                }
            }
            else -> {
                when (position) {
                    0 -> {
                        ElementViewType.ADS_2
                    }
                    1 -> {
                        ElementViewType.STORY_HEADER
                    }
                    // Without the web slot and with 10 items, position 7 is tag, 8 is bottom ads
                    // and 9 is related.
                    presenter!!.elementCount-3 -> {
                        ElementViewType.STORY_TAG
                    }
                    presenter!!.elementCount-2 -> {
                        ElementViewType.BOTTOM_ADS
                    }
                    presenter!!.elementCount-1 -> {
                        ElementViewType.RELATED
                    }

                    else -> {
                        presenter?.getElementViewType(position) as Int
                    }
                }
            }
        }

    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Ad holders receive the subtype of the first element of the first card. It stays an empty
        // string when the first card has no elements, and a null subtype becomes the string
        // "null".
        var subTypDup = ""
        val carSize = story?.cards?.size
        if (carSize!! > 0) {
            if (story?.cards != null && story?.cards?.get(0)?.storyElements != null) {
                val storyElementSize = story?.cards?.get(0)?.storyElements!!.size
                if (storyElementSize > 0) {
                    val subTypeTemp = story?.cards?.get(0)?.storyElements?.get(0)?.subType()
                    subTypDup = subTypeTemp.toString()
                }
            }
        }
        // The presenter's element at this position is fetched and cast for every position,
        // including the inserted and appended slots that do not use it.
        val element = presenter?.getElement(position) as StoryElement

        // Dispatch goes by holder class in this order. A holder matching more than one branch gets
        // only the first match, and one matching none is left unbound. Header, author and tag
        // holders bind the whole story, the related and web holders load or refresh themselves,
        // and the rest bind the element.
        if (holder is StoryTextViewHolder) {
            holder.bind(element)
        } else if (holder is TitleViewHolder) {
            holder.bindTitle(element)
        } else if (holder is StoryImageHolder) {
            holder.bindElement(element)
        } else if (holder is BigFactViewHolder) {
            holder.bind(element)
        } else if (holder is QuoteViewHolder) {
            holder.bind(story!!, element)
        } else if (holder is BlockQuoteViewHolder) {
            holder.bind(story!!, element)
        } else if (holder is MediaViewHolder) {
            holder.bind(element)
        } else if (holder is StoryQaViewHolder) {
            holder.bind(element)
        } else if (holder is BlurbViewHolder) {
            holder.bind(element)
        } else if (holder is AnswerViewHolder2) {
            holder.bind(element)
        } else if (holder is StoryImageGalleryViewHolder2) {
            holder.bind(element, story?.id!!)
        } else if (holder is StoryQuestionViewHolder) {
            holder.bind(element)
        } else if (holder is AnswerViewHolder) {
            holder.bind(element)
        } else if (holder is AlsoReadViewHolder) {
            holder.bind(element)
        } else if (holder is RelatedStoriesViewHolder) {
            holder.loadRelatedIfAvailable()
        } else if (holder is TableViewHolder) {
            holder.bindElement(element)
        } else if (holder is TwitterViewHolder) {
            holder.bindTweet(element)
        } else if (holder is VideoStoryViewHolder) {
            holder.bind(story!!, element)
        } else if (holder is SoundCloudViewHolder) {
            holder.bind(element)
        } else if (holder is StoryHeaderViewHolder2) {
            holder.bindStory(story!!)
        } else if (holder is StoryAuthorViewHolder) {
            holder.bindStory(story!!)
        } else if (holder is StoryHeaderViewHolder) {
            holder.bind(story!!, subType)
        } else if (holder is TagViewHolder) {
            holder.bind(story!!)
        } else if (holder is LiveBlogViewHolder) {
            holder.bind(element)
        } else if (holder is WebViewHolder) {
            holder.refresh()
        }else if (holder is AdHolderBase) {
            holder.bind(element,subTypDup)
        }else if (holder is AdViewHolder2) {
            holder.bind(element,subTypDup)
        }else if (holder is AdManagerViewHolder) {
            holder.bind(element)
        } else if (holder is StoryElementViewHolder){
            holder.bind(element)
        }else if (holder is ReferencesViewHolder) {
            holder.bind(element)
        }else if (holder is SocialShareViewHolder) {
            holder.bind(story!!,element)
        }else if (holder is JsEmbedViewHolder) {
            holder.bind(element)
        }

        // Analytics runs after binding at every position, whether or not a branch matched.
        notifyElementVisible(position)
    }


    /**
     * Maps each view type from getItemViewType to a StoryElementType or ListingItemType factory.
     * Several types share one factory: GIF uses IMAGE, and AUDIO and VIDEO use MEDIA.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val attributeNameColor = getAttributeNameColor(context)
        return when {
            viewType == TEXT -> StoryElementType.TEXT.createElementViewHolder(
                parent,
                attributeNameColor,
                null
            )
            viewType == TITLE -> StoryElementType.TITLE.createElementViewHolder(
                parent,
                attributeNameColor,
                null
            )
            // Image holders also receive the story, and GIF elements reuse the same factory.
            viewType == IMAGE -> StoryElementType.IMAGE.createStoryViewHolder(
                parent,
                attributeNameColor,
                story,
                null
            )
            viewType == GIF -> StoryElementType.IMAGE.createStoryViewHolder(
                parent,
                attributeNameColor,
                story,
                null
            )
            viewType == BIG_FACT -> StoryElementType.BIG_FACT.createElementViewHolder(
                parent,
                attributeNameColor,
                null
            )
            viewType == QUOTE -> StoryElementType.QUOTE.createElementViewHolder(
                parent,
                attributeNameColor,
                null
            )
            viewType == BLOCK_QUOTE -> StoryElementType.BLOCK_QUOTE.createViewHolder(parent)
            viewType == MEDIA -> StoryElementType.MEDIA.createViewHolder(parent)
            viewType == AUDIO -> StoryElementType.MEDIA.createViewHolder(parent)
            viewType == VIDEO -> StoryElementType.MEDIA.createViewHolder(parent)
            viewType == POLLTYPE -> StoryElementType.POLLTYPE.createViewHolder(parent)
            viewType == QUESTION_ANSWER -> StoryElementType.QUESTION_ANSWER.createElementViewHolder(
                parent,
                attributeNameColor,
                null
            )
            viewType == BLURB -> StoryElementType.BLURB.createElementViewHolder(
                parent,
                attributeNameColor,
                null
            )
            viewType == JS_EMBED -> StoryElementType.JS_EMBED.createViewHolder(parent)
            // The slideshow and gallery factories get the view type, the parent's current width
            // and fullWidth.
            viewType == SLIDESHOW -> StoryElementType.SLIDESHOW.createGalleryViewHolder(
                parent,
                viewType,
                parent.width,
                attributeNameColor, fullWidth
            )
            viewType == GALLERY -> StoryElementType.GALLERY.createGalleryViewHolder(
                parent,
                viewType,
                parent.width,
                attributeNameColor, fullWidth
            )
            viewType == QUESTION -> StoryElementType.QUESTION.createViewHolder(parent)
            viewType == ANSWER -> StoryElementType.ANSWER.createElementViewHolder(
                parent,
                attributeNameColor,
                null
            )
            // The also-read and related holders get the story and the host listener, while
            // text-like element factories receive null instead.
            viewType == ALSO_READ -> StoryElementType.ALSO_READ.createStoryViewHolder(
                parent,
                attributeNameColor,
                story,
                listener
            )
            viewType == RELATED -> StoryElementType.RELATED.createStoryViewHolder(
                parent,
                attributeNameColor,
                story,
                listener
            )
            viewType == TABLE -> StoryElementType.TABLE.createViewHolder(parent)
            viewType == TWEET -> StoryElementType.TWEET.createViewHolder(parent)
            // YouTube gets a transparent color in place of the attribute color.
            viewType == YOUTUBE -> StoryElementType.YOUTUBE.createStoryViewHolder(
                parent,
                Color.TRANSPARENT,
                story,
                listener
            )
            viewType == SOUND_CLOUD -> StoryElementType.SOUND_CLOUD.createViewHolder(parent)
            // The web slot's holder gets the story URL and no listener.
            viewType == ME_TYPE -> StoryElementType.ME_TYPE.createHeroHeaderViewHolder(parent, story?.storyUrl, null, fullWidth)
            // The header holder is chosen by template. Text and video each have their own hero
            // header, while photo, gallery, live-blog and any other template share the photo
            // header.
            viewType == STORY_HEADER -> if (template.equals("text")) {

                StoryElementType.TEXT_STORY_HERO_HEADER.createHeroHeaderViewHolder(parent,null,listener,fullWidth)

            } else if (template.equals("video")) {
                StoryElementType.VIDEO_STORY_HERO_HEADER.createHeroHeaderViewHolder(parent,null,listener,fullWidth)
            } else if (template.equals("photo") || template.equals(
                    "gallery"
                ) || template.equals("live-blog")) {
                StoryElementType.PHOTO_STORY_HERO_HEADER.createHeroHeaderViewHolder(parent,null,listener,fullWidth)
            } else {
                StoryElementType.PHOTO_STORY_HERO_HEADER.createHeroHeaderViewHolder(parent,null,listener,fullWidth)
            }
            viewType == STORY_TAG -> StoryElementType.STORY_TAG.createHeroHeaderViewHolder(parent,null,listener,fullWidth)
            viewType == TIME_STAMP -> StoryElementType.TIME_STAMP.createViewHolder(parent)
            // Attachments get 0 in place of the attribute color, plus the listener.
            viewType == ATTACHMENT -> StoryElementType.ATTACHMENT.createElementViewHolder(parent, 0, listener)
            viewType == REFERENCE -> StoryElementType.REFERENCE.createElementViewHolder(parent, attributeNameColor, null)
            // UNKNOWN, and any type not listed here, gets an empty Space placeholder, so an
            // unmapped type takes up a row that shows nothing.
            viewType == UNKNOWN -> PlaceholderViewHolder(Space(parent.context))
            viewType == ADS -> StoryElementType.ADS.createViewHolder(parent)
            // ADS_2, returned for position 0, builds the top banner. BOTTOM_ADS, returned for the
            // ad manager slot, builds the bottom ad holder.
            viewType == ADS_2 -> StoryElementType.ADS_TOP_BANNER.createViewHolder(parent)
            viewType == BOTTOM_ADS -> StoryElementType.BOTTOM_ADS.createViewHolder(parent)
            viewType == CARD_SHARE_WIDGET -> ListingItemType.CARD_SHARE_WIDGET.createViewHolder(parent)
            else -> PlaceholderViewHolder(Space(parent.context))
        }
    }


}
