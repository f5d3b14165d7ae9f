package com.bridenia.oxygen.components

import com.bridenia.oxygen.models.collection.AssociatedMetadata

/**
 * The row templates a collection can ask for through its associated metadata "layout" value.
 * layoutName is that value; LayoutEngine picks the row builder by the constant.
 */
enum class TemplateComponent(val layoutName: String) {
    TYPE_WIDGET_OR_ADVERTISEMENT("WidgetOrAdvertisement"),
    TYPE_SLIDER_ONE_STORY("SliderOneStory"),
    TYPE_3S_SLIDER("ThreeStoriesSlider"),
    TYPE_HOME_TOP_SLIDER("HomeTopSlider"),
    TYPE_SLIDER_FOCUS_CARD("SliderFocusCard"),
    TYPE_CAROUSEL_2S_1Ad_1WIDGET("CarouselTwoStories1Ad1Widget"),
    TYPE_6S_1AD_1WIDGET("SixStories1Ad1Widget"),
    TYPE_14S_3AD_1WIDGET("FourteenStories3Ad1Widget"),
    TYPE_12S_1AD_1WIDGET_NEW("TwelveStories1Ad1WidgetNew"),
    TYPE_4C_12S_1AD("FourCollections12Stories1Ad"),
    TYPE_3C_15S_1AD_1POLL("ThreeCollections15Stories1Ad1Poll"),
    TYPE_12S_4C("TwelveStories4Collections"),
    TYPE_16S_4C_NEW("SixteenStories4CollectionsNew"),
    TYPE_4C_12S("FourCollections12Stories"),
    TYPE_6S_1WIDGET_1POLL("SixStories1Widget1Poll"),
    TYPE_MAIN_ROW("MainRow"),
    TYPE_COPONENT_4S("ComponentFourStories"),
    TYPE_5_VIDEO_STORY("FiveVideoStories"),
    TYPE_PHOTO_STORY_SLIDER("PhotoStorySlider"),
    TYPE_BIG_PHOTO_STORY_CARD("BigPhotoStoryCard"),
    TYPE_4S_CARDS("FourStoriesCards"),
    TYPE_4S_HALF_FEATURED("FourStoriesHalfFeatured"),
    TYPE_9S("NineStories"),
    TYPE_MULTIPURPOSE_COMPONENT("MultipurposeComponent"),
    TYPE_6S_1AD_TAG_SEARCH("SixStories1AdTagSearch"),
    TYPE_4S_PHOTO_GALLERY_NEW("FourStoriesPhotoGalleryNew"),
    TYPE_SLIDER_FOCUSED_CARD("SliderFocusedCard"),
    TYPE_BREAKING_NEWS("BreakingNews"),
    TYPE_5_OPINION_STORY("FiveOpinionStories"),
    TYPE_4S("FourStories"),
    TYPE_4S_HALF_FEATURED_NEW("FourStoriesHalfFeaturedNew"),
    TYPE_12S_1AD_NEW("TwelveStories1AdNew"),
    TYPE_19S_1AD_NEW("NineteenStories1AdNew"),
    TYPE_7S_1AD("SevenStories1Ad"),
    TYPE_5S_1AD("FiveStories1Ad");

    companion object {
        /**
         * The constant whose layoutName equals the metadata's layout, or null for no metadata, no
         * layout or an unknown one.
         */
        fun getTemplateComponent(associatedMetadata: AssociatedMetadata?): TemplateComponent? {
            val layout = associatedMetadata?.layout ?: return null
            return values().firstOrNull { it.layoutName == layout }
        }
    }
}
