package app.story.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;

import java.util.Objects;

import viewholder.StoryElementViewHolder;

/**
 * Plays a media, audio or video element by loading its embed URL into a WebView. Binding the same
 * element again does not reload it.
 */
public final class MediaViewHolder extends StoryElementViewHolder {
    private final WebView webView;
    private String boundElementId;

    public MediaViewHolder(View itemView) {
        super(itemView);
        webView = (WebView) itemView.findViewById(R.id.story_web_element_holder_webview);
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
        }
    }

    @Override
    public final void bind(StoryElement element) {
        if (webView == null || Objects.equals(boundElementId, element.id())) {
            return;
        }
        boundElementId = element.id();
        String embedUrl = element.embedUrl();
        if (!TextUtils.isEmpty(embedUrl)) {
            webView.loadUrl(embedUrl);
        }
    }
}
