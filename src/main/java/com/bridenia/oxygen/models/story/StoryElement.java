package com.bridenia.oxygen.models.story;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * One element of a story card: text, image, embed, file or a composite of further elements. The
 * card-level values (id, added time, key event, share title) come from the card it belongs to.
 */
public class StoryElement implements Parcelable {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_GALLERY_ADS = "gallery-ads";

    public static final Creator<StoryElement> CREATOR = new Creator<StoryElement>() {
        @Override
        public StoryElement createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), StoryElement.class);
        }

        @Override
        public StoryElement[] newArray(int size) {
            return new StoryElement[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("subtype")
    private String subtype;

    @SerializedName("text")
    private String text;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("file-name")
    private String fileName;

    @SerializedName("embed-url")
    private String embedUrl;

    @SerializedName("page-url")
    private String pageUrl;

    // Base64 of the embed's HTML.
    @SerializedName("embed-js")
    private String embedJs;

    @SerializedName("image-s3-key")
    private String imageS3Key;

    @SerializedName("image-metadata")
    private ImageMetaData imageMetadata;

    @SerializedName("image-attribution")
    private String imageAttribution;

    @SerializedName("tweet-id")
    private Long tweetId;

    @SerializedName("polltype-id")
    private String polltypeId;

    @SerializedName("data")
    private StoryElementData data;

    @SerializedName("metadata")
    private StoryElementSubTypeMetaData metadata;

    @SerializedName("story-elements")
    private List<StoryElement> storyElements;

    // Set by the screens that show the element: its page in a gallery and its number in a listicle.
    private int pageIndex;
    private int listicleCardCount;

    // Not sent along, as the card holds this element again.
    private transient Card card;

    /**
     * An element that stands for a row of the story page that is no story element (an ad, a card's
     * time stamp or share row, a binder); its id is made from the type and the card.
     */
    public static StoryElement newStoryElement(String type, Card card) {
        StoryElement element = new StoryElement();
        element.type = type;
        element.card = card;
        element.id = card != null && card.getId() != null ? type + "-" + card.getId() : type;
        return element;
    }

    public String id() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String subType() {
        return subtype;
    }

    public String text() {
        return text;
    }

    public String title() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String url() {
        return url;
    }

    public String fileName() {
        return fileName;
    }

    public String embedUrl() {
        return embedUrl;
    }

    public String pageUrl() {
        return pageUrl;
    }

    public String decodedJsEmbed() {
        if (embedJs == null) {
            return null;
        }
        return new String(Base64.decode(embedJs, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public String imageS3Key() {
        return imageS3Key;
    }

    public ImageMetaData imageMeta() {
        return imageMetadata;
    }

    public String getImageAttribution() {
        return imageAttribution;
    }

    public Long tweetId() {
        return tweetId;
    }

    public String getPolltypeId() {
        return polltypeId;
    }

    public StoryElementData data() {
        return data;
    }

    public StoryElementSubTypeMetaData subTypeMeta() {
        return metadata;
    }

    public StoryElementSubTypeMetaData getSubTypeMeta() {
        return metadata;
    }

    public List<StoryElement> storyElements() {
        return storyElements;
    }

    public boolean isTypeImage() {
        return TYPE_IMAGE.equals(type);
    }

    public boolean isGalleryAds() {
        return TYPE_GALLERY_ADS.equals(type);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getListicleCardCount() {
        return listicleCardCount;
    }

    void setListicleCardCount(int listicleCardCount) {
        this.listicleCardCount = listicleCardCount;
    }

    void setCard(Card card) {
        this.card = card;
    }

    public String getCardID() {
        return card != null ? card.getId() : null;
    }

    public Long getCardAddedAt() {
        return card != null ? card.getCardAddedAt() : null;
    }

    public boolean isKeyEvent() {
        return card != null && card.isKeyEvent();
    }

    public String getCardSocialShareTitle() {
        return card != null ? card.getSocialShareTitle() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
