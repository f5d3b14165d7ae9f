/*
 * Application entry point. In onCreate it records itself as the process-wide instance, sets up
 * image loading, ads, base and auth URLs, auth config and the session, then syncs the notification
 * topic subscription and schedules background work. getInstance and getAppContext return the
 * instance stored there and throw if called before it is set. Analytics trackers are built lazily,
 * one per TrackerId, and cached under the instance lock. WorkManager gets a default configuration
 * through Configuration.Provider.
 */
package com.bridenia.prothomalo;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import app.auth2.AuthSettings;
import app.sync.WorkScheduler;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.prothomalo.english.R;
import com.bridenia.oxygen.OxygenConstants;
import com.bridenia.prothomalo.utils.AppPrefs;
import com.bridenia.qtauth.models.AuthConfigModel;

import java.util.HashMap;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import kotlin.UninitializedPropertyAccessException;

import o7.GoogleAnalytics;
import o7.Tracker;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import app.settings.LocalPreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import session.SessionManager;

public final class MainApplication extends Application implements Configuration.Provider {
    public static MainApplication instance;
    private LocalPreferenceManager initializer;
    public static final Companion Companion = new Companion(null);

    // Static forms of Companion.getInstance() for the callers that call it on the class.
    public static MainApplication getInstance() {
        // Throws UninitializedPropertyAccessException until onCreate has stored the instance.
        return Companion.getInstance();
    }

    /**
     * Returns the same stored instance, typed as a Context.
     */
    public static android.content.Context getAppContext() {
        return Companion.getInstance();
    }
    /**
     * Map is used so we are sure that there is only one instance
     * of each tracker used in the app.
     */
    private HashMap<TrackerId, Tracker> trackers = new HashMap<>();

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerId {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
        SESSION_TRACKER,
    }


    /*==============================  Notifications  ============================================*/
    private void subscribeToNotifications() {
        // Mode 0 is Context.MODE_PRIVATE. A missing preference counts as enabled, so a fresh
        // install subscribes to the default topic and only a stored false unsubscribes.
        if (getSharedPreferences(AppPrefs.getNotificationStatusKey(), 0).getBoolean(AppPrefs.getNotificationKey(), true)) {
            FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.DEFAULT_NOTIFICATION_CHANNEL_NAME));
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(getResources().getString(R.string.DEFAULT_NOTIFICATION_CHANNEL_NAME));
        }

    }

    /*=============================================================================================*/

    public MainApplication() {
        // Runs when the process creates the application, before onCreate, so compat widgets can
        // use vector drawables from resources everywhere.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Synchronized so two threads asking for the same id cannot both build and store a tracker.
     * The first call for an id creates and caches it, and later calls return the cached tracker.
     */
    public final synchronized Tracker getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            analytics.getLogger().setLogLevel(0);

            Tracker tracker;

            // Only APP_TRACKER uses the string property id. GLOBAL_TRACKER, ECOMMERCE_TRACKER and
            // SESSION_TRACKER each get their own tracker, all built from the same XML config.
            if (trackerId == TrackerId.APP_TRACKER) {
                tracker = analytics.newTracker("UA-00000000-0");
            } else {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
            tracker.g(true);

            trackers.put(trackerId, tracker);
        }
        return trackers.get(trackerId);
    }

    /**
     * WorkManager's default configuration, for its start on first use where no start-up provider
     * has initialized it (library manifests are not merged here).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        // Returns the library's shared instance for this context. No field keeps it.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        return firebaseAnalytics;
    }

    @Override
    public void onCreate() {
        // Stored before super.onCreate and every initializer, so code run during start-up can call
        // getInstance without throwing.
        Companion.setInstance(this);
        this.initializer = new LocalPreferenceManager(this);
        super.onCreate();
        ///// --------------------- Initialization Starts-------------------------------------------------------

        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).build());
        MobileAds.initialize(this);
        // The Oxygen constants and the auth settings both read the base_url resource, so changing
        // that resource moves both.
        OxygenConstants.Companion.initBaseUrl(getResources().getString(R.string.base_url));

        AuthSettings.accessor.setBaseUrl(getResources().getString(R.string.base_url));
        OxygenConstants.Companion.initMetypeUrl(getResources().getString(R.string.metype_url));
        AuthSettings.accessor.setRealmId(getResources().getString(R.string.realm_id));
        // Gson maps the auth_config_json resource onto the model. Malformed JSON throws here and
        // aborts start-up.
        AuthConfigModel authconfigModel = (AuthConfigModel) new Gson().fromJson(getResources().getString(R.string.auth_config_json), AuthConfigModel.class);
        AuthSettings.accessor.setAuthConfig(authconfigModel);
        // Must run before the isLoggedIn and getToken checks below, which read session state.
        SessionManager.Companion.init(this);

        ///// --------------------- Initialization Ends-------------------------------------------------------
        subscribeToNotifications();

        // A logged-in session whose token is null or empty (TextUtils.isEmpty treats null as
        // empty) schedules a JWT retry.
        if (SessionManager.Companion.isLoggedIn() && TextUtils.isEmpty(SessionManager.Companion.getToken())) {
            new WorkScheduler(null, 1, null).scheduleJwtRetry();
        }
        (new WorkScheduler(this)).scheduleMigration();
    }

    public static final class Companion {
        /**
         * Constructor with a Kotlin-style marker parameter. The marker is ignored and the call
         * goes to the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final MainApplication getInstance() {
            MainApplication mainApplication = MainApplication.instance;
            if (mainApplication != null) {
                return mainApplication;
            }
            // Thrown whenever getInstance runs before setInstance has stored an instance.
            throw new UninitializedPropertyAccessException("lateinit property mInstance has not been initialized");
        }

        public final void setInstance(MainApplication mainApplication) {
            MainApplication.instance = mainApplication;
        }

        private Companion() {
        }
    }
}
