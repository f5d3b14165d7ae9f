/*
 * Kinds of analytics record; ShareHelper passes EVENT to trackAnalytics.
 */
package com.bridenia.prothomalo.utils;

public enum AnalyticsEventType {
    SCREEN,
    EVENT,
    CAMPAIGN,
    USER_PROPERTIES,
    USER_ID;
}
