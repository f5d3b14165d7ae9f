package com.bridenia.oxygen.models.storypresenter;

import com.bridenia.oxygen.models.story.Card;
import com.bridenia.oxygen.models.story.Story;
import com.bridenia.oxygen.models.story.StoryElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays a story out as the rows of its page: the elements of every card in order, an ad row in each
 * gap listed in adPositions (gap i comes before card i, gap cards.size() after the last card), and
 * the binder rows the adapter inserts. A live-blog presenter also opens each card with a time-stamp
 * row and closes it with a share row. Rows that are not story elements get an element made by
 * StoryElement.newStoryElement, so every row has an element with an id.
 */
public final class StoryPresenter {
    public static final String STORY_TEMPLATE_DEFAULT_LIVE_BLOG = "live-blog";
    public static final String LISTICLE_BULLETIN_BULLETS = "bullets";

    private final List<StoryElement> elements = new ArrayList<>();
    private final List<Integer> viewTypes = new ArrayList<>();
    private final Map<String, Card> storyElementToCardMap = new HashMap<>();

    private StoryPresenter(Story story, String template, int[] adPositions) {
        List<Card> cards = story != null ? story.getCards() : null;
        if (cards == null) {
            return;
        }
        boolean liveBlog = STORY_TEMPLATE_DEFAULT_LIVE_BLOG.equals(template);
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (hasAd(adPositions, i)) {
                addRow(StoryElement.newStoryElement("ads", card), ElementViewType.ADS);
            }
            if (liveBlog) {
                addRow(StoryElement.newStoryElement("time-stamp", card), ElementViewType.TIME_STAMP);
            }
            for (StoryElement element : card.getStoryElements()) {
                addRow(element, viewTypeOf(element));
                if (element.id() != null) {
                    storyElementToCardMap.put(element.id(), card);
                }
            }
            if (liveBlog) {
                addRow(StoryElement.newStoryElement("card-share", card), ElementViewType.CARD_SHARE_WIDGET);
            }
        }
        if (hasAd(adPositions, cards.size())) {
            addRow(StoryElement.newStoryElement("ads", null), ElementViewType.ADS);
        }
    }

    public static StoryPresenter createDefaultStoryPresenter(Story story, int[] adPositions) {
        return new StoryPresenter(story, null, adPositions);
    }

    public static StoryPresenter createTemplateStoryPresenter(Story story, String template, int[] adPositions) {
        return new StoryPresenter(story, template, adPositions);
    }

    /**
     * Puts a row for the given holder class at index; its element is named after the class.
     */
    public void insertElementBinder(int index, Class<?> binderClass) {
        elements.add(index, StoryElement.newStoryElement(binderClass.getSimpleName(), null));
        viewTypes.add(index, ElementViewType.UNKNOWN);
    }

    public int getElementCount() {
        return elements.size();
    }

    public StoryElement getElement(int position) {
        return elements.get(position);
    }

    public int getElementViewType(int position) {
        return viewTypes.get(position);
    }

    public List<StoryElement> flattenedStoryElementList() {
        return elements;
    }

    public Map<String, Card> getStoryElementToCardMap() {
        return storyElementToCardMap;
    }

    private void addRow(StoryElement element, int viewType) {
        elements.add(element);
        viewTypes.add(viewType);
    }

    private static boolean hasAd(int[] adPositions, int gap) {
        if (adPositions != null) {
            for (int position : adPositions) {
                if (position == gap) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps an element's type and subtype to its row type; a type it does not know gets UNKNOWN,
     * which the adapter shows as an empty row.
     */
    private static int viewTypeOf(StoryElement element) {
        String type = element.getType() != null ? element.getType() : "";
        String subType = element.subType() != null ? element.subType() : "";
        switch (type) {
            case "text":
                switch (subType) {
                    case "quote": return ElementViewType.QUOTE;
                    case "blockquote": return ElementViewType.BLOCK_QUOTE;
                    case "blurb": return ElementViewType.BLURB;
                    case "bigfact": return ElementViewType.BIG_FACT;
                    case "q-and-a": return ElementViewType.QUESTION_ANSWER;
                    case "question": return ElementViewType.QUESTION;
                    case "answer": return ElementViewType.ANSWER;
                    case "also-read": return ElementViewType.ALSO_READ;
                    default: return ElementViewType.TEXT;
                }
            case "title": return ElementViewType.TITLE;
            case "image": return "gif".equals(subType) ? ElementViewType.GIF : ElementViewType.IMAGE;
            case "youtube-video": return ElementViewType.YOUTUBE;
            case "soundcloud-audio": return ElementViewType.SOUND_CLOUD;
            case "jsembed": return "tweet".equals(subType) ? ElementViewType.TWEET : ElementViewType.JS_EMBED;
            case "polltype": return ElementViewType.POLLTYPE;
            case "media": return ElementViewType.MEDIA;
            case "audio": return ElementViewType.AUDIO;
            case "video": return ElementViewType.VIDEO;
            case "file": return ElementViewType.ATTACHMENT;
            case "data": return ElementViewType.TABLE;
            case "composite":
                switch (subType) {
                    case "image-gallery": return ElementViewType.GALLERY;
                    case "slideshow": return ElementViewType.SLIDESHOW;
                    case "references": return ElementViewType.REFERENCE;
                    default: return ElementViewType.UNKNOWN;
                }
            default: return ElementViewType.UNKNOWN;
        }
    }
}
