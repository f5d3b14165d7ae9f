/*
 * Holds one stored bookmark as flat values: identity and text fields, nested story data as JSON
 * strings, timestamps as decimal text, the bookmark Date and a sync flag. All three constructors
 * end in the full one, where storyId is the only argument checked for null. The no-arg path
 * reaches it through the mask constructor with every default bit set. setStoryId keeps the same
 * check, and hashCode relies on it by calling storyId.hashCode() without a null test. equals,
 * hashCode and toString cover all 17 fields in declaration order.
 */
package com.bridenia.prothomalo.database.entities;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import runtime.Preconditions;

/**
 * Two entities with the same storyId are equal only if every other field also matches.
 */
public final class BookmarkEntity {
  /**
   * Never null: the full constructor and setStoryId both check it, and a default-built entity
   * holds "" instead.
   */
  private String storyId;
  private String slug;
  private String storyUrl;
  private String headline;
  private String subHeadline;
  /**
   * alternative, metadata, heroImageMetadata and authors hold JSON text produced by Gson. Each is
   * null when the source value was absent or could not be encoded.
   */
  private String alternative;
  private String metadata;
  private String heroImageS3Key;
  private String heroImageMetadata;
  /**
   * publishedAt and lastPublishedAt hold String.valueOf text such as "42", or "null" when
   * BulkBookmarkMetadata had no value.
   */
  private String publishedAt;
  private String lastPublishedAt;
  private String storyTemplate;
  private String authors;
  private String authorName;
  private String authorId;
  /**
   * Set to the current time by BookmarkConverter.fromStory and left null by fromBulkMetadata.
   */
  private Date bookMarkedTime;
  /**
   * Defaults to false. getSync and isSync both read it.
   */
  private boolean isSync;

  /**
   * Mask 131071 (0x1FFFF) sets bits 0 through 16, giving storyId "", isSync false and null for
   * everything else.
   */
  public BookmarkEntity() {
    this(null, null, null, null, null, null, null,
        null, null, null, null, null,
        null, null, null, null, false, 131071,
        null);
  }

  /**
   * Expects JSON text of a StoryMetaData, as written by BookmarkConverter. No parsing happens
   * here.
   */
  public final void setMetadata(String metadata){
    this.metadata = metadata;
  }

  public final void setPublishedAt(String publishedAt){
    this.publishedAt = publishedAt;
  }

  public final void setSlug(String slug){
    this.slug = slug;
  }

  /**
   * Keeps storyId non-null, which hashCode depends on because it calls storyId.hashCode()
   * directly.
   */
  public final void setStoryId(String storyId){
    Preconditions.requireNonNullParameter(storyId, "<set-?>");
    this.storyId = storyId;
  }

  public final void setStoryTemplate(String storyTemplate){
    this.storyTemplate = storyTemplate;
  }

  public final void setStoryUrl(String storyUrl){
    this.storyUrl = storyUrl;
  }

  public final void setSubHeadline(String subHeadline){
    this.subHeadline = subHeadline;
  }

  /**
   * Writes the flag that both isSync and getSync read. equals and hashCode include it.
   */
  public final void setSync(boolean isSync){
    this.isSync = isSync;
  }

  public final String getAlternative(){
    return this.alternative;
  }

  public final String getAuthorId(){
    return this.authorId;
  }

  public final String getAuthorName(){
    return this.authorName;
  }

  public final String getAuthors(){
    return this.authors;
  }

  public final Date getBookMarkedTime(){
    return this.bookMarkedTime;
  }

  public final String getHeadline(){
    return this.headline;
  }

  public final String getHeroImageMetadata(){
    return this.heroImageMetadata;
  }

  public final String getHeroImageS3Key(){
    return this.heroImageS3Key;
  }

  public final String getLastPublishedAt(){
    return this.lastPublishedAt;
  }

  public final String getMetadata(){
    return this.metadata;
  }

  public final String getPublishedAt(){
    return this.publishedAt;
  }

  public final String getSlug(){
    return this.slug;
  }

  public final String getStoryId(){
    return this.storyId;
  }

  public final String getStoryTemplate(){
    return this.storyTemplate;
  }

  public final String getStoryUrl(){
    return this.storyUrl;
  }

  public final String getSubHeadline(){
    return this.subHeadline;
  }

  public final boolean isSync(){
    return this.isSync;
  }

  // Kotlin callers read and write this flag as the property "sync".
  public final boolean getSync(){
    return this.isSync;
  }

  public final void setAlternative(String alternative){
    this.alternative = alternative;
  }

  public final void setAuthorId(String authorId){
    this.authorId = authorId;
  }

  public final void setAuthorName(String authorName){
    this.authorName = authorName;
  }

  public final void setAuthors(String authors){
    this.authors = authors;
  }

  /**
   * Stores the Date reference itself, so changing that Date later changes this entity's equals and
   * hashCode results.
   */
  public final void setBookMarkedTime(Date bookMarkedTime){
    this.bookMarkedTime = bookMarkedTime;
  }

  public final void setHeadline(String headline){
    this.headline = headline;
  }

  public final void setHeroImageMetadata(String heroImageMetadata){
    this.heroImageMetadata = heroImageMetadata;
  }

  public final void setHeroImageS3Key(String heroImageS3Key){
    this.heroImageS3Key = heroImageS3Key;
  }

  /**
   * toBulkMetadata turns any text that Long.parseLong rejects into null, so any string is accepted
   * here.
   */
  public final void setLastPublishedAt(String lastPublishedAt){
    this.lastPublishedAt = lastPublishedAt;
  }

  @Override
  public boolean equals(Object obj){
    // Checks identity first, then compares each field null-safely in declaration order and returns
    // false at the first mismatch.
    if (this == obj){
      return true;
    }

    // instanceof also rejects null, so equals(null) returns false.
    if (!(obj instanceof BookmarkEntity)) {
      return false;
    }

    BookmarkEntity bookmarkEntity = (BookmarkEntity) obj;
    if (!Preconditions.nullSafeEquals(this.storyId, bookmarkEntity.storyId)) {
      return false;
    }

    if (!Preconditions.nullSafeEquals(this.slug, bookmarkEntity.slug)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.storyUrl, bookmarkEntity.storyUrl)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.headline, bookmarkEntity.headline)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.subHeadline, bookmarkEntity.subHeadline)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.alternative, bookmarkEntity.alternative)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.metadata, bookmarkEntity.metadata)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.heroImageS3Key, bookmarkEntity.heroImageS3Key)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.heroImageMetadata, bookmarkEntity.heroImageMetadata)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.publishedAt, bookmarkEntity.publishedAt)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.lastPublishedAt, bookmarkEntity.lastPublishedAt)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.storyTemplate, bookmarkEntity.storyTemplate)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.authors, bookmarkEntity.authors)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.authorName, bookmarkEntity.authorName)) {
      return false;
    }
    if (!Preconditions.nullSafeEquals(this.authorId, bookmarkEntity.authorId)) {
      return false;
    }
    // The Date is compared too, so equality covers when the bookmark was made, not only which
    // story it is.
    if (!Preconditions.nullSafeEquals(this.bookMarkedTime, bookmarkEntity.bookMarkedTime)) {
      return false;
    }
    // isSync is compared last, so two entities that match in every other field still differ if
    // only one is synced.
    if (this.isSync == bookmarkEntity.isSync) {
      return true;
    }
    return false;
  }

  @Override 
  public int hashCode(){
    // Uses a 31-multiplier chain over the same fields as equals, with 0 for each null. A
    // default-built entity hashes to 1237: every step is 0 because "".hashCode() is 0, leaving (0
    // + 0) * 31 + Boolean.hashCode(false).
    int storyIdHash = this.storyId.hashCode() * 31;
    String slug = this.slug;
    // Starts at 0 so that a null Date adds nothing.
    int bookMarkedTimeHash = 0;
    int slugHash = (storyIdHash + (slug == null ? 0 : slug.hashCode())) * 31;
    String storyUrl = this.storyUrl;
    int storyUrlHash = (slugHash + (storyUrl == null ? 0 : storyUrl.hashCode())) * 31;
    String headline = this.headline;
    int headlineHash = (storyUrlHash + (headline == null ? 0 : headline.hashCode())) * 31;
    String subHeadline = this.subHeadline;
    int subHeadlineHash = (headlineHash + (subHeadline == null ? 0 : subHeadline.hashCode())) * 31;
    String alternative = this.alternative;
    int alternativeHash = (subHeadlineHash + (alternative == null ? 0 : alternative.hashCode())) * 31;
    String metadata = this.metadata;
    int metadataHash = (alternativeHash + (metadata == null ? 0 : metadata.hashCode())) * 31;
    String heroImageS3Key = this.heroImageS3Key;
    int heroImageS3KeyHash = (metadataHash + (heroImageS3Key == null ? 0 : heroImageS3Key.hashCode())) * 31;
    String heroImageMetadata = this.heroImageMetadata;
    int heroImageMetadataHash = (heroImageS3KeyHash + (heroImageMetadata == null ? 0 : heroImageMetadata.hashCode())) * 31;
    String publishedAt = this.publishedAt;
    int publishedAtHash = (heroImageMetadataHash + (publishedAt == null ? 0 : publishedAt.hashCode())) * 31;
    String lastPublishedAt = this.lastPublishedAt;
    int lastPublishedAtHash = (publishedAtHash + (lastPublishedAt == null ? 0 : lastPublishedAt.hashCode())) * 31;
    String storyTemplate = this.storyTemplate;
    int storyTemplateHash = (lastPublishedAtHash + (storyTemplate == null ? 0 : storyTemplate.hashCode())) * 31;
    String authors = this.authors;
    int authorsHash = (storyTemplateHash + (authors == null ? 0 : authors.hashCode())) * 31;
    String authorName = this.authorName;
    int authorNameHash = (authorsHash + (authorName == null ? 0 : authorName.hashCode())) * 31;
    String authorId = this.authorId;
    int authorIdHash = (authorNameHash + (authorId == null ? 0 : authorId.hashCode())) * 31;
    Date bookMarkedTime = this.bookMarkedTime;
    if (bookMarkedTime != null) {
      bookMarkedTimeHash = bookMarkedTime.hashCode();
    }

    // Boolean.hashCode gives 1231 for true and 1237 for false, so changing only the sync flag
    // changes the hash.
    return ((authorIdHash + bookMarkedTimeHash) * 31) + Boolean.hashCode(this.isSync);
  }

  @Override
  public String toString(){
    // Prints every field as stored, including the JSON text.
    return "BookmarkEntity(storyId=" + this.storyId + ", slug=" + this.slug + ", storyUrl=" + this.storyUrl + ", headline=" + this.headline + ", subHeadline=" + this.subHeadline + ", alternative=" + this.alternative + ", metadata=" + this.metadata + ", heroImageS3Key=" + this.heroImageS3Key + ", heroImageMetadata=" + this.heroImageMetadata + ", publishedAt=" + this.publishedAt + ", lastPublishedAt=" + this.lastPublishedAt + ", storyTemplate=" + this.storyTemplate + ", authors=" + this.authors + ", authorName=" + this.authorName + ", authorId=" + this.authorId + ", bookMarkedTime=" + this.bookMarkedTime + ", isSync=" + this.isSync + ")";
  }

  /**
   * Only storyId is checked for null. Every other argument, including the Date reference, is
   * stored as given.
   */
  public BookmarkEntity(String storyId, String slug, String storyUrl, String headline, String subHeadline, String alternative, String metadata, String heroImageS3Key, String heroImageMetadata, String publishedAt, String lastPublishedAt, String storyTemplate, String authors, String authorName, String authorId, Date bookMarkedTime, boolean isSync){
    Preconditions.requireNonNullParameter(storyId, "storyId");
    this.storyId = storyId;
    this.slug = slug;
    this.storyUrl = storyUrl;
    this.headline = headline;
    this.subHeadline = subHeadline;
    this.alternative = alternative;
    this.metadata = metadata;
    this.heroImageS3Key = heroImageS3Key;
    this.heroImageMetadata = heroImageMetadata;
    this.publishedAt = publishedAt;
    this.lastPublishedAt = lastPublishedAt;
    this.storyTemplate = storyTemplate;
    this.authors = authors;
    this.authorName = authorName;
    this.authorId = authorId;
    this.bookMarkedTime = bookMarkedTime;
    this.isSync = isSync;
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public BookmarkEntity(String storyId, String slug, String storyUrl, String headline, String subHeadline, String alternative, String metadata, String heroImageS3Key, String heroImageMetadata, String publishedAt, String lastPublishedAt, String storyTemplate, String authors, String authorName, String authorId, Date bookMarkedTime, boolean isSync, int mask, DefaultConstructorMarker marker){
    // Bit 0 gives storyId "" so the null check in the full constructor passes. Bits 1 to 15 give
    // null and bit 16 (0x10000) gives false, and the marker is never read. For example, mask 2
    // keeps every argument except slug, which becomes null.
    this((mask & 1) != 0 ? "" : storyId, (mask & 2) != 0 ? null : slug, (mask & 4) != 0 ? null : storyUrl, (mask & 8) != 0 ? null : headline, (mask & 16) != 0 ? null : subHeadline, (mask & 32) != 0 ? null : alternative, (mask & 64) != 0 ? null : metadata,
            (mask & 128) != 0 ? null : heroImageS3Key, (mask & 256) != 0 ? null : heroImageMetadata, (mask & 512) != 0 ? null : publishedAt, (mask & 1024) != 0 ? null : lastPublishedAt, (mask & 2048) != 0 ? null : storyTemplate, (mask & 4096) != 0 ? null : authors, (mask & 8192) != 0 ? null : authorName, (mask & 16384) != 0 ? null : authorId, (mask & 32768) != 0 ? null : bookMarkedTime, (mask & 0x10000) != 0 ? false : isSync);
  }
}
