// Plain stand-in for the YouTube Android Player API's YouTubePlayer (a = load a video by id, b = set fullscreen, d = set the fullscreen control flags).
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void a(String videoId);

    void b(boolean fullscreen);

    void d(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }
}
