/*
 * Shows a JavaScript-enabled WebView for a row's widget URL, with a progress row until the page
 * finishes loading. The constructor configures the WebView once. bind either loads the URL and
 * installs a client, or hides the WebView and divider when there is no URL. The client keeps
 * navigation whose host matches currentUrl inside the WebView and sends other links to
 * WebViewActivity. That makes currentUrl, set in bind, shared state that the client reads when a
 * link is followed.
 */
package app.holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.prothomalo.main.activities.WebViewActivity;

import java.util.Objects;

public final class EmbedWebViewHolder extends RecyclerView.ViewHolder {
    private WebView webView;
    private final Context context;
    private final LinearLayout progressBar;
    private View dividerView;

    private final String tag;

    private String currentUrl;

    public EmbedWebViewHolder(View itemView) {
       super(itemView);
        tag =  EmbedWebViewHolder.class.getSimpleName();
        webView = itemView.findViewById(R.id.story_js_embed_view_holder_wv_2);
        dividerView = itemView.findViewById(R.id.no_image_child_row_v_divider);
        context = itemView.getContext();
        currentUrl = "";
        // Shown at construction and hidden only by onPageFinished. bind never shows it again, so a
        // rebound row loads without the progress row.
        progressBar = itemView.findViewById(R.id.widget_ad_view_holder_ll_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        // Each setting fetches getSettings again and null-checks it. Together they fit the page to
        // the view width in a single column, allow scripts and turn zoom off.
        if (webView != null) {
            WebSettings viewSettings = webView.getSettings();
            if (viewSettings != null) {
                viewSettings.setLoadWithOverviewMode(true);
            }
            WebSettings viewSettings1 = webView.getSettings();
            if (viewSettings1 != null) {
                viewSettings1.setUseWideViewPort(true);
            }
            WebSettings viewSettings2 = webView.getSettings();
            if (viewSettings2 != null) {
                viewSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            WebSettings viewSettings3 = webView.getSettings();
            if (viewSettings3 != null) {
                viewSettings3.setJavaScriptEnabled(true);
            }
            WebSettings viewSettings4 = webView.getSettings();
            if (viewSettings4 != null) {
                viewSettings4.setSupportZoom(false);
            }
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // Returning true consumes every long press, so the WebView's default long-press
            // handling does not run.
            webView.setOnLongClickListener(view -> true);
        }
    }

    public void bind(AssociatedMetadata associatedMetadata)
    {
        // A null or empty widget URL takes the else branch. associatedMetadata itself must be
        // non-null, or this line throws NullPointerException.
        if (associatedMetadata.getWidgetUrl()!=null && !(associatedMetadata.getWidgetUrl()).isEmpty())
        {
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                String url = associatedMetadata.getWidgetUrl();
                webView.loadUrl(url);
            }
            String url = associatedMetadata.getWidgetUrl();
            // Stored here because the client compares each followed link's host against
            // getCurrentUrl() at the moment the link is clicked.
            this.currentUrl =url;
            WebView embedView = webView;
            if (embedView != null) {
                embedView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url1) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // Navigation away from the embedded page opens in WebViewActivity
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                        // A link whose host equals the stored URL's host stays in this WebView. Any other
                        // non-null link is handed to WebViewActivity, and returning true cancels
                        // the load here.
                        if (Objects.equals(Uri.parse(url1).getHost(), Uri.parse(getCurrentUrl()).getHost()))
                        {
                            // A link that differs from the stored URL only in path or query
                            // returns false here. A different subdomain counts as a different host
                            // and falls through.
                            return false;
                        }
                        if (url1 != null) {
                            WebViewActivity.Companion.start(context, url1);
                        }
                        return true;
                    }
                });
            }
        }
        else {
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    public final Context getContext() {
        return context;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }
}
