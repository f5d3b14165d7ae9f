/*
 * Shows a JavaScript-enabled WebView for a story's embed widget URL, or hides the WebView and its
 * divider when there is no URL. bind loads the URL, records it as currentUrl and installs a client
 * that compares each followed link's host with currentUrl's host. Same-host navigation stays in
 * place, and other links open in WebViewActivity. bindMetadata only forwards to bind.
 */
package app.holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.prothomalo.main.activities.WebViewActivity;

import java.util.Objects;

public final class StoryEmbedViewHolder extends RecyclerView.ViewHolder {

    private WebView webView;
    private View dividerView;


    private final String tag;
    private final Context context;

    private String currentUrl;

    public StoryEmbedViewHolder(View itemView) {
       super(itemView);
        tag =  StoryEmbedViewHolder.class.getSimpleName();
        context = itemView.getContext();
        currentUrl = "";
        webView = itemView.findViewById(R.id.story_js_embed_view_holder_wv);
        dividerView = itemView.findViewById(R.id.no_image_child_row_v_divider);
        // Only JavaScript is enabled here. Layout, zoom and viewport settings stay at the WebView
        // defaults.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
            }
        }
        if (webView != null) {
            // Returning true consumes the long press, so the WebView's default long-press handling
            // does not run.
            webView.setOnLongClickListener(view -> true);
        }
    }

    public void bind(AssociatedMetadata associatedMetadata) {
        // A null or empty widget URL falls through the nested ifs to the hide code at the end.
        // associatedMetadata itself must be non-null.
        if (associatedMetadata.getWidgetUrl() != null) {
            CharSequence widgetUrl = associatedMetadata.getWidgetUrl();
            if (widgetUrl != null && widgetUrl.length() != 0) {
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (dividerView != null) {
                    dividerView.setVisibility(View.VISIBLE);
                }
                if (webView != null) {
                    String widgetUrl2 = associatedMetadata.getWidgetUrl();
                    webView.loadUrl(widgetUrl2);
                }
                String url2 = associatedMetadata.getWidgetUrl();
                // The client reads this through getCurrentUrl when a link is followed, so each
                // bind moves navigation checks to the latest URL's host.
                this.currentUrl = url2;
                if (webView != null) {
                    webView.setWebViewClient(new WebViewClient() {
                        // Navigation away from the embedded page opens in WebViewActivity
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // A link to a host other than the stored URL's host opens in WebViewActivity
                            // and is blocked here. A match returns false, so the WebView loads it
                            // itself.
                            if (!Objects.equals(Uri.parse(url).getHost(), Uri.parse(getCurrentUrl()).getHost())) {
                                if (url != null) {
                                    WebViewActivity.Companion.start(getContext(), url);
                                }
                                return true;
                            }
                            // A link that differs from the stored URL only in path or query
                            // reaches this line. A different subdomain does not match.
                            return false;
                        }

                    });
                    // These early returns skip the hide code below, which runs only when the
                    // widget URL is null or empty.
                    return;
                }
                return;
            }
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }

    }

    public void bindMetadata(AssociatedMetadata associatedMetadata) { bind(associatedMetadata); }

    public final Context getContext() {
        return context;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }
}
