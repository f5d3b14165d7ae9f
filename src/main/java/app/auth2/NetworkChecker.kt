package app.auth2

import android.content.Context
import com.bridenia.oxygen.utils.widgets.NetworkUtils

/** The auth screens' network check: NetworkUtils.isConnected under the names they call. */
object NetworkChecker {
    @JvmField val instance: NetworkChecker = this

    fun isConnected(context: Context) = NetworkUtils.isConnected(context)

    fun isNetworkConnected(context: Context) = NetworkUtils.isConnected(context)
}
