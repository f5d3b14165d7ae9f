package app.story.viewholder;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prothomalo.english.R;
import com.bridenia.oxygen.OxygenConstants;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.main.activities.PollLoginActivity;

import java.util.Objects;

import viewholder.StoryElementViewHolder;

/**
 * Shows a poll element: loads the poll's page (host + "poll/{id}/iframe") into the web view of
 * the embed layout. Where the poll asks for a login, its login page opens in the poll login
 * screen. Binding the same poll again does not reload it.
 */
public final class PollViewHolder extends StoryElementViewHolder {
    private final WebView webView;

    public PollViewHolder(View itemView) {
        super(itemView);
        webView = (WebView) itemView.findViewById(R.id.story_js_embed_view_holder_wv_2);
        if (webView != null) {
            // The poll page fits the view width.
            WebSettings settings = webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!url.startsWith(view.getContext().getString(R.string.poll_api_url) + "login/")) {
                        return false;
                    }
                    view.getContext().startActivity(new Intent(view.getContext(), PollLoginActivity.class));
                    return true;
                }
            });
        }
    }

    @Override
    public final void bind(StoryElement element) {
        String url = OxygenConstants.Companion.getPOLLTYPE_HOST_URL() + "poll/" + element.getPolltypeId() + "/iframe";
        if (webView != null && !Objects.equals(url, webView.getTag())) {
            webView.setTag(url);
            webView.loadUrl(url);
        }
    }
}
