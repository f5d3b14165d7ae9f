package com.bridenia.prothomalo.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.prothomalo.english.R;

/**
 * Helper class to provide an Immersive Full-Screen Mode for custom views requested by web content
 */
public class FullscreenChromeClient extends WebChromeClient {

    // Used activity instance passed in constructor
    private Activity                            activity;
    // Used fullscreenContainer instance received from activity
    private FrameLayout                   fullscreenContainer;
    // Used fullscreen custom view
    private View                          customView;
    // Callback to notify once the custom view is hidden
    private WebChromeClient.CustomViewCallback customViewCallback;
    // Latest requested orientation
    private int                          previousOrientation;

    /**
     * Constructor to create instance of FullscreenChromeClient
     * @param activity - Used activity
     */
    public FullscreenChromeClient(Activity activity) {
        // The activity's layout must already contain fullscreenContainer when this runs. Otherwise
        // the field is null and show or hide throws NullPointerException.
        this.activity = activity;
        // Obtains fullscreen Container View which could be used later on
        this.fullscreenContainer = (FrameLayout) activity.findViewById(R.id.fullscreenContainer);
    }

    /**
     * Called when the fullscreen custom view should be dismissed.
     * Removes the custom view from its container and restores the previous
     * orientation and system UI visibility.
     */
    @Override
    public void onHideCustomView() {
        // A second hide call does nothing, so the callback is never notified twice for one view.
        if (customView == null) {
            return;
        }
        // Hide fullscreen
        fullscreenContainer.removeView(customView);
        fullscreenContainer.setVisibility(View.GONE);
        // Cleared before the callback runs, so a hide call triggered from inside the callback
        // returns at the guard above.
        customView = null;

        // Notifies that the custom view is hidden
        customViewCallback.onCustomViewHidden();
        // Recovers previous orientation
        activity.setRequestedOrientation(this.previousOrientation);
        // Recovers previous system UI visibility
        // SYSTEM_UI_FLAG_VISIBLE -> Set native elements to be visible
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Called when web content requests to show a view in fullscreen.
     * If a custom view is already shown, it is hidden instead.
     *
     * @param view               - View to show in fullscreen
     * @param customViewCallback - Callback to notify once the view is hidden
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Clears any previously created FullscreenView
        if (customView != null) {
            // A show request while a view is displayed only dismisses the current one. The new
            // view is not shown and its callback is not kept.
            onHideCustomView();
            return;
        }

        customView = view;
        // Saves recent orientation of Application
        this.previousOrientation = activity.getRequestedOrientation();
        // Saves callback to notify once the view is hidden
        this.customViewCallback = customViewCallback;
        // Adds created FullscreenView to its container
        this.fullscreenContainer.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Shows created FullscreenView
        this.fullscreenContainer.setVisibility(View.VISIBLE);
        // Forces landscape orientation
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Sets Application to Immersive mode
        this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
