/*
 * Analytics event model for a story view: the constructor fixes the event type to STORY_VIEW, and
 * the two Gson-annotated fields carry the viewed story's content id and the linked page-view event
 * id under hyphenated JSON keys.
 */
package com.bridenia.oxygen.analytics.models;

import com.google.gson.annotations.SerializedName;

public final class StoryViewEvent extends AnalyticsEvent {
	@SerializedName("story-content-id")
	private String mStoryContentId;

	@SerializedName("page-view-event-id")
	private String mPageViewEventId;

	public StoryViewEvent() {
		super();
		setMEventType(EventType.STORY_VIEW);
	}

	public final void setMStoryContentId(final String pStoryContentId) {
		mStoryContentId = pStoryContentId;
	}

	public final void setMPageViewEventId(final String pPageViewEventId) {
		mPageViewEventId = pPageViewEventId;
	}

	public final String getMPageViewEventId() {
		return mPageViewEventId;
	}

	public final String getMStoryContentId() {
		return mStoryContentId;
	}
}
