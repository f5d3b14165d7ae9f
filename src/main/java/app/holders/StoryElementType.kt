/*
 * Maps each story element kind to a layout resource and splits holder creation across five factory
 * methods, grouped by the constructor arguments each holder needs. Every factory inflates the
 * constant's layout into parent first and then matches the constant. A constant a factory does not
 * list falls to its else branch. The listed sets do not overlap, so a caller must pick the factory
 * that matches the element kind. Calling another factory still returns a holder, just a
 * placeholder on the right layout.
 */
package app.holders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.story.viewholder.AdHolderBase
import app.story.viewholder.AdManagerViewHolder
import app.story.viewholder.AdViewHolder2
import app.story.viewholder.AlsoReadViewHolder
import app.story.viewholder.AnswerViewHolder
import app.story.viewholder.AttachmentViewHolder
import app.story.viewholder.BigFactViewHolder
import app.story.viewholder.BlockQuoteViewHolder
import app.story.viewholder.BlurbViewHolder
import app.story.viewholder.JsEmbedViewHolder
import app.story.viewholder.LiveBlogViewHolder
import app.story.viewholder.MediaViewHolder
import app.story.viewholder.PlaceholderViewHolder
import app.story.viewholder.PollViewHolder
import app.story.viewholder.QuoteViewHolder
import app.story.viewholder.ReferencesViewHolder
import app.story.viewholder.RelatedStoriesViewHolder
import app.story.viewholder.SoundCloudViewHolder
import app.story.viewholder.StoryAuthorViewHolder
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
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.Story
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.inflate2

/*
 * Types that a factory method does not handle get a PlaceholderViewHolder.
 */
enum class StoryElementType(private val layoutRes: Int) {

    TEXT(R.layout.story_text_element_holder),
    TITLE(R.layout.story_title_element_holder),
    IMAGE(R.layout.story_image_element_holder),
    BIG_FACT(R.layout.story_bigfact_element_holder),
    QUOTE(R.layout.story_quote_element_holder),
    BLOCK_QUOTE(R.layout.story_block_quote_element_holder),
    /**
     * MEDIA, AUDIO, VIDEO and SOUND_CLOUD share story_web_element_holder. The first three get
     * MediaViewHolder and SOUND_CLOUD gets SoundCloudViewHolder.
     */
    MEDIA(R.layout.story_web_element_holder),
    AUDIO(R.layout.story_web_element_holder),
    VIDEO(R.layout.story_web_element_holder),
    QUESTION_ANSWER(R.layout.story_question_answer_element_holder),
    BLURB(R.layout.story_blurb_element_view_holder),
    /**
     * JS_EMBED and POLLTYPE share the js-embed layout but are bound by JsEmbedViewHolder and
     * PollViewHolder respectively.
     */
    JS_EMBED(R.layout.story_js_embed_view_holder),
    /**
     * SLIDESHOW and GALLERY share layout and holder class, and only createGalleryViewHolder builds
     * a real holder for them.
     */
    SLIDESHOW(R.layout.story_slide_show_view_holder),
    GALLERY(R.layout.story_slide_show_view_holder),
    QUESTION(R.layout.story_question_view_holder),
    ANSWER(R.layout.story_answer_view_holder),
    ALSO_READ(R.layout.item_story_also_read_card),
    RELATED(R.layout.item_story_related_card),
    TABLE(R.layout.story_element_table_view_holder),
    TWEET(R.layout.twitter_element_layout),
    YOUTUBE(R.layout.story_layout_youtube_view_holder),
    SOUND_CLOUD(R.layout.story_web_element_holder),
    ME_TYPE(R.layout.web_view_layout),
    TEXT_STORY_HERO_HEADER(R.layout.element_text_story_info_view_holder),
    PHOTO_STORY_HERO_HEADER(R.layout.element_photo_story_header_view_holder),
    VIDEO_STORY_HERO_HEADER(R.layout.element_video_story_header_view_holder),
    STORY_TAG(R.layout.story_tag_view_holder),
    TIME_STAMP(R.layout.live_blog_time_stamp_layout),
    ATTACHMENT(R.layout.story_attachment_element_holder),
    REFERENCE(R.layout.story_element_references_view_holder),
    ADS(R.layout.story_element_ads_view_holder),
    ADS_TOP_BANNER(R.layout.story_element_ads_view_holder_0),
    ADS2(R.layout.story_element_ads_view_holder_2),
    ADS3(R.layout.story_element_ads_view_holder_3),
    BOTTOM_ADS(R.layout.story_element_ads_view_holder_4),
    POLLTYPE(R.layout.story_js_embed_view_holder)
    ;

    /**
     * Handles the kinds whose holder needs only the inflated view. The story, position and host
     * arguments taken by the other factories are not available here.
     */
    fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflation happens before the when, so even the placeholder carries this constant's
        // layout. A null parent makes the cast to View throw.
        val v = parent?.inflate2(layoutRes) as View
        return when (this) {
            // The holder names cross over here: BLOCK_QUOTE gets QuoteViewHolder, while QUOTE in
            // createElementViewHolder gets BlockQuoteViewHolder.
            BLOCK_QUOTE -> QuoteViewHolder(v)
            JS_EMBED -> JsEmbedViewHolder(v)
            QUESTION -> StoryQuestionViewHolder(v)
            MEDIA -> MediaViewHolder(v)
            AUDIO -> MediaViewHolder(v)
            VIDEO -> MediaViewHolder(v)
            TABLE -> TableViewHolder(v)
            TWEET -> TwitterViewHolder(v)
            SOUND_CLOUD -> SoundCloudViewHolder(v)
            POLLTYPE -> PollViewHolder(v)
            ADS -> AdHolderBase(v)
            ADS_TOP_BANNER->AdViewHolder2(v)
            TIME_STAMP -> LiveBlogViewHolder(v)
            BOTTOM_ADS -> AdManagerViewHolder(v)
            else -> PlaceholderViewHolder(v)
        }
    }

    /**
     * Passes storyId, position, totalImages and showTopSlider unchanged to
     * StoryImageGalleryViewHolder2 for SLIDESHOW and GALLERY. storyId is an Int here, unlike the
     * String? taken by createHeroHeaderViewHolder.
     */
    fun createGalleryViewHolder(parent: ViewGroup?, storyId: Int , position: Int,
                                totalImages: Int, showTopSlider: Boolean): RecyclerView.ViewHolder {
        val v = parent?.inflate2(layoutRes) as View
        return when (this) {
            SLIDESHOW -> StoryImageGalleryViewHolder2(v, storyId , position, totalImages,
                showTopSlider)
            GALLERY -> StoryImageGalleryViewHolder2(v, storyId , position, totalImages,
                showTopSlider)
            else -> PlaceholderViewHolder(v)
        }
    }

    /**
     * Covers holders that take the Story itself. story and host may be null and are passed on as
     * they are. IMAGE receives no host, and YOUTUBE receives no position.
     */
    fun createStoryViewHolder(parent: ViewGroup?, position: Int, story: Story?,
                              host: ActivityHost?): RecyclerView.ViewHolder {
        val v = parent?.inflate2(layoutRes) as View
        return when (this) {
            IMAGE -> StoryImageHolder(v, story, position)
            ALSO_READ -> AlsoReadViewHolder(v, story, host, position)
            RELATED -> RelatedStoriesViewHolder(v, story, host, position)
            YOUTUBE-> VideoStoryViewHolder(v, story, host)
            else -> PlaceholderViewHolder(v)
        }
    }

    /**
     * Covers holders built with the element's position. ATTACHMENT is the exception: it receives
     * host and no position.
     */
    fun createElementViewHolder(parent: ViewGroup?, position: Int, host: ActivityHost?): RecyclerView.ViewHolder {
        val v = parent?.inflate2(layoutRes) as View
        return when (this) {
            TEXT -> StoryTextViewHolder(v, position)
            TITLE -> TitleViewHolder(v, position)
            BIG_FACT -> BigFactViewHolder(v, position)
            QUOTE -> BlockQuoteViewHolder(v, position)
            QUESTION_ANSWER -> StoryQaViewHolder(v, position)
            BLURB -> BlurbViewHolder(v, position)
            ANSWER -> AnswerViewHolder(v, position)
            ATTACHMENT -> AttachmentViewHolder(v, host)
            REFERENCE -> ReferencesViewHolder(v, position)
            else -> PlaceholderViewHolder(v)
        }
    }

    /**
     * Covers header-area holders. initializeYoutubePlayer reaches only WebViewHolder for ME_TYPE
     * and TagViewHolder for STORY_TAG. storyId is used only by ME_TYPE, while the three hero
     * headers and STORY_TAG receive host.
     */
    fun createHeroHeaderViewHolder(parent: ViewGroup?, storyId: String?,
                                   host: ActivityHost?, initializeYoutubePlayer: Boolean): RecyclerView.ViewHolder {
        val v = parent?.inflate2(layoutRes) as View
        return when (this) {
            ME_TYPE ->WebViewHolder(v, storyId, initializeYoutubePlayer)
            TEXT_STORY_HERO_HEADER -> StoryHeaderViewHolder2(v, host)
            PHOTO_STORY_HERO_HEADER -> StoryAuthorViewHolder(v, host)
            VIDEO_STORY_HERO_HEADER -> StoryHeaderViewHolder(v, host)
            STORY_TAG -> TagViewHolder(v, host, initializeYoutubePlayer)
            else -> PlaceholderViewHolder(v)
        }
    }

}
