/*
 * Sends analytics through two channels held by MainApplication: named events go to its Firebase
 * Analytics instance, while screen views and categorized events go to the app tracker. Each
 * tracker method fetches the tracker again on every call, skips sending when it is null, and
 * catches exceptions so a tracking failure does not reach the caller. getInstance hands out one
 * shared instance.
 */
package com.bridenia.prothomalo.utils

import android.content.Context
import android.os.Bundle
import app.settings.LocalPreferenceManager
import com.bridenia.prothomalo.MainApplication

class AnalyticsConfig {

    fun logEvent(name: String, bundle: Bundle) {
        // Forwards directly, with no null handling or try block, so an exception thrown here
        // propagates to the caller.
        MainApplication.getInstance().firebaseAnalytics.logEvent(name, bundle)
    }

    fun trackScreenView(context: Context, ScreenName: String, Url: String) {
        try {
            val tracker = MainApplication.getInstance().getTracker(
                MainApplication.TrackerId.APP_TRACKER
            )
            // getTracker may return null; in that case nothing is sent for this screen.
            if (tracker != null) {
                tracker.D(ScreenName)
                tracker.n(o7.h_2().c(Url).a())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * For Tracking Events
     *
     * @param context  caller context
     * @param category event category
     * @param action   event action
     * @param selectid event label
     */
    fun trackEvent(context: Context, category: String, action: String, selectid: String) {
        try {
            val locale = LocalPreferenceManager.getInstance(context)
            // The string stored under "si" is sent with the device id. The tracker label joins the
            // category and selected id with no separator, so "Sports" and "12" give "Sports12".
            val userKey = locale.getString("si")
            val tracker = MainApplication.getInstance().getTracker(
                MainApplication.TrackerId.APP_TRACKER
            )
            if (tracker != null) {
                tracker.D(category + selectid)
                tracker.n(
                    o7.e_2()
                        .d(1, AppPrefs.getDeviceId(context))
                        .d(2, userKey)
                        .g(category)
                        .f(action)
                        .h(selectid)
                        .a()
                )
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun trackScreenWithId(context: Context, screenName: String, sceenId: String) {
        try {
            val tracker = MainApplication.getInstance().getTracker(
                MainApplication.TrackerId.APP_TRACKER
            )
            if (tracker != null) {
                // The label joins the name and id the same way, so "Article" and "99" give
                // "Article99"; the preference is read only once a tracker exists.
                tracker.D(screenName + sceenId)
                val locale = LocalPreferenceManager.getInstance(context)
                val userKey = locale.getString("si")
                tracker.n(
                    o7.h_2()
                        .d(1, AppPrefs.getDeviceId(context))
                        .d(2, userKey).a()
                )
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private var instance: AnalyticsConfig? = null

        /**
         * Synchronized so that concurrent first calls create only one instance; every later call
         * returns that same object.
         */
        @Synchronized
        fun getInstance(): AnalyticsConfig {
            if (null == instance) {
                instance = AnalyticsConfig()
            }
            return instance as AnalyticsConfig
        }
    }

}
