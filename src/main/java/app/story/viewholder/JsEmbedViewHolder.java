/*
 * Shows a poll for a story element inside a web view. bind reloads only when the element's id
 * differs from the last id bound. loadPoll then builds the poll URL from the configured host, the
 * "poll/" path and the element's poll id, and compares it with the URL kept in the web view's tag
 * so the same page is not loaded twice. When the element has decoded embed code, a string-resource
 * template has every match of "replace" swapped for the URL and is loaded as HTML; otherwise the
 * URL is loaded directly.
 */
package app.story.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.OxygenConstants;
import com.bridenia.oxygen.models.story.StoryElement;

import im.delight.android.webview.AdvancedWebView;

import java.util.Objects;

import kotlin.text.Regex;
import strings.StringUtils;

public final class JsEmbedViewHolder extends RecyclerView.ViewHolder {
    private final String logTag;
    private FrameLayout webContainer;
    private AdvancedWebView webView;
    /**
     * Id of the element last passed to loadPoll; null until the first bind.
     */
    private String lastElementId;

    public JsEmbedViewHolder(View itemView) {
        super(itemView);
        String simpleName = JsEmbedViewHolder.class.getSimpleName();
        logTag = simpleName;
        webView = (AdvancedWebView) itemView.findViewById(R.id.story_js_embed_view_holder_wv_2);
        webContainer = (FrameLayout) itemView.findViewById(R.id.webView_container);
        // The three settings below make the page fit the view's width and lay its content out in a
        // single column.
        if (webView != null) {
            WebSettings settings3 = webView.getSettings();
            if (settings3 != null) {
                settings3.setLoadWithOverviewMode(true);
            }
        }
        if (webView != null) {
            WebSettings settings2 = webView.getSettings();
            if (settings2 != null) {
                settings2.setUseWideViewPort(true);
            }
        }
        if (webView != null) {
            WebSettings settings1 = webView.getSettings();
            if (settings1 != null) {
                settings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
        }
        if (webView != null) {
            // Returning true consumes every long click, so no further long-press handling runs on
            // the web view.
            webView.setOnLongClickListener(v -> consumeLongClick(v));
        }
    }

    // Consumes long clicks on the web view
    private static final boolean consumeLongClick(View view) {
        return true;
    }


    private final void loadPoll(StoryElement storyElement) {
        String currentUrl = null;
        // The tag holds the URL last loaded into this web view and is compared below to skip a
        // reload.
        if (webView != null && webView.getTag() != null) {
            currentUrl = webView.getTag().toString();
        }
        OxygenConstants.Companion companion = OxygenConstants.Companion;
        companion.getPOLLTYPE_HOST_URL();
        String url = companion.getPOLLTYPE_HOST_URL() + "poll/" + storyElement.getPolltypeId() + "/iframe";
        Log.d("Data is %s ", url);

        // Only a URL that differs from the tagged one leads to a load; an equal URL is just
        // logged.
        if (!Objects.equals(url, currentUrl)) {
            if (null != webView) {
                webView.setTag(url);
            }

            String frameless_template = null;

            // If the web view or its context is missing, the template stays null and the embed
            // path loads nothing.
            if (null != webView && null != webView.getContext()) {
                frameless_template = webView.getContext().getString(R.string.frameless_html_polltype);
            }

            String template;
            if (!TextUtils.isEmpty(storyElement.decodedJsEmbed())) {
                template = null;
                if (frameless_template != null) {
                   Regex replacer = new Regex("replace");
                    // Regex.replace substitutes every occurrence of the literal text "replace" in
                    // the template with the poll URL.
                    template = replacer.replace(frameless_template, url);
                }
                if (template != null) {
                    if (null != webView) {
                        // The localhost base URL gives the inline HTML an origin against which its
                        // relative URLs resolve.
                        webView.loadDataWithBaseURL("http://localhost/", template, "text/html; charset=UTF-8", "UTF-8", null);
                    }
                }
            } else {
                if (null != webView) {
                    webView.loadUrl(url);
                }
            }
        } else {
            String urlBase = storyElement.pageUrl();
            if (urlBase != null) {
                Log.d("Skip loading url %s", urlBase);
            }
        }
    }

    public final void bind(StoryElement storyElement) {
        // A rebind with the same element id does nothing, so a row scrolled back into view keeps
        // its loaded page.
        if (!StringUtils.equals(lastElementId, storyElement.id(), false, 2, (Object) null)) {
            lastElementId = storyElement.id();
            loadPoll(storyElement);
        }
    }
}
