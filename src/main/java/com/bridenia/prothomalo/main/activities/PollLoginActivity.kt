/*
 * Opens the poll service's Facebook login in a WebView and, when the browser finishes loading the
 * service's me page, saves a login flag and that page's cookies, broadcasts success inside the app
 * and closes. onCreate clears the WebView's cache, history and cookies and installs the progress
 * and navigation clients. setupCookies then turns cookies kept in default shared preferences into
 * a Cookie header for the first load.
 */
package com.bridenia.prothomalo.main.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prothomalo.english.R
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.CookiePreferencesKeys
import window.WindowHelper

class PollLoginActivity : AppCompatActivity() {

    private var webView: WebView? = null
    var preferences: SharedPreferences? = null
        private set
    private val requestHeaders = HashMap<String, String>()

    /**
     * Read from resources on each access; callers append paths directly, so login/facebook and me
     * are joined to it without adding a slash.
     */
    val baseUrl get() = getString(R.string.poll_api_url)
    private fun setupCookies() {
        // Every stored cookie is joined under the single "Cookie" key, separated by "; ", so all
        // of them are sent in one header.
        val cookies = preferences?.getStringSet(CookiePreferencesKeys.getCookiePreferencesKey(), HashSet()) as HashSet<String>

        for (cookie in cookies) {
            // For example, stored cookies a=1 and b=2 give the header value a=1; b=2, in the set's
            // iteration order.
            requestHeaders.put("Cookie", requestHeaders["Cookie"]?.let { "$it; $cookie" } ?: cookie)
            logdExt("OkHttp Adding Header: Cookie")
        }

        // Lets the WebView store cookies, third-party ones included; webView must already be
        // assigned, which is why onCreate calls this after findViewById.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    /**
     * Removes every WebView cookie and flushes the store, so the login page opens without an
     * earlier WebView session.
     */
    fun clearCookies(context: Context) {
        CookieManager.getInstance().also {
            it.removeAllCookies(null)
        }.flush()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before any content is set, so this comes first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)

        WindowHelper.setDecorFitsSystemWindows(window, false)
        WindowHelper.enableEdgeToEdge(window)

        setContentView(R.layout.activity_poll_login)
        preferences = PreferenceManager.getDefaultSharedPreferences(this@PollLoginActivity)
        supportActionBar
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView = findViewById(R.id.webView)
        webView?.clearCache(true)
        webView?.clearHistory()
        clearCookies(this)

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                title = "Loading..."
                // WebView progress runs from 0 to 100 while the window progress bar expects 0 to
                // 10000, so 50 becomes 5000; the title reads Loading... until 100, then shows the
                // page title.
                setProgress(progress * 100)
                if (progress == 100) {
                    title = view.title
                }
            }
        }

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setSupportZoom(false)
        webView?.settings?.setSaveFormData(false)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                logdExt("Loaded Url = $url")
                // Both spellings are accepted, so the match works whether or not the base URL
                // resource ends in a slash; reaching this page counts as a finished login.
                if (url == baseUrl + "/me#_=_" || url == baseUrl + "me#_=_") {
                    logdExt("Login Complete")
                    val cookieString = CookieManager.getInstance().getCookie(url)
                    logdExt("All the cookies in a string: [hidden]")

                    AppUtils.putPreference(this@PollLoginActivity, AppPrefs.getPollLoginKey(), "true")

                    // The login flag and cookie are saved before the broadcast, so receivers can
                    // read them as soon as they are notified.
                    preferences?.edit()?.putString(CookiePreferencesKeys.getLoggedInCookiePreferencesKey(), cookieString)?.apply()

                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(AppPrefs.getPollSuccessLoginKey()))

                    finish()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                logdExt("Loading Url = $url")
                view.loadUrl(url)
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                return true
            }
        }

        setupCookies()
        webView?.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // The header map is passed only when at least one stored cookie was found.
        if (!requestHeaders.isEmpty()) {
            webView?.loadUrl(baseUrl + "login/facebook", requestHeaders)
        } else {
            webView?.loadUrl(baseUrl + "login/facebook")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
