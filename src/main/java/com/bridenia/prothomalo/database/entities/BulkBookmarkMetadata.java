/*
 * Carries one bookmark in a JSON-mappable form. Each @SerializedName fixes the key Gson uses, and
 * nested story data stays as typed model objects with Long timestamps. BookmarkConverter builds
 * one from a BookmarkEntity and turns one back into an entity. Every constructor ends in the full
 * one, which checks only storyId for null, and setStoryId keeps that check. equals, hashCode and
 * toString cover all 16 fields in declaration order.
 */
package com.bridenia.prothomalo.database.entities;

import com.bridenia.oxygen.models.author.Author;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.ImageMetaData;
import com.bridenia.oxygen.models.story.StoryMetaData;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import runtime.Preconditions;

/**
 * Gson can build instances through the no-arg constructor, so fields absent from the JSON keep its
 * defaults: storyId "" and an empty authors list.
 */
public final class BulkBookmarkMetadata {
    /**
     * Gson matches keys exactly, so this field reads and writes "id", and the annotations below
     * fix the rest, such as "hero-image-s3-key".
     */
    @SerializedName("id")
    private String storyId;
    @SerializedName("slug")
    private String slug;
    @SerializedName("url")
    private String storyUrl;
    @SerializedName("headline")
    private String headline;
    /**
     * The key is "subheadline" in lower case with no hyphen, so JSON spelling it any other way
     * leaves this field unset.
     */
    @SerializedName("subheadline")
    private String subHeadline;
    /**
     * Typed model objects here, unlike the JSON text BookmarkEntity stores for the same values.
     */
    @SerializedName("alternative")
    private Alternative alternative;
    @SerializedName("metadata")
    private StoryMetaData metadata;
    @SerializedName("hero-image-s3-key")
    private String heroImageS3Key;
    @SerializedName("hero-image-metadata")
    private ImageMetaData heroImageMetadata;
    /**
     * Kept as Long here. BookmarkConverter turns them into entity text with String.valueOf and
     * back with Long.parseLong, and text that does not parse comes back as null.
     */
    @SerializedName("published-at")
    private Long publishedAt;
    @SerializedName("last-published-at")
    private Long lastPublishedAt;
    @SerializedName("story-template")
    private String storyTemplate;
    /**
     * Gson fills this with Author objects when BookmarkConverter decodes it through its TypeToken.
     */
    @SerializedName("authors")
    private List<Author> authors;
    @SerializedName("author-name")
    private String authorName;
    @SerializedName("author-id")
    private String authorId;
    /**
     * Its key uses an underscore where multi-word keys elsewhere use hyphens. No getter or setter
     * exposes it, so only the constructors or Gson set it, yet equals and hashCode still include
     * it.
     */
    @SerializedName("bookmarked_time")
    private Long bookmarkedTime;

    /**
     * 65535 is 0xFFFF, which sets all 16 bits. storyId becomes "", authors becomes
     * CollectionsKt.emptyList(), and every other field becomes null.
     */
    public BulkBookmarkMetadata() {
        this(null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, 65535, null);
    }

    /**
     * storyId must stay non-null because hashCode calls storyId.hashCode() without a null test.
     */
    public final void setStoryId(String storyId) {
        Preconditions.requireNonNullParameter(storyId, "<set-?>");
        this.storyId = storyId;
    }

    public final void setStoryTemplate(String storyTemplate) {
        this.storyTemplate = storyTemplate;
    }

    public final void setStoryUrl(String storyUrl) {
        this.storyUrl = storyUrl;
    }

    public final void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public final Alternative getAlternative() {
        return this.alternative;
    }

    public final String getAuthorId() {
        return this.authorId;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    public final List getAuthors() {
        return this.authors;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final ImageMetaData getHeroImageMetadata() {
        return this.heroImageMetadata;
    }

    public final String getHeroImageS3Key() {
        return this.heroImageS3Key;
    }

    public final Long getLastPublishedAt() {
        return this.lastPublishedAt;
    }

    public final StoryMetaData getMetadata() {
        return this.metadata;
    }

    /**
     * A null result reaches the entity as the text "null", which parses back to null.
     */
    public final Long getPublishedAt() {
        return this.publishedAt;
    }

    public final String getSlug() {
        return this.slug;
    }

    /**
     * Returns "" for an instance built with default bit 0 set, and never null from the
     * constructors or setter.
     */
    public final String getStoryId() {
        return this.storyId;
    }

    public final String getStoryTemplate() {
        return this.storyTemplate;
    }

    public final String getStoryUrl() {
        return this.storyUrl;
    }

    public final String getSubHeadline() {
        return this.subHeadline;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity first, then compares each field null-safely in declaration order and
        // stops at the first mismatch.
        if (this == obj) {
            return true;
        }

        // instanceof also rejects null.
        if (!(obj instanceof BulkBookmarkMetadata)) {
            return false;
        }

        BulkBookmarkMetadata bulkBookmarkMetadata = (BulkBookmarkMetadata) obj;
        if (!Preconditions.nullSafeEquals(this.storyId, bulkBookmarkMetadata.storyId)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.slug, bulkBookmarkMetadata.slug)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.storyUrl, bulkBookmarkMetadata.storyUrl)) {
            return false;
        }

        if (!Preconditions.nullSafeEquals(this.headline, bulkBookmarkMetadata.headline)) {
            return false;
        }

        if (!Preconditions.nullSafeEquals(this.subHeadline, bulkBookmarkMetadata.subHeadline)) {
            return false;
        }
        // Nested objects and the authors list compare through their own equals methods, so these
        // results depend on how Alternative, StoryMetaData, ImageMetaData and Author define
        // equality.
        if (!Preconditions.nullSafeEquals(this.alternative, bulkBookmarkMetadata.alternative)) {
            return false;
        }

        if (!Preconditions.nullSafeEquals(this.metadata, bulkBookmarkMetadata.metadata)) {
            return false;
        }

        if (!Preconditions.nullSafeEquals(this.heroImageS3Key, bulkBookmarkMetadata.heroImageS3Key)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.heroImageMetadata, bulkBookmarkMetadata.heroImageMetadata)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.publishedAt, bulkBookmarkMetadata.publishedAt)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.lastPublishedAt, bulkBookmarkMetadata.lastPublishedAt)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.storyTemplate, bulkBookmarkMetadata.storyTemplate)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.authors, bulkBookmarkMetadata.authors)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.authorName, bulkBookmarkMetadata.authorName)) {
            return false;
        }
        if (!Preconditions.nullSafeEquals(this.authorId, bulkBookmarkMetadata.authorId)) {
            return false;
        }
        // bookmarkedTime is compared last. Unlike BookmarkEntity, there is no sync flag to
        // compare.
        if (!Preconditions.nullSafeEquals(this.bookmarkedTime, bulkBookmarkMetadata.bookmarkedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over the same 16 fields as equals, with 0 for each null.
        int storyIdHash = this.storyId.hashCode() * 31;
        String slug = this.slug;
        int slugHash = (storyIdHash + (slug == null ? 0 : slug.hashCode())) * 31;
        String storyUrl = this.storyUrl;
        int storyUrlHash = (slugHash + (storyUrl == null ? 0 : storyUrl.hashCode())) * 31;
        String headline = this.headline;
        int headlineHash = (storyUrlHash + (headline == null ? 0 : headline.hashCode())) * 31;
        String subHeadline = this.subHeadline;
        int subHeadlineHash = (headlineHash + (subHeadline == null ? 0 : subHeadline.hashCode())) * 31;
        Alternative alternative = this.alternative;
        int alternativeHash = (subHeadlineHash + (alternative == null ? 0 : alternative.hashCode())) * 31;
        StoryMetaData storyMetaData = this.metadata;
        int metadataHash = (alternativeHash + (storyMetaData == null ? 0 : storyMetaData.hashCode())) * 31;
        String heroImageS3Key = this.heroImageS3Key;
        int heroImageS3KeyHash = (metadataHash + (heroImageS3Key == null ? 0 : heroImageS3Key.hashCode())) * 31;
        ImageMetaData imageMetaData = this.heroImageMetadata;
        int heroImageMetadataHash = (heroImageS3KeyHash + (imageMetaData == null ? 0 : imageMetaData.hashCode())) * 31;
        Long publishedAt = this.publishedAt;
        int publishedAtHash = (heroImageMetadataHash + (publishedAt == null ? 0 : publishedAt.hashCode())) * 31;
        Long lastPublishedAt = this.lastPublishedAt;
        int lastPublishedAtHash = (publishedAtHash + (lastPublishedAt == null ? 0 : lastPublishedAt.hashCode())) * 31;
        String storyTemplate = this.storyTemplate;
        int storyTemplateHash = (lastPublishedAtHash + (storyTemplate == null ? 0 : storyTemplate.hashCode())) * 31;
        List<Author> list = this.authors;
        // A default-built instance shows the order. Every earlier step is 0, the empty authors
        // list hashes to 1 under the List contract, giving (0 + 1) * 31 = 31, then 31 * 31 = 961
        // for authorName and 961 * 31 = 29791 for authorId.
        int authorsHash = (storyTemplateHash + (list == null ? 0 : list.hashCode())) * 31;
        String authorName = this.authorName;
        int authorNameHash = (authorsHash + (authorName == null ? 0 : authorName.hashCode())) * 31;
        String authorId = this.authorId;
        int authorIdHash = (authorNameHash + (authorId == null ? 0 : authorId.hashCode())) * 31;
        Long bookmarkedTime = this.bookmarkedTime;
        // Unlike the earlier steps, the last term is added without a further multiply by 31, so
        // the default instance hashes to 29791 + 0 = 29791.
        return authorIdHash + (bookmarkedTime != null ? bookmarkedTime.hashCode() : 0);
    }

    /**
     * Stores the object reference, so later changes to that object also change this instance's
     * equals and hashCode results.
     */
    public final void setAlternative(Alternative alternative) {
        this.alternative = alternative;
    }

    public final void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    public final void setAuthors(List list) {
        this.authors = list;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setHeroImageMetadata(ImageMetaData imageMetaData) {
        this.heroImageMetadata = imageMetaData;
    }

    public final void setHeroImageS3Key(String heroImageS3Key) {
        this.heroImageS3Key = heroImageS3Key;
    }

    public final void setLastPublishedAt(Long lastPublishedAt) {
        this.lastPublishedAt = lastPublishedAt;
    }

    public final void setMetadata(StoryMetaData storyMetaData) {
        this.metadata = storyMetaData;
    }

    public final void setPublishedAt(Long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public final void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public String toString() {
        // The label for bookmarkedTime is spelled "bookMarkedTime", matching BookmarkEntity's
        // toString rather than this field's name.
        return
                "BulkBookmarkMetadata(storyId=" + this.storyId + ", slug=" + this.slug + ", storyUrl=" + this.storyUrl
                        + ", headline=" + this.headline
                        + ", subHeadline=" + this.subHeadline
                        + ", alternative=" + this.alternative
                        + ", metadata=" + this.metadata
                        + ", heroImageS3Key=" + this.heroImageS3Key
                        + ", heroImageMetadata=" + this.heroImageMetadata
                        + ", publishedAt=" + this.publishedAt + ", lastPublishedAt=" + this.lastPublishedAt
                        + ", storyTemplate=" + this.storyTemplate + ", authors=" + this.authors + ", authorName="
                        + this.authorName + ", authorId=" + this.authorId
                        + ", bookMarkedTime=" + this.bookmarkedTime
                        + ")";
    }

    /**
     * Only storyId is checked. list may be null here, whereas the defaulted path supplies
     * CollectionsKt.emptyList() instead.
     */
    public BulkBookmarkMetadata(String storyId, String slug, String storyUrl, String headline, String subHeadline,
                                Alternative alternative, StoryMetaData storyMetaData, String heroImageS3Key, ImageMetaData imageMetaData,
                                Long publishedAt, Long lastPublishedAt, String storyTemplate, List list, String authorName, String authorId, Long bookmarkedTime) {
        // Every other argument, null or not, is stored by reference as given.
        Preconditions.requireNonNullParameter(storyId, "storyId");
        this.storyId = storyId;
        this.slug = slug;
        this.storyUrl = storyUrl;
        this.headline = headline;
        this.subHeadline = subHeadline;
        this.alternative = alternative;
        this.metadata = storyMetaData;
        this.heroImageS3Key = heroImageS3Key;
        this.heroImageMetadata = imageMetaData;
        this.publishedAt = publishedAt;
        this.lastPublishedAt = lastPublishedAt;
        this.storyTemplate = storyTemplate;
        this.authors = list;
        this.authorName = authorName;
        this.authorId = authorId;
        this.bookmarkedTime = bookmarkedTime;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public BulkBookmarkMetadata(String storyId, String slug, String storyUrl, String headline, String subHeadline, Alternative alternative, StoryMetaData storyMetaData, String heroImageS3Key, ImageMetaData imageMetaData, Long publishedAt, Long lastPublishedAt, String storyTemplate, List list, String authorName, String authorId, Long bookmarkedTime, int mask, DefaultConstructorMarker marker) {
                // Bit 0 (1) gives storyId "" so that the non-null check passes. Bit 12 (4096)
                // gives authors CollectionsKt.emptyList() rather than null. The other bits, up to
                // bit 15 (32768), give null. The marker argument is never read.
                this((mask & 1) != 0 ? "" : storyId, (mask & 2) != 0 ? null : slug, (mask & 4) != 0 ? null : storyUrl, (mask & 8) != 0 ? null : headline, (mask & 16) != 0 ? null : subHeadline, (mask & 32) != 0 ? null : alternative, (mask & 64) != 0 ? null : storyMetaData, (mask & 128) != 0 ? null : heroImageS3Key, (mask & 256) != 0 ? null : imageMetaData, (mask & 512) != 0 ? null : publishedAt, (mask & 1024) != 0 ? null : lastPublishedAt, (mask & 2048) != 0 ? null : storyTemplate, (mask & 4096) != 0 ? CollectionsKt.emptyList() : list, (mask & 8192) != 0 ? null : authorName, (mask & 16384) != 0 ? null : authorId, (mask & 32768) != 0 ? null : bookmarkedTime);
    }
}
