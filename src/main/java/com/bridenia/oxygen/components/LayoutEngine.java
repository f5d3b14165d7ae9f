/*
 * Turns one home-feed ChildItem into the list of adapter items that renders it. getComponents
 * resolves a TemplateComponent from the item's associated metadata and hands the item to one
 * ComponentImpl prepare method, which appends rows to a fresh list; items whose type is not
 * "collection" are prepared as a single story instead. Two layout families first insert a shared
 * blank ChildItem at index 1 of the item's grandchild list. The most-commented and for-you items
 * are held as instance state, set through the two update methods and passed into the prepare
 * methods of the templates that take them.
 */
package com.bridenia.oxygen.components;

import kotlin.text.StringsKt;

import com.bridenia.oxygen.models.CollectionAdapterItem;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.utils.widgets.ExtensionsKt;

import java.util.ArrayList;

/**
 * Prepare the layout as per the template and data.
 */
public final class LayoutEngine {

    /**
     * One builder is shared by every call, and all row construction is delegated to it.
     */
    private final ComponentImpl mComponentImpl = new ComponentImpl();

    /**
     * The blank item placed at index 1 by some layouts, kept so it is placed only once per list.
     */
    private static final ChildItem EMPTY_STORY_ITEM = new ChildItem();

    /**
     * Null until updateForYouStories is called, and until then TYPE_4S_CARDS layouts receive null.
     */
    private ChildItem forYouStories;

    /**
     * Starts as an empty ChildItem, so the prepareComponentTwo variants get a non-null item even
     * before updateMostCommentedStories runs.
     */
    private ChildItem mostCommentedStories = new ChildItem();

    /**
     * Synchronized on this engine, so concurrent calls do not interleave their in-place insertions
     * into grandchild lists; a new list is built on each call.
     */
    public final synchronized ArrayList<CollectionAdapterItem> getComponents(final ChildItem parentItem) {
        final AssociatedMetadata associatedMetadata = parentItem.getAssociatedMetadata();
        // Resolves to null when the metadata maps to no known template; that null is handled
        // before the switch, because switching on a null enum throws.
        final TemplateComponent templateComponent = TemplateComponent.Companion.getTemplateComponent(associatedMetadata);
        ArrayList<CollectionAdapterItem> collectionAdapterItemArrayList = new ArrayList<>();

        if ("collection".equals(parentItem.getType())) {

            // Ignore the empty collection if its layout type is "WidgetOrAdvertisement"
            boolean isWidgetLayout = StringsKt.contains(associatedMetadata != null ? associatedMetadata.getLayout() : null, "WidgetOrAdvertisement", false);
            // Any layout containing the WidgetOrAdvertisement substring returns early; only a
            // template of exactly TYPE_WIDGET_OR_ADVERTISEMENT gets a widget URL row, and every
            // other match returns an empty list.
            if (isWidgetLayout) {
                ExtensionsKt.logdExt("Ignore the empty collection from the component list to be shown.");

                if (templateComponent == TemplateComponent.TYPE_WIDGET_OR_ADVERTISEMENT) {
                    mComponentImpl.prepareWidgetUrlItem(collectionAdapterItemArrayList, parentItem);
                } else {
                    collectionAdapterItemArrayList = new ArrayList<>();
                }

                return collectionAdapterItemArrayList;
            }

            // An unknown template falls back to the default component
            if (templateComponent == null) {
                mComponentImpl.prepareComponentTen(collectionAdapterItemArrayList, parentItem);
                return collectionAdapterItemArrayList;
            }

            // Each case group maps several template variants to one prepare method, which fills
            // the list in place.
            switch (templateComponent) {

                case TYPE_SLIDER_ONE_STORY:
                case TYPE_3S_SLIDER:
                case TYPE_HOME_TOP_SLIDER:
                case TYPE_SLIDER_FOCUS_CARD: {
                    mComponentImpl.prepareSliderStories(collectionAdapterItemArrayList, parentItem);
                }
                break;

                case TYPE_CAROUSEL_2S_1Ad_1WIDGET:
                case TYPE_6S_1AD_1WIDGET:
                case TYPE_14S_3AD_1WIDGET:
                case TYPE_12S_1AD_1WIDGET_NEW: {
                    mComponentImpl.prepareComponentOne(collectionAdapterItemArrayList, parentItem);
                }
                break;
                case TYPE_4C_12S_1AD: {
                    mComponentImpl.prepareComponentTwoNew(collectionAdapterItemArrayList, parentItem, mostCommentedStories);
                }
                break;

                case TYPE_3C_15S_1AD_1POLL:
                case TYPE_12S_4C:
                case TYPE_16S_4C_NEW: {
                    mComponentImpl.prepareComponentTwo(collectionAdapterItemArrayList, parentItem, mostCommentedStories);
                }
                break;

                case TYPE_4C_12S: {
                    mComponentImpl.prepareComponentTwoShowChildHeader(collectionAdapterItemArrayList, parentItem, mostCommentedStories);
                }
                break;

                case TYPE_6S_1WIDGET_1POLL: {
                    mComponentImpl.prepareComponentThree(collectionAdapterItemArrayList, parentItem);
                }
                break;

                case TYPE_MAIN_ROW:
                case TYPE_COPONENT_4S: {

                    ArrayList<ChildItem> storyList = parentItem.getGrandChildItem();

                    // The identity check against the shared blank item limits the insertion to
                    // once per list, so rendering the same parent again does not stack blanks: [A,
                    // B, C] becomes [A, BLANK, B, C], and a later call sees BLANK at index 1 and
                    // skips. Lists of zero or one item are left unchanged.
                    if (storyList.size() > 1 && storyList.get(1) != EMPTY_STORY_ITEM) {
                        parentItem.getGrandChildItem().add(1, EMPTY_STORY_ITEM); //Add an empty ChildItem at position 1 (second item)
                    }
                    mComponentImpl.prepareComponentEight(collectionAdapterItemArrayList, parentItem);
                }
                break;
                case TYPE_5_VIDEO_STORY:
                case TYPE_PHOTO_STORY_SLIDER:
                case TYPE_BIG_PHOTO_STORY_CARD: {
                    mComponentImpl.prepareComponentFive(collectionAdapterItemArrayList, parentItem);
                }
                break;
                case TYPE_4S_CARDS: {
                    mComponentImpl.prepareComponentFiveNew(collectionAdapterItemArrayList, parentItem, forYouStories);
                }
                break;
                case TYPE_4S_HALF_FEATURED:
                case TYPE_9S: {
                    mComponentImpl.prepareComponentSix(collectionAdapterItemArrayList, parentItem);
                }
                break;
                case TYPE_MULTIPURPOSE_COMPONENT:
                case TYPE_6S_1AD_TAG_SEARCH: {
                    mComponentImpl.prepareComponentEleven(collectionAdapterItemArrayList, parentItem);
                }
                break;
                case TYPE_4S_PHOTO_GALLERY_NEW: {
                    ArrayList<ChildItem> storyList = parentItem.getGrandChildItem();
                    // Uses the same once-only blank insertion as the main-row layouts, done before
                    // media preparation.
                    if (storyList.size() > 1 && storyList.get(1) != EMPTY_STORY_ITEM) {
                        parentItem.getGrandChildItem().add(1, EMPTY_STORY_ITEM); //Add an empty ChildItem at position 1 (second item)
                    }
                    mComponentImpl.prepareMediaStories(collectionAdapterItemArrayList, parentItem);
                }
                break;
                // Shares prepareComponentEight with the main-row layouts, but without the blank
                // item at index 1.
                case TYPE_SLIDER_FOCUSED_CARD: {
                    mComponentImpl.prepareComponentEight(collectionAdapterItemArrayList, parentItem);
                }
                break;
                case TYPE_BREAKING_NEWS: {
                    mComponentImpl.prepareBreakingNews(collectionAdapterItemArrayList, parentItem);
                }
                break;
                case TYPE_5_OPINION_STORY: {
                    mComponentImpl.prepareComponentSeven(collectionAdapterItemArrayList, parentItem);
                }
                break;

                case TYPE_4S: {
                    mComponentImpl.prepareComponentNine(collectionAdapterItemArrayList, parentItem);
                }
                break;

                case TYPE_4S_HALF_FEATURED_NEW: {
                    mComponentImpl.prepareStoriesHalfFeatured(collectionAdapterItemArrayList, parentItem);
                }
                break;

                case TYPE_12S_1AD_NEW:
                case TYPE_19S_1AD_NEW:
                case TYPE_7S_1AD:
                case TYPE_5S_1AD: {
                    mComponentImpl.prepareStoriesWithAd(collectionAdapterItemArrayList, parentItem);
                }
                break;
                // All remaining templates use the same default as an unresolved template.
                default: {
                    mComponentImpl.prepareComponentTen(collectionAdapterItemArrayList, parentItem);
                }
            }
        } else {
            // Anything not typed "collection" is treated as one story, whatever its template.
            mComponentImpl.prepareSingleStory(collectionAdapterItemArrayList, parentItem);
        }

        return collectionAdapterItemArrayList;
    }

    /**
     * Replaces the stored item used by later TYPE_4S_CARDS layouts; lists that were already
     * returned are not rebuilt.
     */
    public final void updateForYouStories(ChildItem forYouStories) {
        this.forYouStories = forYouStories;
    }

    /**
     * Replaces the stored item used by later layouts in the prepareComponentTwo family.
     */
    public final void updateMostCommentedStories(ChildItem childItem) {
        mostCommentedStories = childItem;
    }
}
