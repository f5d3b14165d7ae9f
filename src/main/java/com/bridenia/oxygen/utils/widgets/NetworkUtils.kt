/*
 * Reports whether the device's active network is connected or connecting, using the
 * ConnectivityManager's active network info and treating any exception as not connected.
 */
package com.bridenia.oxygen.utils.widgets

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    val tag: String = NetworkUtils::class.java.simpleName

    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo

            // A null activeNetworkInfo means there is no default network, so this counts as
            // offline.
            if (info == null || !info.isConnectedOrConnecting) {
                return false
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
