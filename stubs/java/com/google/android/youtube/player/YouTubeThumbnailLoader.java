// Plain stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: keeps the video set on its view; no thumbnail is fetched here (the app loads the poster image itself).
package com.google.android.youtube.player;

public final class YouTubeThumbnailLoader {
    private YouTubeThumbnailView view;
    private String videoId;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(String videoId) {
        this.videoId = videoId;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void release() {
        view = null;
        listener = null;
    }

    public interface OnThumbnailLoadedListener {
    }
}
