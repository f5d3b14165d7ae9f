package com.bridenia.oxygen.models.collection

import android.os.Parcelable
import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All fields default to null; id is a nullable Int, so a missing id stays distinct from zero.
 */
@Parcelize
data class MetaDataType(
        @a_2
        @SerializedName("id")
        var id: Int? = null,
        @a_2
        @SerializedName("name")
        var name: String? = null,
        @a_2
        @SerializedName("key")
        var key: String? = null

):Parcelable
