/*
 * Binds activity_web: a WebView and an AVLoadingIndicatorView under a ConstraintLayout root.
 * inflate builds the layout and calls bind. bind checks the two IDs in order and throws a
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prothomalo.english.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class WebBinding {
    public final AVLoadingIndicatorView progressIndicator;
    private final ConstraintLayout rootView;
    public final WebView webView;

    private WebBinding(ConstraintLayout constraintLayout, WebView webView, AVLoadingIndicatorView aVLoadingIndicatorView) {
        this.rootView = constraintLayout;
        this.webView = webView;
        this.progressIndicator = aVLoadingIndicatorView;
    }

    public static WebBinding bind(View view) {
        int i = R.id.activity_web;
        // R.id.activity_web and R.layout.activity_web share a name but are separate resource
        // types, so this looks up the WebView child, not the layout.
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.activity_web);
        if (webView != null) {
            i = R.id.activity_web_progress;
            AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.activity_web_progress);
            if (aVLoadingIndicatorView != null) {
                // Both children exist at this point, and the cast of the root to ConstraintLayout
                // is unchecked.
                return new WebBinding((ConstraintLayout) view, webView, aVLoadingIndicatorView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static WebBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params here. The view is attached below only when z is
        // true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_web, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
