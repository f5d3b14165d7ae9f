/*
 * Shows a native display ad inside a card in a list. Creating the holder shows a progress bar,
 * sizes the card to three quarters of the screen width and, one second later, starts an ad request
 * through the item view's message queue. When an ad arrives, populateAdView hides the progress
 * bar, registers the asset views with the NativeAdView and fills them. bind runs independently of
 * loading: it resizes the card to the caller's ratio and recolours it for the light or dark theme.
 * The request is made once per holder, so a recycled holder keeps whatever ad it has already
 * loaded.
 */
package app.holders

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.isMainThread

import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class NativeAdViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
    private val rootView = mView
    private val cardContainer = mView.findViewById<CardView>(R.id.native_ad2_container)
    private var nativeAdView: NativeAdView = mView.findViewById(R.id.native_adview_root)

    private val iconView: SimpleDraweeView = nativeAdView.findViewById(R.id.native_ad_view_iv_icon)
    private val headlineView: TextView = nativeAdView.findViewById(R.id.native_ad_view_tv_title)
    private val bodyView: TextView = nativeAdView.findViewById(R.id.native_ad_view_tv_body)
    private val advertiserView: TextView = nativeAdView.findViewById(R.id.native_ad_view_tv_advertiser)
    private val callToActionView: TextView = nativeAdView.findViewById(R.id.native_ad_view_tv_call_to_action)
    /**
     * Found from the holder's root view, not from nativeAdView like the other asset views.
     */
    private val adChoicesView: AdChoicesView = mView.findViewById(R.id.native_ad_view_AdChoiceView)

    private val progressBar: LinearLayout = mView.findViewById(R.id.native_ad_view_holder_ll_progressbar)

    init {
        progressBar.visibility = View.VISIBLE
        // Gives the card a default width until bind supplies the real ratio.
        applyWidthRatio(0.75)
        // The ad request is started one second after the holder is created
        itemView.postDelayed({
            logdExt("Thread Id :" + isMainThread)
            loadAd2()
        }, TimeUnit.SECONDS.toMillis(1))
    }

    private fun applyWidthRatio(ratio: Double) {
        // A ratio of 1.0 stretches the card to the parent's width
        if (ratio == 1.0) {
            cardContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            cardContainer?.requestLayout()
            // At full width the body shows one to two lines, while narrower cards below are forced
            // to exactly two.
            bodyView.minLines = 1
            bodyView.maxLines = 2
            return
        }
        // Width is the screen width times the ratio, rounded. For example, 400 × 0.75 gives
        // 300, assigned straight to layoutParams.width.
        val dpWidth = AppUtils.getScreenWidth(itemView.context).times(ratio).roundToInt()
        cardContainer?.layoutParams?.width = dpWidth
        cardContainer?.requestLayout()
        bodyView.setLines(2)
    }

    private fun loadAd2() {
        // The ad unit id comes from a string resource. Each native ad that loads is passed to
        // populateAdView together with this holder's NativeAdView.
        val adLoader = AdLoader.Builder(rootView.context, itemView.context.getString(R.string.full_screen_dfp_ad_300x600) ).forNativeAd{

            populateAdView(it, nativeAdView)

        }.withAdListener(NativeAdListener()).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        val adRequest =  AdManagerAdRequest.Builder().build()

        adLoader.loadAd(adRequest)
    }

    private fun populateAdView(nativeAd: NativeAd, adView: NativeAdView) {
        progressBar.visibility = View.GONE

        // The icon SimpleDraweeView is registered as the ad's main image view, and later it
        // receives the first ad image.
        adView.imageView = iconView
        adView.headlineView = headlineView
        adView.bodyView = bodyView
        adView.advertiserView = advertiserView
        adView.callToActionView = callToActionView
        adView.adChoicesView = adChoicesView



        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.advertiserView as TextView).text = nativeAd.advertiser
        (adView.callToActionView as TextView).text = nativeAd.callToAction
        // Only the first AdChoices image is used, as the background of the AdChoices view. A
        // missing or empty list leaves that view untouched.
        val adChoicesImages = nativeAd.adChoicesInfo?.images
        if (adChoicesImages != null && adChoicesImages.isNotEmpty()) {
            if (adChoicesImages[0]?.drawable != null) {
                (adView.adChoicesView as AdChoicesView).background = adChoicesImages[0].drawable
            }
        }
        // The advertiser icon is shown as a small 20x20 drawable at the end of the advertiser text
        if (nativeAd.icon?.drawable != null) {
            // The cast expects the icon drawable to be a BitmapDrawable. It is scaled to 20 by 20
            // pixels with filtering before use.
            val drawableBitmap = (nativeAd.icon?.drawable as BitmapDrawable).bitmap
            val drawable = BitmapDrawable(adView.resources, Bitmap.createScaledBitmap(drawableBitmap, 20, 20, true))
            (adView.advertiserView as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        // setNativeAd is called only when the ad carries at least one image. With no images, the
        // text views are filled but the ad is not attached to the view.
        if (nativeAd.images.isNotEmpty()) {
            val image = nativeAd.images[0]
            if (image.drawable != null) {
                (adView.imageView as ImageView).setImageDrawable(image.drawable)
            }
            adView.setNativeAd(nativeAd)
        }
    }

    private fun applyDarkTheme() {
        // The card and the ad view share one background colour. The headline takes the primary
        // text colour and the other texts take the secondary one.
        cardContainer.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dark_theme_background_color))
        nativeAdView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dark_theme_background_color))
        headlineView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_theme_primary_text_color))
        bodyView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_theme_secondary_text_color))
        advertiserView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_theme_secondary_text_color))
        callToActionView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_theme_secondary_text_color))
    }

    private fun applyLightTheme() {
        // Mirrors applyDarkTheme using the light palette resources.
        cardContainer.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_theme_background_color))
        nativeAdView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_theme_background_color))
        headlineView.setTextColor(ContextCompat.getColor(itemView.context, R.color.light_theme_primary_text_color))
        bodyView.setTextColor(ContextCompat.getColor(itemView.context, R.color.light_theme_secondary_text_color))
        advertiserView.setTextColor(ContextCompat.getColor(itemView.context, R.color.light_theme_secondary_text_color))
        callToActionView.setTextColor(ContextCompat.getColor(itemView.context, R.color.light_theme_secondary_text_color))
    }

    /**
     * Overrides no callbacks, so a failed load triggers nothing here and the progress bar stays
     * visible.
     */
    class NativeAdListener: AdListener() {}

    fun bind(widthRatio: Double, associatedMetadata: AssociatedMetadata?) {
        // Replaces the 0.75 width set in init. This can happen before or after the delayed ad load
        // completes.
        applyWidthRatio(widthRatio)
        // associatedMetadata and its isLightTheme must be non-null, or the !! throws.
        if (associatedMetadata?.isLightTheme!!) {
            applyLightTheme()
        } else {
            applyDarkTheme()
        }
    }

}
