/*
 * Binds activity_web_youtube, which uses the same WebView and progress IDs as WebBinding and adds
 * a FrameLayout for fullscreenContainer, all under a ConstraintLayout root. bind checks the three
 * IDs in order and throws a NullPointerException naming the first missing one. inflate builds the
 * view, optionally adds it to a parent and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prothomalo.english.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class WebYoutubeBinding {
    public final FrameLayout fullscreenContainer;
    public final AVLoadingIndicatorView progressIndicator;
    private final ConstraintLayout rootView;
    public final WebView webView;

    private WebYoutubeBinding(ConstraintLayout constraintLayout, WebView webView, AVLoadingIndicatorView aVLoadingIndicatorView, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.webView = webView;
        this.progressIndicator = aVLoadingIndicatorView;
        this.fullscreenContainer = frameLayout;
    }

    public static WebYoutubeBinding bind(View view) {
        // These are the same IDs WebBinding uses, but they are searched only under whichever root
        // is passed in here.
        int i = R.id.activity_web;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.activity_web);
        if (webView != null) {
            i = R.id.activity_web_progress;
            AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.activity_web_progress);
            if (aVLoadingIndicatorView != null) {
                // This third lookup is what sets this binding apart: a layout without
                // fullscreenContainer fails here even when the WebView and progress view are
                // present.
                i = R.id.fullscreenContainer;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fullscreenContainer);
                if (frameLayout != null) {
                    // The root is cast without a check, so it must be a ConstraintLayout or this
                    // line throws ClassCastException.
                    return new WebYoutubeBinding((ConstraintLayout) view, webView, aVLoadingIndicatorView, frameLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebYoutubeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static WebYoutubeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so attaching happens below only when z is true, and that requires
        // viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_web_youtube, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
