// Plain stand-in for the YouTube Android Player API's player fragment (renamed b_2, an androidx Fragment): no video is played here; its player shows the loaded video id and reports fullscreen changes.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class b_2 extends Fragment implements YouTubePlayer.Provider {
    private final Player player = new Player();
    private TextView screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText(player.videoId);
        return screen;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        screen = null;
    }

    /** Hands the player to the listener on the main looper; a player is restored when it already holds a video. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationSuccess(this, player, player.videoId != null));
    }

    private final class Player implements YouTubePlayer {
        private String videoId;
        private boolean fullscreen;
        private int fullscreenControlFlags;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void a(String videoId) {
            this.videoId = videoId;
            if (screen != null) {
                screen.setText(videoId);
            }
        }

        @Override
        public void b(boolean fullscreen) {
            if (this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void d(int flags) {
            this.fullscreenControlFlags = flags;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            this.fullscreenListener = listener;
        }
    }
}
