/*
 * Binds a layout with a WebView and an AVLoadingIndicatorView under a FrameLayout root: inflate
 * creates it, bind finds both children, and getRoot returns the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import res.LayoutIds;
import res.ViewIds;

public final class WebViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The indicator arrives as loadingIndicator, matching its lookup id, but is stored in the public
   * field progressBar.
   */
  private WebViewBinding(@NonNull FrameLayout rootView,
      @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = loadingIndicator;
    this.webView = webView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, as addView is called on it
    // directly.
    View root = inflater.inflate(LayoutIds.webView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The web view is looked up before the indicator, so if both are absent the message names
      // the webView id.
      id = ViewIds.loadingIndicator;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      return new WebViewBinding((FrameLayout) rootView, loadingIndicator, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
