package com.bridenia.oxygen.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the analytics events: each event carries its type beside its own fields.
 */
public class AnalyticsEvent {
	@SerializedName("event-type")
	private EventType mEventType;

	public final EventType getMEventType() {
		return mEventType;
	}

	public final void setMEventType(final EventType pEventType) {
		mEventType = pEventType;
	}
}
