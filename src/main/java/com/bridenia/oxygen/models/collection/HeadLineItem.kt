/*
 * Wraps an optional list of headline strings from the JSON "headline" key, parcelable for Android.
 */
package com.bridenia.oxygen.models.collection

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * With its null default, an absent key leaves headline null.
 */
@Parcelize
data class HeadLineItem(
        @Expose
        @SerializedName("headline")
        var headline: List<String>? = null
):Parcelable
