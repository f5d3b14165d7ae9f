package com.bridenia.oxygen.models.author

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Author(
    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("bio")
    var bio: String? = null,

    @SerializedName("avatar-s3-key")
    var avatarS3Key: String? = null,

    @SerializedName("avatar-url")
    var avatarUrl: String? = null,

    @SerializedName("metadata")
    var metadata: AuthorMetadata? = null
) : Parcelable

/**
 * publicAuthor is "yes" when the author's name links to the profile and "bio" when the bio is shown.
 */
@Parcelize
data class AuthorMetadata(
    @SerializedName("public-author")
    var publicAuthor: String? = null
) : Parcelable
