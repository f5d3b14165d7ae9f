/*
 * Describes a metadata type by numeric id, name and key from JSON, each nullable so absent keys
 * stay null.
 */
package com.bridenia.oxygen.models.collection

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor.
 */
@Parcelize
data class MetaDataType(
        @Expose
        @SerializedName("id")
        var id: Int? = null,
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("key")
        var key: String? = null

):Parcelable
