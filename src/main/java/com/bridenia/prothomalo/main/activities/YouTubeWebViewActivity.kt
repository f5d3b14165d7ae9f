package com.bridenia.prothomalo.main.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebYoutubeBinding
import com.bridenia.prothomalo.utils.FullscreenChromeClient

/**
 * Plays a YouTube video in a web page: the video's URL, passed to start(), loads full screen, and
 * the player's own full-screen button moves the video into fullscreenContainer.
 */
class YouTubeWebViewActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, YouTubeWebViewActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebYoutubeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.webView.settings.javaScriptEnabled = true
        // Created after setContentView: it looks up fullscreenContainer in this activity.
        binding.webView.webChromeClient = FullscreenChromeClient(this)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressIndicator.hide()
            }
        }
        binding.progressIndicator.show()
        binding.webView.loadUrl(intent.getStringExtra("EXTRA_URL") ?: "")
    }
}
