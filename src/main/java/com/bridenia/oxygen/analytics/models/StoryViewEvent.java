package com.bridenia.oxygen.analytics.models;

import ec.c_2;

public final class StoryViewEvent extends AnalyticsEvent {
	@c_2("story-content-id")
	private String mStoryContentId;

	@c_2("page-view-event-id")
	private String mPageViewEventId;

	/**
	 * Every instance is tagged as a story-view event, so callers only need to set the two ids.
	 */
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
