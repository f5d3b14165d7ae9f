/*
 * Maps each listing row kind to a layout resource and to the RecyclerView.ViewHolder class that
 * displays it. The enum constants are the only state: each one fixes a layout at declaration time.
 * createViewHolder inflates that layout into the given parent and then wraps the view in the
 * holder that belongs to the constant. Several constants share one layout or one holder class.
 * Related kinds can therefore differ only in layout, or only in holder.
 */
package app.holders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holders.collection.CollectionRowViewHolder as HorizontalStoryListViewHolder
import app.holders.collection.OutlinedCardViewHolder
import app.holders.collection.ProminentCardViewHolder
import app.holders.collection.TitleBelowImageHolder
import app.holders.collection.TitleBelowImageViewHolder as TitleBelowLargeImageViewHolder
import app.holders.collection.TitleInsideImageHolder
import app.holders.collection.TitleInsideImageSliderViewHolder
import app.holders.collection.TopicsCollectionViewHolder
import app.holders.collection.WrappingCollectionViewHolder
import app.holders.listing.BreakingNewsViewHolder
import app.holders.listing.BundleSnapshotLabelContainerViewHolder
import app.holders.listing.BundleSnapshotViewHolder
import app.holders.listing.CollectionNameViewHolder
import app.holders.listing.ExtraSpaceViewHolder
import app.holders.listing.HalfLeftImageChildViewHolder
import app.holders.listing.HalfTitleBelowImageViewHolder
import app.holders.listing.HalfTitleBelowLargeImageViewHolder
import app.holders.listing.HomeNotificationViewHolder
import app.holders.listing.HorizontalCollectionViewHolder
import app.holders.listing.LargeImageStoryViewHolder
import app.holders.listing.LeftImageChildViewHolder
import app.holders.listing.LeftImageChildViewHolder2
import app.holders.listing.LeftImageMediumViewHolder
import app.holders.listing.LoadMoreViewHolder2
import app.holders.listing.LoadMoreViewHolder22
import app.holders.listing.NoImageChildViewHolder
import app.holders.listing.OpinionChildViewHolder
import app.holders.listing.StoryNotificationViewHolder
import app.holders.listing.TitleBelowImageViewHolder
import app.holders.listing.TitleInsideImageViewHolder
import app.holders.listing.TitleInsideImageGradientViewHolder as TitleInsideImageViewHolder2
import app.holders.listing.TrendingStoryViewHolder
import com.prothomalo.english.R
import com.bridenia.prothomalo.utils.inflate2

/**
 * layoutRes is private, so code outside the enum gets a view for a constant only through
 * createViewHolder, which inflates this layout before it picks a holder.
 */
enum class ListingItemType(private val layoutRes: Int) {

    MAGAZINE_ITEM(R.layout.magazine_listing_item),
    MAGAZINE_GROUP(R.layout.magazine_group_item_view),
    AUTHOR_PROFILE_ITEM(R.layout.author_profile_list_item),
    /**
     * Uses the same layout as TITLE_INSIDE_IMAGE_ITEM but gets ProminentCardViewHolder instead of
     * the listing TitleInsideImageViewHolder, so the two kinds look alike in XML and differ only
     * in binding.
     */
    STORY_ITEM(R.layout.title_inside_image_header_row),
    LEFT_IMAGE_CHILD_ITEM(R.layout.left_image_child_row_new),
    ROW_2_CHILD_ITEM(R.layout.row_2_child_new),
    TITLE_INSIDE_IMAGE_GRID_ITEM(R.layout.title_inside_image_grid_row),
    LEFT_IMAGE_MEDIUM_ITEM(R.layout.left_image_medium_story),
    LARGE_IMAGE_STORY_ITEM(R.layout.large_image_story),
    TITLE_BELOW_IMAGE_TRANSPARENT_ITEM(R.layout.title_below_image_transparent_bg_row),
    TITLE_BELOW_LARGE_IMAGE_ITEM(R.layout.title_below_large_image_row),
    TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL(R.layout.title_below_large_image_card_row),
    HOME_TOP_SLIDER(R.layout.title_inside_image_slider_row),
    TYPE_LOAD_MORE(R.layout.load_more_row),
    TYPE_LOAD_MORE_2(R.layout.load_more_row_2),
    EXTRA_SPACE(R.layout.extra_space),
    TITLE_INSIDE_IMAGE_ITEM(R.layout.title_inside_image_header_row),
    TITLE_BELOW_HALF_FEATURED_ITEM(R.layout.half_title_below_image_row),
    NATIVE_ADS_ITEM(R.layout.native_ad_view_holder),
    NATIVE_ADS_ITEM2(R.layout.native_ad_view_holder2),
    /**
     * The ROW_1_2, ROW_2 and ROW_3 ad kinds all build the same app.story.viewholder.AdViewHolder
     * class, each on its own layout; ROW_1_1 uses that package's NativeAdViewHolder instead.
     */
    NATIVE_ADS_ITEM_ROW_1_1(R.layout.native_ad_view_holder_row_1_1),
    NATIVE_ADS_ITEM_ROW_1_2(R.layout.native_ad_view_holder_row_1_2),
    NATIVE_ADS_ITEM_ROW_2(R.layout.native_ad_view_holder_row_2),
    NATIVE_ADS_ITEM_ROW_3(R.layout.native_ad_view_holder_row_3),
    WIDGET_ADS_ITEM(R.layout.widget_ad_view_holder),
    HOME_TOP_ADS_ITEM(R.layout.home_top_ad_view_holder),
    WIDGET_ADS_ITEM_NEW(R.layout.widget_ad_new_view_holder),
    WIDGET_ITEM(R.layout.story_js_embed_view_holder),
    BLANK_WIDGET_ITEM(R.layout.widget_js_embed_view_holder),
    BREAKING_NEWS_ITEM(R.layout.breaking_news_story_item),
    /**
     * HORIZONTAL_STORY_LIST_ITEM, HORIZONTAL_COLLECTION_LIST_ITEM and VIEWPAGER_GROUP all inflate
     * default_collection_row, so changing that layout affects all three holders.
     */
    HORIZONTAL_STORY_LIST_ITEM(R.layout.default_collection_row),
    HORIZONTAL_COLLECTION_LIST_ITEM(R.layout.default_collection_row),
    COLLECTION_NAME_ITEM(R.layout.collection_name_row),
    SETTINGS_ITEM(R.layout.settings_list_item_view),
    HALF_TITLE_BELOW_LARGE_IMAGE_ITEM(R.layout.half_title_below_large_image_row),
    HALF_LEFT_IMAGE_CHILD_ITEM(R.layout.half_left_image_child_row),
    TITLE_NO_IMAGE_CHILD(R.layout.no_image_child_row),
    TITLE_OPINION_CHILD(R.layout.opinion_child_row),
    VIEWPAGER_GROUP(R.layout.default_collection_row),
    VIEWPAGER_MAGAZINE_SLIDER_ITEM(R.layout.recycler_viewpager_item),
    TITLE_INSIDE_IMAGE_GRADIENT_ITEM(R.layout.title_inside_image_gradient_header_row),
    TRENDING_STORIES_TYPE(R.layout.trending_stories_item),
    CARD_SHARE_WIDGET(R.layout.social_share_viewholder),
    BUNDLE_SNAPSHOT_LABEL_CONTAINER(R.layout.bundle_with_half_lables_viewholder),
    BUNDLE_SNAPSHOT_LABEL(R.layout.bundle_snapshot_item_view),
    /**
     * STORY_NOTIFICATION_VIEW_HOLDER and RELATED_VIEW_HOLDER share both layout and holder class,
     * so they differ only as enum values.
     */
    STORY_NOTIFICATION_VIEW_HOLDER(R.layout.story_notification_view_holder_layout),
    RELATED_VIEW_HOLDER(R.layout.story_notification_view_holder_layout),
    HOME_NOTIFICATION_VIEW_HOLDER(R.layout.home_notification_vh_layout),
    TITLE_INSIDE_IMAGE_HORIZONTAL(R.layout.title_below_image_block_section_horizontal_scroll_row),
    VIEWPAGER_BOTTOM_INDICATOR(R.layout.viewpager_bottom_indicator),
    /**
     * TAB_ITEM and TAB_ITEM_ROW_2 share tab_layout_item but are bound by different collection
     * holders.
     */
    TAB_ITEM(R.layout.tab_layout_item),
    TAB_ITEM_ROW_2(R.layout.tab_layout_item);

    /**
     * Builds a fresh holder for this constant: it inflates layoutRes into parent, then picks the
     * holder class from the constant. For example, TYPE_LOAD_MORE inflates load_more_row and
     * returns LoadMoreViewHolder2.
     */
    fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // parent must be non-null. With a null parent the safe call gives null, and the cast to
        // the non-null View type throws before any holder is built.
        val v = parent?.inflate2(layoutRes) as View
        // This when has no else branch, so it must stay exhaustive. A new constant will not
        // compile until it gets a holder branch here.
        return when (this) {
            MAGAZINE_ITEM-> MagazineViewHolder(v)
            MAGAZINE_GROUP-> LoadMoreViewHolder(v)
            AUTHOR_PROFILE_ITEM-> AuthorProfileViewHolder(v)
            STORY_ITEM->ProminentCardViewHolder(v)
            LEFT_IMAGE_CHILD_ITEM->LeftImageChildViewHolder(v)
            ROW_2_CHILD_ITEM->LeftImageChildViewHolder2(v)
            TITLE_INSIDE_IMAGE_GRID_ITEM->TitleInsideImageHolder(v)
            LEFT_IMAGE_MEDIUM_ITEM->LeftImageMediumViewHolder(v)
            LARGE_IMAGE_STORY_ITEM->LargeImageStoryViewHolder(v)
            TITLE_BELOW_IMAGE_TRANSPARENT_ITEM->TitleBelowImageViewHolder(v)
            // TitleBelowLargeImageViewHolder is the import alias for the collection package's
            // TitleBelowImageViewHolder. It is a different class from the listing
            // TitleBelowImageViewHolder used one line up.
            TITLE_BELOW_LARGE_IMAGE_ITEM->TitleBelowLargeImageViewHolder(v)
            TITLE_BELOW_LARGE_IMAGE_ITEM_HORIZONTAL->OutlinedCardViewHolder(v)
            HOME_TOP_SLIDER->TitleInsideImageSliderViewHolder(v)
            TYPE_LOAD_MORE->LoadMoreViewHolder2(v)
            TYPE_LOAD_MORE_2->LoadMoreViewHolder22(v)
            EXTRA_SPACE->ExtraSpaceViewHolder(v)
            // This is the listing package's TitleInsideImageViewHolder. The gradient variant is
            // imported under the alias TitleInsideImageViewHolder2 and used further down.
            TITLE_INSIDE_IMAGE_ITEM->TitleInsideImageViewHolder(v)
            TITLE_BELOW_HALF_FEATURED_ITEM->HalfTitleBelowImageViewHolder(v)
            NATIVE_ADS_ITEM->NativeAdHolder(v)
            // NativeAdViewHolder is unqualified and not imported, so it is not the fully qualified
            // app.story.viewholder.NativeAdViewHolder on the next line.
            NATIVE_ADS_ITEM2->NativeAdViewHolder(v)
            NATIVE_ADS_ITEM_ROW_1_1->app.story.viewholder.NativeAdViewHolder(v)
            NATIVE_ADS_ITEM_ROW_1_2->app.story.viewholder.AdViewHolder(v)
            NATIVE_ADS_ITEM_ROW_2->app.story.viewholder.AdViewHolder(v)
            NATIVE_ADS_ITEM_ROW_3->app.story.viewholder.AdViewHolder(v)
            WIDGET_ADS_ITEM->AdBannerViewHolder(v)
            // The unqualified AdViewHolder resolves without an import. It is a different class
            // from the app.story.viewholder.AdViewHolder named in full on the rows above.
            WIDGET_ADS_ITEM_NEW->AdViewHolder(v)
            HOME_TOP_ADS_ITEM->HomeTopAdViewHolder(v)
            WIDGET_ITEM->StoryEmbedViewHolder(v)
            BLANK_WIDGET_ITEM->EmbedWebViewHolder(v)
            BREAKING_NEWS_ITEM->BreakingNewsViewHolder(v)
            // HorizontalStoryListViewHolder is the import alias for
            // collection.CollectionRowViewHolder.
            HORIZONTAL_STORY_LIST_ITEM->HorizontalStoryListViewHolder(v)
            HORIZONTAL_COLLECTION_LIST_ITEM->HorizontalCollectionViewHolder(v)
            COLLECTION_NAME_ITEM->CollectionNameViewHolder(v)
            SETTINGS_ITEM->SettingsListViewHolder(v)
            HALF_TITLE_BELOW_LARGE_IMAGE_ITEM->HalfTitleBelowLargeImageViewHolder(v)
            HALF_LEFT_IMAGE_CHILD_ITEM->HalfLeftImageChildViewHolder(v)
            TITLE_NO_IMAGE_CHILD->NoImageChildViewHolder(v)
            TITLE_OPINION_CHILD->OpinionChildViewHolder(v)
            // An aliased import makes a class visible only under its alias. This
            // CollectionRowViewHolder name is therefore resolved separately from the
            // HorizontalStoryListViewHolder import.
            VIEWPAGER_GROUP->CollectionRowViewHolder(v)
            VIEWPAGER_MAGAZINE_SLIDER_ITEM->MagazineListingViewHolder(v)
            TITLE_INSIDE_IMAGE_GRADIENT_ITEM->TitleInsideImageViewHolder2(v)
            TRENDING_STORIES_TYPE->TrendingStoryViewHolder(v)
            CARD_SHARE_WIDGET->SocialShareViewHolder(v)
            BUNDLE_SNAPSHOT_LABEL_CONTAINER->BundleSnapshotLabelContainerViewHolder(v)
            BUNDLE_SNAPSHOT_LABEL->BundleSnapshotViewHolder(v)
            STORY_NOTIFICATION_VIEW_HOLDER->StoryNotificationViewHolder(v)
            RELATED_VIEW_HOLDER->StoryNotificationViewHolder(v)
            HOME_NOTIFICATION_VIEW_HOLDER->HomeNotificationViewHolder(v)
            TITLE_INSIDE_IMAGE_HORIZONTAL->TitleBelowImageHolder(v)
            // Reuses the slider holder class from HOME_TOP_SLIDER, but on the
            // viewpager_bottom_indicator layout rather than the slider row.
            VIEWPAGER_BOTTOM_INDICATOR->TitleInsideImageSliderViewHolder(v)
            TAB_ITEM ->TopicsCollectionViewHolder(v)
            TAB_ITEM_ROW_2 ->WrappingCollectionViewHolder(v)
        }
    }
}
