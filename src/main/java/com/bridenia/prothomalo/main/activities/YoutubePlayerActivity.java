/*
 * Plays one YouTube video, given as a URL in the "youtube_url" intent extra, in a full-screen
 * activity. onCreate hides the system bars, reads the auto-rotate setting and starts the b_2
 * fragment's initialization with the app key. The player then comes back through
 * onInitializationSuccess, which takes the video id from the stored Uri and hands it to the
 * player. Fullscreen changes from the player set the requested orientation, and device orientation
 * changes are passed back to the player through b(...).
 */
package com.bridenia.prothomalo.main.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ui.BaseActivity;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.b_2;
import com.prothomalo.english.R;

import kotlin.text.Regex;

import window.WindowHelper;

import com.google.android.youtube.player.YouTubeInitializationResult;

public final class YoutubePlayerActivity extends BaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {
    public static final Companion Companion = new Companion();
    private static final String TAG;
    private static final int PORTRAIT_ORIENTATION;
    private static final int LANDSCAPE_ORIENTATION;
    private static final String EXTRA_YOUTUBE_URL;
    private Activity hostActivity;
    private Uri videoUri;
    private YouTubePlayer youTubePlayer;
    /**
     * Read once in onCreate, so changing the system rotation setting while this screen is open has
     * no effect; onInitializationSuccess uses it to choose between d(15) and d(11).
     */
    private boolean autoRotateEnabled;
    private View decorView;
    private boolean resumed;

    public YoutubePlayerActivity() {
        this.hostActivity = this;
    }

    /**
     * Reads the decorView field, so it may only run after onCreate assigns it; onCreate and the
     * visibility handler below are its only callers.
     */
    private final void hideSystemUi() {
        View decorView = this.decorView;
        // Immersive sticky fullscreen with hidden navigation bar
        decorView.setSystemUiVisibility(4102);
    }

    private static final void onSystemUiVisibilityChanged(YoutubePlayerActivity activity, int visibility) {
        // Hide the system bars again once they become visible
        if ((visibility & 4) == 0) {
            // hideSystemUi sets 4102, and 4102 & 4 = 4, so a change event with that bit cleared
            // reapplies the whole flag set.
            activity.hideSystemUi();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setDecorFitsSystemWindows(this.getWindow(), false);
        WindowHelper.enableEdgeToEdge(this.getWindow());
        this.setContentView(R.layout.activity_youtube_player);
        // Only a setting value of exactly 1 counts as enabled; a missing setting reads as the
        // default 0.
        this.autoRotateEnabled = Settings.System.getInt(this.getContentResolver(), "accelerometer_rotation", 0) == 1;
        this.decorView = this.getWindow().getDecorView();
        this.hideSystemUi();
        String youtubeUrl = this.getIntent().getStringExtra(EXTRA_YOUTUBE_URL);
        // A null or empty extra shows only a toast, so videoUri stays null, the fragment is never
        // initialized and no visibility listener is attached.
        if (!TextUtils.isEmpty(youtubeUrl)) {
            this.videoUri = Uri.parse(youtubeUrl);
            b_2 youtubePlayerFragment = (b_2) this.getSupportFragmentManager().findFragmentById(R.id.activity_youtube_player_youtube_fragment);
            // The result comes back later through onInitializationSuccess or
            // onInitializationFailure on this activity.
            youtubePlayerFragment.initialize(this.getString(R.string.youtube_key), this);
            View view = this.decorView;
            YoutubePlayerActivity youtubePlayerActivity = this;
            view.setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibilityChanged(youtubePlayerActivity, visibility));
        } else {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.oops_error_msg), 0).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // For a restored player the id step is skipped, and only the listener and d(...) setup
        // below run.
        if (!wasRestored) {
            Uri uri = this.videoUri;
            String queryParams = uri.getQueryParameter("v");
            if (queryParams == null) {
                queryParams = uri.getLastPathSegment();
            }
            // Uses the "v" query parameter, else the last path segment. Anything after a "?"
            // inside that value is cut off, e.g. "abc?t=1" gives "abc".
            if (queryParams != null) {
                String[] values = (String[]) new Regex("\\?").split(queryParams, 2).toArray(new String[0]);
                player.a(values[0]);
            }
        }
        // Kept so onConfigurationChanged can reach the player; it stays null until this callback
        // runs, which is why that method checks for null.
        this.youTubePlayer = player;
        player.setOnFullscreenListener(this);
        if (this.autoRotateEnabled) {
            YouTubePlayer currentPlayer = this.youTubePlayer;
            currentPlayer.d(15);
        } else {
            YouTubePlayer currentPlayer = this.youTubePlayer;
            currentPlayer.d(11);
        }
    }

    @Override
    public void onFullscreen(boolean isOnFullscreen) {
        // Entering fullscreen requests LANDSCAPE_ORIENTATION (6) and leaving it requests
        // PORTRAIT_ORIENTATION (7), both set in the static block.
        this.setRequestedOrientation(isOnFullscreen ? LANDSCAPE_ORIENTATION : PORTRAIT_ORIENTATION);
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation value 2 passes true to b(...) and value 1 passes false; any other value
        // leaves the player unchanged.
        if (newConfig.orientation == 2) {
            YouTubePlayer currentPlayer = this.youTubePlayer;
            if (currentPlayer != null) {
                currentPlayer.b(true);
            }
        }
        if (newConfig.orientation == 1) {
            YouTubePlayer currentPlayer = this.youTubePlayer;
            if (currentPlayer != null) {
                currentPlayer.b(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.hostActivity = null;
    }

    @Override
    protected void onPause() {
        this.resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only logs at debug level, with the literal text as the tag and the result's toString as
        // the message; the user sees no error.
        Log.d("Initialization failed", youTubeInitializationResult.toString());
    }

    static {
        String simpleName = YoutubePlayerActivity.class.getSimpleName();
        TAG = simpleName;
        PORTRAIT_ORIENTATION = 7;
        LANDSCAPE_ORIENTATION = 6;
        // The intent extra key that callers must use to pass the video URL.
        EXTRA_YOUTUBE_URL = "youtube_url";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
