// Plain stand-in for the YouTube Android Player API's YouTubeInitializationResult: why an initialization failed; the stand-in player and thumbnails always initialize, so no value arises here.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
