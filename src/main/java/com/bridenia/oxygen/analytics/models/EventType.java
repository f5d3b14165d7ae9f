/*
 * Gson writes the constant's name, STORY_VIEW, into an event's "event-type" field.
 */
package com.bridenia.oxygen.analytics.models;

public enum EventType {
	STORY_VIEW
}
