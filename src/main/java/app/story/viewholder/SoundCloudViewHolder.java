/*
 * Shows an embedded audio player for a story element by loading HTML into a WebView. The
 * constructor configures the WebView once. bind fills an HTML string resource with the element's
 * embed URL and loads it. It skips the load when the same element id is bound again.
 */
package app.story.viewholder;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;

import kotlin.jvm.internal.Intrinsics;

public final class SoundCloudViewHolder extends RecyclerView.ViewHolder {
    private final String logTag;
    /**
     * Id of the last element bound; the comparison ignores case, so a repeated bind of the same
     * element leaves the loaded page alone.
     */
    private String boundElementId;
    /**
     * Null when the layout lacks the WebView id; every use checks for null first.
     */
    private WebView webView;

    public SoundCloudViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.logTag = SoundCloudViewHolder.class.getSimpleName();
        this.webView = (WebView) view.findViewById(R.id.story_web_element_holder_webview);
        WebView webView1 = this.webView;
        if (webView1 != null) {
            WebSettings settings = webView1.getSettings();
            // JavaScript is enabled so the loaded HTML can run scripts.
            if (settings != null) settings.setJavaScriptEnabled(true);
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            WebSettings settings = webView2.getSettings();
            if (settings != null) settings.setSupportZoom(false);
        }
        WebView webView3 = this.webView;
        if (webView3 != null) {
            webView3.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        }
        WebView webView4 = this.webView;
        if (webView4 != null) {
            // Long clicks are consumed
            webView4.setOnLongClickListener(v -> true);
        }
    }

    public final void bind(StoryElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        if (StringsKt.equals(this.boundElementId, element.id(), true)) {
            Log.d(this.logTag, "Skipping soundcloud binding to same elem " + this.boundElementId);
            return;
        }
        // The id is recorded before loading, so a later bind with this id returns early even if
        // nothing was loaded now.
        this.boundElementId = element.id();
        String html = null;
        WebView webViewTemp = this.webView;
        if (webViewTemp != null) {
            Resources resources = webViewTemp.getResources();
            String html_string = resources != null ? resources.getString(R.string.soundcloud_html) : null;
            if (html_string != null) {
                // The replacement matches the placeholder in any letter case and replaces every
                // occurrence of it.
                String embedUrl = element.embedUrl();
                // bind requires a non-null embed URL; a null one throws here.
                Intrinsics.checkNotNull(embedUrl);
                // The template's "replace" placeholder is substituted with the embed URL
                html = StringsKt.replace(html_string, "replace", embedUrl, true);
            }
        }
        if (html != null) {
            WebView webView2 = this.webView;
            if (webView2 != null) {
                // Loads the built HTML as page data, declaring it as UTF-8 HTML.
                webView2.loadData(html, "text/html; charset=UTF-8", "UTF-8");
            }
        }
    }
}
