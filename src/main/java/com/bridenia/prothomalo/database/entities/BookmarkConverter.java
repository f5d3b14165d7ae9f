/*
 * Converts bookmarks between three forms: a Story; the flat BookmarkEntity, which holds nested
 * objects as Gson JSON text and timestamps as decimal text; and BulkBookmarkMetadata, which keeps
 * typed objects and Long timestamps. Both from-methods start with an all-default entity and copy
 * values across one field at a time, encoding each non-null nested value through toJson.
 * toBulkMetadata reverses this by decoding those strings and parsing the timestamps. No method
 * copies the sync flag, and bookmark times never pass between the entity and BulkBookmarkMetadata.
 */
package com.bridenia.prothomalo.database.entities;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridenia.oxygen.models.author.Author;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.ImageMetaData;
import com.bridenia.oxygen.models.story.Story;
import com.bridenia.oxygen.models.story.StoryMetaData;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import runtime.Preconditions;

public abstract class BookmarkConverter {
  public static final BookmarkEntity fromStory(Story story) {
    Preconditions.requireNonNullParameter(story, "<this>");
    // Mask 131071 (0x1FFFF) defaults all 17 fields, so storyId is "", isSync is false and
    // everything else is null until the setters below overwrite them.
    BookmarkEntity entity =
        new BookmarkEntity(null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, false, 131071, null);
    String id = story.getId();
    // The id goes through a non-null check before setStoryId applies its own check.
    Preconditions.requireNonNullValue(id);
    entity.setStoryId(id);
    entity.setSubHeadline(story.getSubHeadLine());
    entity.setHeadline(story.getHeadline());
    entity.setSlug(story.getSlug());
    Alternative alternative = story.getAlternative();
    // A null nested object leaves its column null without calling toJson, whose parameter goes
    // through a non-null check.
    entity.setAlternative(alternative != null ? toJson(alternative) : null);

    StoryMetaData metaData = story.getStoryMetaData();
    entity.setMetadata(metaData != null ? toJson(metaData) : null);

    ImageMetaData heroImageMeta = story.getHeroImageMeta();
    entity.setHeroImageMetadata(heroImageMeta != null ? toJson(heroImageMeta) : null);

    entity.setHeroImageS3Key(story.getHeroImageS3Key());

    List<Author> authors = story.getAuthors();
    entity.setAuthors(authors != null ? toJson(authors) : null);
    entity.setAuthorId(story.getAuthorId());
    entity.setAuthorName(story.getAuthorName());
    entity.setStoryTemplate(story.getTemplate());
    entity.setStoryUrl(story.getStoryUrl());

    entity.setPublishedAt(String.valueOf(story.getPublishedAt()));
    entity.setLastPublishedAt(String.valueOf(story.getLastPublishedAt()));

    // Only this path sets a bookmark time, and it is the moment of conversion.
    entity.setBookMarkedTime(new Date());

    return entity;
  }

  /**
   * Maps the same fields as fromStory, but leaves bookMarkedTime null.
   */
  public static final BookmarkEntity fromBulkMetadata(
      BulkBookmarkMetadata bulkBookmarkMetadata) {
    Preconditions.requireNonNullParameter(bulkBookmarkMetadata, "<this>");
    BookmarkEntity entity =
        new BookmarkEntity(null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, false, 131071, null);
    entity.setStoryId(bulkBookmarkMetadata.getStoryId());
    entity.setSubHeadline(bulkBookmarkMetadata.getSubHeadline());
    entity.setHeadline(bulkBookmarkMetadata.getHeadline());
    entity.setSlug(bulkBookmarkMetadata.getSlug());
    Alternative alternative = bulkBookmarkMetadata.getAlternative();
    entity.setAlternative(alternative != null ? toJson(alternative) : null);

    StoryMetaData metadata = bulkBookmarkMetadata.getMetadata();
    entity.setMetadata(metadata != null ? toJson(metadata) : null);

    ImageMetaData heroImageMetadata = bulkBookmarkMetadata.getHeroImageMetadata();
    entity.setHeroImageMetadata(heroImageMetadata != null ? toJson(heroImageMetadata) : null);

    entity.setHeroImageS3Key(bulkBookmarkMetadata.getHeroImageS3Key());

    List<Author> authors = bulkBookmarkMetadata.getAuthors();
    entity.setAuthors(authors != null ? toJson(authors) : null);
    entity.setAuthorId(bulkBookmarkMetadata.getAuthorId());
    entity.setAuthorName(bulkBookmarkMetadata.getAuthorName());
    entity.setStoryTemplate(bulkBookmarkMetadata.getStoryTemplate());
    entity.setStoryUrl(bulkBookmarkMetadata.getStoryUrl());

    // getPublishedAt returns a Long, so String.valueOf uses its Object overload: 42L becomes "42"
    // and null becomes the text "null".
    entity.setPublishedAt(String.valueOf(bulkBookmarkMetadata.getPublishedAt()));
    entity.setLastPublishedAt(String.valueOf(bulkBookmarkMetadata.getLastPublishedAt()));

    return entity;
  }

  public static final BulkBookmarkMetadata toBulkMetadata(
      BookmarkEntity bookmarkEntity) {
    Type type;
    Preconditions.requireNonNullParameter(bookmarkEntity, "<this>");
    // Mask 65535 defaults all 16 fields (storyId "", authors an empty list, the rest null). Every
    // field except bookmarkedTime is overwritten below.
    BulkBookmarkMetadata bookmarkMetadata =
        new BulkBookmarkMetadata(null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, 65535, null);

    bookmarkMetadata.setAuthorId(bookmarkEntity.getAuthorId());
    String alternative = bookmarkEntity.getAlternative();
    // Each column is decoded by a new Gson. Unlike the timestamp parses below, an exception from
    // fromJson is not caught here.
    bookmarkMetadata.setAlternative(alternative != null ? new Gson().fromJson(alternative, Alternative.class) : null);

    String heroImageMetadata = bookmarkEntity.getHeroImageMetadata();
    bookmarkMetadata.setHeroImageMetadata(
        heroImageMetadata != null ? new Gson().fromJson(heroImageMetadata, ImageMetaData.class) : null);

    String metadata = bookmarkEntity.getMetadata();
    bookmarkMetadata.setMetadata(metadata != null ? new Gson().fromJson(metadata, StoryMetaData.class) : null);

    String authors = bookmarkEntity.getAuthors();
    // The TypeToken carries the element type so Gson builds Author objects. A null column replaces
    // the empty default list with null.
    bookmarkMetadata.setAuthors(authors != null
            ? (List) new Gson().fromJson(authors, type = new TypeToken<List<? extends Author>>() {
            }.getType()) : null);

    bookmarkMetadata.setHeroImageS3Key(bookmarkEntity.getHeroImageS3Key());
    bookmarkMetadata.setAuthorName(bookmarkEntity.getAuthorName());

    // Timestamps that cannot be parsed are stored as null.
    String publishedAt = bookmarkEntity.getPublishedAt();
    // For example, "42" gives 42L, while "null" (the text fromBulkMetadata writes for a missing
    // Long) throws NumberFormatException and ends as null.
    Long publishedAtValue;
    if (publishedAt != null) {
      try {
        publishedAtValue = Long.parseLong(publishedAt);
      } catch (Exception e) {
        publishedAtValue = null;
      }
    } else {
      publishedAtValue = null;
    }
    bookmarkMetadata.setPublishedAt(publishedAtValue);

    String lastPublishedAt = bookmarkEntity.getLastPublishedAt();
    // Same parse as above, but the null default is set first and the empty catch keeps it on
    // failure.
    Long lastPublishedAtValue = null;
    if (lastPublishedAt != null) {
      try {
        lastPublishedAtValue = Long.parseLong(lastPublishedAt);
      } catch (Exception e) {}
    }
    bookmarkMetadata.setLastPublishedAt(lastPublishedAtValue);

    bookmarkMetadata.setStoryId(bookmarkEntity.getStoryId());
    bookmarkMetadata.setSlug(bookmarkEntity.getSlug());
    bookmarkMetadata.setStoryTemplate(bookmarkEntity.getStoryTemplate());
    bookmarkMetadata.setHeadline(bookmarkEntity.getHeadline());
    bookmarkMetadata.setSubHeadline(bookmarkEntity.getSubHeadline());
    bookmarkMetadata.setStoryUrl(bookmarkEntity.getStoryUrl());

    return bookmarkMetadata;
  }

  /**
   * Any Gson exception is printed and turned into a null return, so a failed encoding is stored
   * the same way as an absent object.
   */
  public static final String toJson(Object obj) {
    Preconditions.requireNonNullParameter(obj, "<this>");
    try {
      return new Gson().toJson(obj);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
