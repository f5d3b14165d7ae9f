/*
 * Holds top-level helpers for Kotlin and Java callers, with JvmName fixing the Java class name to
 * CommonUtilsKt. They turn feed items into share-image data, build RecyclerView layout managers
 * and inflate rows, convert units and times, check connectivity and the current thread,
 * Base64-encode text, place icons and show toasts. trackAnalytics routes into AnalyticsConfig,
 * choosing a tracking method from an AnalyticsEventType. None of the helpers keep state of their
 * own; each works only on its arguments and Android system services.
 */
@file:JvmName("CommonUtilsKt")

package com.bridenia.prothomalo.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder
import com.bridenia.prothomalo.utils.widgets.ShareImageData
import java.io.UnsupportedEncodingException

/**
 * Prefers imageS3Key with the alternative home hero metadata when alternative is present and that
 * key is non-empty. Otherwise it falls back to heroImageS3Key and its metadata, and it returns
 * null when neither key is set. The chosen key also goes into caption, and the loader's result for
 * that key is stored in isEnabled.
 */
fun ChildItem.toWidgetItem(loader: ImageUrlBuilder): ShareImageData? {
    val shareImageData = ShareImageData()
    if (alternative != null && !TextUtils.isEmpty(imageS3Key)) {
        shareImageData.caption = imageS3Key
        shareImageData.imageMetaData =
            alternative?.home?.default?.heroImage?.heroImageMetadata
        shareImageData.isEnabled = loader.buildUrl(this.imageS3Key!!)
    } else {
        if (!TextUtils.isEmpty(heroImageS3Key)) {
            shareImageData.caption = heroImageS3Key
            shareImageData.imageMetaData = heroImageMetadata
            shareImageData.isEnabled = loader.buildUrl(this.heroImageS3Key!!)
        } else {
            return null
        }
    }
    return shareImageData
}

fun RecyclerView.horizontalLayoutManager(): LinearLayoutManager =
    LinearLayoutManager(
        context,
        LinearLayoutManager.HORIZONTAL,
        false
    )

fun RecyclerView.verticalLayoutManager(): LinearLayoutManager =
    LinearLayoutManager(
        context,
        LinearLayoutManager.VERTICAL,
        false
    )

/**
 * Uses the system display density rather than an activity's, and truncates: 3 dp at density 1.5
 * gives 4.5, which is returned as 4.
 */
fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * The receiver is not used. Calendar.getInstance uses the default time zone, so the result is
 * local midnight of the given instant's day, whatever the variable name says. clear() resets all
 * fields before the time is set.
 */
fun <T : Any> T.toStartOfDayMillis(millis: Long): Long {
    val utcCalendar = java.util.Calendar.getInstance()
    utcCalendar.clear()
    utcCalendar.timeInMillis = millis
    utcCalendar[java.util.Calendar.HOUR_OF_DAY] = 0
    utcCalendar[java.util.Calendar.MINUTE] = 0
    utcCalendar[java.util.Calendar.SECOND] = 0
    utcCalendar[java.util.Calendar.MILLISECOND] = 0
    // Writes to standard output on every call.
    println("UTC Date :" + utcCalendar.time)
    return utcCalendar.timeInMillis
}

fun ViewGroup.inflate2(layoutId: Int): View {
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

fun Context.isNetworkAvailable(): Boolean {
    try {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when no network is active, which gives false; any exception
        // from the lookup also yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    } catch (ignored: Exception) {
    }
    return false
}

/**
 * NO_WRAP keeps the output on one line, so "hi" encodes to "aGk=". The empty string is returned
 * only if the catch runs.
 */
fun String.base64Encode(): String {
    try {
        val byteArray = this.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    return ""
}

val isMainThread: Boolean
    get() {
        val current = Thread.currentThread()
        // myLooper is null on threads without a Looper, so those threads report false. The
        // comparison is repeated for the return value after logging.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        logdExt("Current Thread :$current, Is Main Thread :$isMainThread")
        return Looper.myLooper() == Looper.getMainLooper()
    }

/**
 * Does nothing when context is null. selectedValue means something different for each type: the
 * screen id for SCREEN, the event label for EVENT and the URL for CAMPAIGN.
 */
fun trackAnalytics(
    context: Context?,
    isFrom: AnalyticsEventType,
    screenName: String,
    properties: Bundle?,
    selectedValue: String
) {
    context?.let {
        when (isFrom) {
            AnalyticsEventType.SCREEN -> {
                AnalyticsConfig.getInstance().trackScreenWithId(it, screenName, selectedValue)
            }
            AnalyticsEventType.EVENT -> {
                // An EVENT is sent only when properties holds an "action" string; otherwise the
                // call is dropped without any log.
                properties?.getString("action")?.let { action ->
                    AnalyticsConfig.getInstance()
                        .trackEvent(it, screenName, action, selectedValue)
                }
            }
            AnalyticsEventType.CAMPAIGN -> {
                AnalyticsConfig.getInstance().trackScreenView(it, screenName, selectedValue)
            }
            // These two types are accepted but send nothing.
            AnalyticsEventType.USER_ID -> {

            }
            AnalyticsEventType.USER_PROPERTIES -> {

            }
        }
    }
}

/**
 * setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so START maps to left
 * and END to right whatever the layout direction. Each branch sets one slot and nulls the other
 * three, which removes any icon set earlier on another edge.
 */
fun TextView.setCompoundDrawableAt(iconRes: Int, postion: ScrollEdge) {
    val drawable = ContextCompat.getDrawable(this.context, iconRes)
    when (postion) {
        ScrollEdge.TOP -> {
            this.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
        }
        ScrollEdge.START -> {
            this.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        }
        ScrollEdge.BOTTOM -> {
            this.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawable)
        }
        ScrollEdge.END -> {
            this.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        }
    }

}
fun Context.showLongToast(message:String){
    Toast.makeText(this,message, Toast.LENGTH_LONG).show()
}

fun Context.showShortToast(message:String){
    Toast.makeText(this,message, Toast.LENGTH_SHORT).show()
}
