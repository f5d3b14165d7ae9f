package com.bridenia.oxygen.models.story;

/**
 * The story found by the id an older app version stored for it; the same shape as StoryResponse.
 */
public class ExternalStoryIdResponse extends StoryResponse {
}
