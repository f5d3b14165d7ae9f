// Plain stand-in for the Android-AdvancedWebView library's AdvancedWebView: the app calls only WebView's own members on it, so it is a plain WebView usable from layouts.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
