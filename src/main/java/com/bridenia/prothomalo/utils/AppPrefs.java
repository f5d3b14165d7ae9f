/*
 * Keeps process-wide settings in static fields: session counters, paging sizes, feature flags, and
 * string keys for notifications, polls and article ids. The static block sets the defaults once,
 * when the class loads. The getters and setters then read and write those same fields with no
 * locking and no storage, so values last only as long as the process. Several setters share one
 * field, as noted below.
 */
package com.bridenia.prothomalo.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

public abstract class AppPrefs {
    /**
     * sessionCounter and sessionEndCount change only through their setters; sessionStartCount has
     * no setter in this class and keeps Java's default of 0.
     */
    private static int sessionStartCount;
    private static int sessionEndCount;
    private static int sessionCounter;
    private static boolean pollingEnabled;

    /**
     * Set in the static block to TimeUnit.DAYS.toMillis(2), which is 2 × 86,400,000 = 172,800,000
     * ms.
     */
    private static final long TWO_DAYS_MILLIS;
    /**
     * The static block sets these paging defaults to 4, 5, 3 and 4; only the min and max counts
     * have getters.
     */
    private static int initialPageSize;
    private static int pageSize;
    private static int minPageCount;
    private static int maxPageCount;

    private static String selectedSectionTitle;
    private static boolean notificationsEnabled;
    private static boolean adsEnabled;
    private static boolean analyticsEnabled;
    /**
     * Public and not final, so any class can reassign it; it starts as "storyElem".
     */
    public static String STORY_ELEMENT_TYPE;

    private static String articleIdKey;

    private static final String NOTIFICATION_STATUS_KEY;

    private static final String POLL_LOGIN_KEY;
    private static final String POLL_SUCCESS_LOGIN_KEY = "polltype_success_login";
    private static final String POLL_TYPE_ABLY_MAP_KEY = "polltype_ably_map";
    private static final String ABLY_POSITION_KEY = "ably_position";
    private static final String ABLY_POLL_TYPE_ID_KEY = "ably_polltype_id";
    private static final String FOR_YOU_KEY = "for_you";
    private static final String EVENT_STORY_SHARE_KEY = "event_story_share";
    private static final String EVENT_LINK_CLICKED_KEY = "event_link_clicked";
    private static final String GLOBAL_STATS_KEY = "global_stats";

    private static final String NOTIFICATION_KEY;
    private static final String ABLY_MESSAGE_KEY = "ably_message";
    private static final String NOTIFICATION_LISTENER_STATE_KEY;

    /**
     * Reads ANDROID_ID from Settings.Secure on every call. The result is not stored.
     */
    public static final String getDeviceId(Context mContext) {
        String string2 = Settings.Secure.getString(mContext.getContentResolver(), "android_id");
        return string2;
    }

    public static final int getMaxPageCount() {
        return maxPageCount;
    }

    public static final int getMinPageCount() {
        return minPageCount;
    }

    public static final int getSessionCounter() {
        return sessionCounter;
    }

    public static final int getSessionEndCount() {
        return sessionEndCount;
    }

    public static final int getSessionStartCount() {
        return sessionStartCount;
    }

    // The section title the pager saved, which CollectionFragment2 shows as its toolbar title.
    public static final String getSelectedSectionTitle() {
        return selectedSectionTitle;
    }

    // The section pager keeps the selected section's title here; Home clears it.
    public static final void setSelectedSectionTitle(String s2) {
        selectedSectionTitle = s2;
    }

    // Nothing counts the main screen's openings, so this stays 0 like sessionStartCount.
    public static final int getActivityOpenCount() {
        return sessionStartCount;
    }

    public static final boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static final boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    /**
     * Returns "ArticleID" unless changed; ShareHelper uses it as the Bundle key for the story id.
     */
    public static final String getArticleIdKey() {
        return articleIdKey;
    }

    public static final String getNotificationKey() {
        return NOTIFICATION_KEY;
    }

    public static final String getNotificationListenerStateKey() {
        return NOTIFICATION_LISTENER_STATE_KEY;
    }

    public static final String getPollLoginKey() {
        return POLL_LOGIN_KEY;
    }

    public static final String getPollSuccessLoginKey() {
        return POLL_SUCCESS_LOGIN_KEY;
    }

    /**
     * Each of these three setters shares its field with one of the Required setters below, so
     * whichever of the pair runs last decides the value.
     */
    public static final void setAdsEnabled(boolean z) {
        adsEnabled = z;
    }

    public static final void setAnalyticsEnabled(boolean z) {
        analyticsEnabled = z;
    }

    public static final void setPollingEnabled(boolean z) {
        pollingEnabled = z;
    }

    /**
     * MainActivity's names for the remote-config flags that SplashActivity stores: ads required is
     * pollingEnabled, login required adsEnabled, metype required analyticsEnabled.
     */
    public static final void setAdsRequired(boolean z) {
        pollingEnabled = z;
    }

    public static final void setLoginRequired(boolean z) {
        adsEnabled = z;
    }

    public static final void setMetypeRequired(boolean z) {
        analyticsEnabled = z;
    }

    public static final void setSessionCounter(int n) {
        sessionCounter = n;
    }

    public static final String getNotificationStatusKey() {
        return NOTIFICATION_STATUS_KEY;
    }

    public static final void setSessionEndCount(int n) {
        sessionEndCount = n;
    }

    static {
        NOTIFICATION_STATUS_KEY = "notification_status";
        POLL_LOGIN_KEY = "poll_login";
        // Starts as an empty string, not null, until a caller passes something else to
        // setSelectedSectionTitle.
        selectedSectionTitle = "";
        TWO_DAYS_MILLIS = TimeUnit.DAYS.toMillis(2);
        initialPageSize = 4;
        pageSize = 5;
        minPageCount = 3;
        maxPageCount = 4;
        // notificationsEnabled is assigned nowhere else, so isNotificationsEnabled always returns
        // true; adsEnabled and analyticsEnabled start true until a setter changes them.
        notificationsEnabled = true;
        adsEnabled = true;
        analyticsEnabled = true;

        STORY_ELEMENT_TYPE = "storyElem";
        articleIdKey = "ArticleID";

        NOTIFICATION_KEY = "notification";
        NOTIFICATION_LISTENER_STATE_KEY = "key_notification_listener_state";
    }
}
