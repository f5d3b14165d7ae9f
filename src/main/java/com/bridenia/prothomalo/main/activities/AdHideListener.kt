package com.bridenia.prothomalo.main.activities

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.ads.AdListener

// Hides the close button once the ad has loaded
class AdHideListener(private val button: AppCompatButton) :
    AdListener() {
    /**
     * This runs after each successful ad load; failed loads leave the button unchanged.
     */
    override fun onAdLoaded() {
        button.visibility = View.GONE
    }

    override fun onAdOpened() {}
    override fun onAdClosed() {}
}
