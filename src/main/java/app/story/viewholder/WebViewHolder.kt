/*
 * Shows a comment widget page inside a WebView row of a list. Network availability is checked once
 * at construction. When the network is available, the WebView settings are configured and the
 * comment view becomes the trigger; otherwise the whole item is hidden. Tapping the comment view
 * posts setupWebView, which installs a client that switches between the spinner and the page and
 * then loads the widget URL. That URL carries the story URL in encoded form and the session JWT,
 * and the request is sent with a Referer header.
 */
package app.story.viewholder

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import strings.StringUtils
import app.auth2.MainThreadScheduler as TaskRunner
import com.prothomalo.english.R
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.MainApplication
import com.bridenia.prothomalo.utils.isNetworkAvailable
import com.bridenia.qtauth.activities.LoginActivity
import com.wang.avi.AVLoadingIndicatorView
import session.SessionManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

class WebViewHolder(itemView: View
                    , private val pageUrl: String?
                    , private val eMobileDisplay: Boolean) : RecyclerView.ViewHolder(itemView) {

    private val tag = WebViewHolder::class.java.getSimpleName()
    /**
     * This user agent is applied through the settings to every request the WebView makes.
     */
    private val userAgent = "Mozilla/5.0 Google"
    val resources: Resources

    private var containerLayout: LinearLayout? = null
    var commentView: TextView? = null
        private set
    var webView: WebView? = null
        private set
    var progressBar: AVLoadingIndicatorView? = null
        private set


    init {
        this.resources = itemView.resources
        this.containerLayout = itemView.findViewById(R.id.widget_template_item_ll_main_container)
        this.commentView = itemView.findViewById(R.id.webview_layout_tv_comment)
        this.webView = itemView.findViewById(R.id.widget_template_item_wv_view)
        this.progressBar = itemView.findViewById(R.id.widget_template_item_pb_progress_bar)

        // A holder created while offline stays hidden even if the network returns later, since the
        // check is not repeated.
        if (MainApplication.instance.isNetworkAvailable()) {
            itemView.visibility = View.VISIBLE
            webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            configureSettings(webView)

            // Nothing is loaded until the comment view is tapped.
            commentView?.setOnClickListener { view -> onCommentClick(this, view) }
        } else {
            //If there is no network the viewholder will not be shown
            itemView.visibility = View.GONE
        }
    }

    fun refresh() {
    }

    private fun setupWebView() {
        // The client is installed before loadMeUrl so that the first load's start and finish
        // callbacks are caught. Each tap installs a new client and reloads.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // the JWT query parameter is kept out of the log
                logdExt("onPageFinished and the new url is == " + url.substringBefore("&jwt="))
                commentView?.visibility = View.GONE
                progressBar?.visibility = View.GONE
                webView?.visibility = View.VISIBLE
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // the JWT query parameter is kept out of the log
                logdExt("onPageStarted and the new url is == " + url.substringBefore("&jwt="))

                // A widget URL containing "&action=login" opens the login screen for request code
                // 500, and the result goes to the hosting Activity. The cast throws if the item's
                // context is not an Activity.
                if ((StringUtils.startsWith(url, resources.getString(R.string.metype_url)))
                        && StringUtils.contains(url, "&action=login")) {
                    (itemView.context as Activity).startActivityForResult(Intent(itemView.context, LoginActivity::class.java), 500)
                }

                // While a page loads, only the spinner is visible, and onPageFinished reverses
                // this.
                commentView?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
                webView?.visibility = View.GONE
            }
        }

        loadMeUrl(webView)
    }

    private fun configureSettings(view: WebView?) {
        view?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        view?.settings?.javaScriptEnabled = true
        view?.settings?.loadWithOverviewMode = true
        view?.settings?.useWideViewPort = true
        view?.settings?.userAgentString = userAgent
        view?.settings?.domStorageEnabled = true
        // The last assignment wins, so the cache mode in effect is LOAD_NO_CACHE.
        view?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
    }

    private fun loadMeUrl(view: WebView?) {
        try {
            val source = pageUrl
            if (source != null) {
                // The page URL is URL-encoded (for example "a b" becomes "a+b"), converted to
                // UTF-8 bytes and Base64-encoded without line wrapping. It is then URL-encoded
                // again because Base64 output can contain '+', '/' and '='.
                val encoded = URLEncoder.encode(source, "UTF-8")
                val bytes = encoded.toByteArray(Charset.forName("UTF-8"))

                val data = URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8")
                // The JWT is appended as is, without encoding.
                val jwt = SessionManager.getJwt()
                val meTypeURL = resources.getString(R.string.metype_url) +
                        "iframe?account_id=" +
                        "${resources.getString(R.string.metype_account_id)}" +
                        "&primary_color=IzMzMw==&bg_color=I2Y0ZjRmNA==&font_color=IzMzMw==" +
                        "&windowHeight=731&screenWidth=411" +
                        "&mobile=true" +
                        "&jwt=" + jwt + "&page_url=" + data
                // the JWT and what follows it are kept out of the log
                logdExt("meTypeURL is == " + meTypeURL.substringBefore("&jwt="))
                // The Referer header is taken from the base_url resource and sent only with this
                // initial load.
                val extraHeaders = HashMap<String, String>()
                extraHeaders.put("Referer", resources.getString(R.string.base_url))
                view?.loadUrl(meTypeURL, extraHeaders)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            logdExt("error from openURL == " + e)
            return
        }

    }

    companion object {
        private fun onCommentClick(holder: WebViewHolder, view: View) {
            // The load is posted rather than started inside the click callback.
            TaskRunner.post({
                holder.setupWebView()
            })
        }
    }
}
