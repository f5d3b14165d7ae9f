/*
 * Request body naming the uploaded image's temporary S3 key and a name.
 */
package com.bridenia.qtauth.models

import com.google.gson.annotations.SerializedName

data class UpdateProfileImageRequest(
    @SerializedName("temp-s3-key") val tempSKey: String = "",
    @SerializedName("name") val name: String = ""
)
