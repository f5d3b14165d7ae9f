/*
 * Holds a story as Gson parses it and prepares its cards for the story page. getCards is the one
 * path to the cards: each call ties every top-level element to its card and sets its listicle
 * number, and getAllImageElements and removeFirstYoutubeElement both go through it.
 * removeFirstYoutubeElement changes the story itself, so each call takes out one more YouTube
 * element while any remain. The story crosses a Parcel as a single JSON string, read back by the
 * static createFromParcel that CREATOR uses.
 */
package com.bridenia.oxygen.models.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.oxygen.models.author.Author;
import com.bridenia.oxygen.models.sections.Section;
import com.bridenia.oxygen.models.storypresenter.StoryPresenter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole story as the story page shows it: headline, hero image, authors, metadata and its cards
 * of elements. Times are epoch milliseconds, 0 when unset.
 */
public class Story implements Parcelable {
    /**
     * Delegates to the static createFromParcel, so the JSON reading sits in one place beside
     * writeToParcel.
     */
    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel source) {
            return Story.createFromParcel(source);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("story-content-id")
    private String storyContentId;

    @SerializedName("headline")
    private String headline;

    @SerializedName("subheadline")
    private String subHeadLine;

    @SerializedName("slug")
    private String slug;

    @SerializedName("url")
    private String storyUrl;

    @SerializedName("story-template")
    private String template;

    // How a listicle marks its items: StoryPresenter.LISTICLE_BULLETIN_BULLETS, or numbers otherwise.
    @SerializedName("bullet-type")
    private String bulletType;

    /**
     * A primitive, so a story whose JSON lacks the value reads as not live.
     */
    @SerializedName("is-live")
    private boolean storyLive;

    @SerializedName("published-at")
    private long publishedAt;

    @SerializedName("first-published-at")
    private long firstPublishedAt;

    @SerializedName("last-published-at")
    private long lastPublishedAt;

    @SerializedName("hero-image-s3-key")
    private String heroImageS3Key;

    @SerializedName("hero-image-metadata")
    private ImageMetaData heroImageMeta;

    @SerializedName("hero-image-caption")
    private String heroImageCaption;

    @SerializedName("hero-image-attribution")
    private String heroImageAttribution;

    @SerializedName("author-id")
    private String authorId;

    @SerializedName("author-name")
    private String authorName;

    @SerializedName("authors")
    private List<Author> authors;

    @SerializedName("alternative")
    private Alternative alternative;

    @SerializedName("metadata")
    private StoryMetaData storyMetaData;

    @SerializedName("sections")
    private List<Section> sections;

    @SerializedName("tags")
    private List<Tag> tags;

    @SerializedName("linked-entities")
    private List<LinkedEntity> linkedEntities;

    @SerializedName("cards")
    private List<Card> cards;

    /**
     * Reads the one JSON string writeToParcel wrote; the elements come back without their
     * transient card, and only the next getCards call ties them again.
     */
    public static Story createFromParcel(Parcel source) {
        return new Gson().fromJson(source.readString(), Story.class);
    }

    public String getId() {
        return id;
    }

    public String id() {
        return id;
    }

    public String getStoryContentId() {
        return storyContentId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getSubHeadLine() {
        return subHeadLine;
    }

    public String getSlug() {
        return slug;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public String getTemplate() {
        return template;
    }

    public String getBulletType() {
        return bulletType;
    }

    /**
     * Compares with the exact template text, case included; a null template gives false.
     */
    public boolean isLiveBlogTemplate() {
        return StoryPresenter.STORY_TEMPLATE_DEFAULT_LIVE_BLOG.equals(template);
    }

    public boolean isStoryLive() {
        return storyLive;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public long getFirstPublishedAt() {
        return firstPublishedAt;
    }

    public long getLastPublishedAt() {
        return lastPublishedAt;
    }

    public String getHeroImageS3Key() {
        return heroImageS3Key;
    }

    public ImageMetaData getHeroImageMeta() {
        return heroImageMeta;
    }

    public String getHeroImageCaption() {
        return heroImageCaption;
    }

    public String getHeroImageAttribution() {
        return heroImageAttribution;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public Alternative getAlternative() {
        return alternative;
    }

    public StoryMetaData getStoryMetaData() {
        return storyMetaData;
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Null and empty tag lists both give false, so callers need not check for null first.
     */
    public boolean hasTags() {
        return tags != null && !tags.isEmpty();
    }

    public List<LinkedEntity> getLinkedEntities() {
        return linkedEntities;
    }

    public boolean hasLinkedEntities() {
        return linkedEntities != null && !linkedEntities.isEmpty();
    }

    /**
     * The cards, each element tied to its card; in a listicle numbered by numbers, every element of
     * card i carries the number i + 1.
     */
    public List<Card> getCards() {
        // A story parsed without cards keeps null here, and callers of getCards must allow for it.
        if (cards != null) {
            // Worked out once per call: with template "listicle" and bulletType null or any value
            // other than the bullets constant, numbered is true; any other template, or the
            // bullets type, makes it false.
            boolean numbered = "listicle".equals(template)
                    && !StoryPresenter.LISTICLE_BULLETIN_BULLETS.equals(bulletType);
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                // Only a card's own elements are tied; elements nested inside a composite element
                // keep whatever card and number they had.
                for (StoryElement element : card.getStoryElements()) {
                    element.setCard(card);
                    // Example: in a numbered listicle each element of the third card (i = 2) gets
                    // 3; in every other story all elements get 0.
                    element.setListicleCardCount(numbered ? i + 1 : 0);
                }
            }
        }
        // Returns the list itself, not a copy, so a caller's changes reach the story.
        return cards;
    }

    /**
     * Every image of the story in reading order, those inside galleries included.
     */
    public List<StoryElement> getAllImageElements() {
        // Images come in card order, and a gallery's images stand where the gallery stands.
        List<StoryElement> images = new ArrayList<>();
        List<Card> storyCards = getCards();
        if (storyCards != null) {
            for (Card card : storyCards) {
                for (StoryElement element : card.getStoryElements()) {
                    // Nested elements are looked at only when the element is no image itself, and
                    // only one level deep, so images inside a composite within a composite are not
                    // collected.
                    if (element.isTypeImage()) {
                        images.add(element);
                    } else if (element.storyElements() != null) {
                        for (StoryElement child : element.storyElements()) {
                            if (child.isTypeImage()) {
                                images.add(child);
                            }
                        }
                    }
                }
            }
        }
        return images;
    }

    /**
     * Takes the first YouTube element out of the cards, as the header plays it, and gives its url;
     * null when the story has none.
     */
    public String removeFirstYoutubeElement() {
        // Goes through getCards, so the elements left behind keep their card links and listicle
        // numbers.
        List<Card> storyCards = getCards();
        if (storyCards != null) {
            for (Card card : storyCards) {
                // Works on a copy of the card's elements; the removal inside the loop is followed
                // at once by return, so the loop never steps on after the list changed.
                List<StoryElement> elements = new ArrayList<>(card.getStoryElements());
                for (StoryElement element : elements) {
                    if ("youtube-video".equals(element.getType())) {
                        // StoryElement does not override equals, so remove matches by identity and
                        // takes out exactly this element.
                        elements.remove(element);
                        // Putting the shortened copy back on the card is what makes the removal
                        // stick; without it only the copy would change.
                        card.setStoryElements(elements);
                        // Only the first match across all cards is taken; later cards are not
                        // looked at.
                        return element.url();
                    }
                }
            }
        }
        // With no cards or no YouTube element the story is left as it was.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every non-transient field, cards and their elements included, as one string; the
        // elements' card links are left out and are set again by getCards after reading.
        dest.writeString(new Gson().toJson(this));
    }
}
