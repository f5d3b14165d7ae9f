package com.bridenia.prothomalo.main.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebBinding

/**
 * Shows one web page, passed to start(), full screen with a loading indicator until it has loaded.
 * Links inside the page stay in this screen.
 */
class WebViewActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressIndicator.hide()
            }
        }
        binding.progressIndicator.show()
        binding.webView.loadUrl(intent.getStringExtra("EXTRA_URL") ?: "")
    }
}
