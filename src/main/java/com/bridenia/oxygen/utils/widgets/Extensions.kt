/*
 * Debug and error logging under one tag.
 */
package com.bridenia.oxygen.utils.widgets

import android.util.Log

private const val LOG_TAG = "Oxygen"

fun logdExt(message: String) {
    Log.d(LOG_TAG, message)
}

fun logeExt(message: String) {
    Log.e(LOG_TAG, message)
}

/**
 * Renamed to avoid clashing with logdExt(String) on the JVM.
 */
@JvmName("logdExtOf")
fun String.logdExt() {
    logdExt(this)
}
