package com.bridenia.oxygen.models.latest.config

import com.google.gson.annotations.SerializedName

/**
 * The publisher's mobile config: the image CDN, the names shown in the app and the addresses of
 * its static pages (terms, privacy policy, about, contact, ...).
 */
data class ConfigModel(
    @SerializedName("cdn-name")
    var cdnName: String? = null,

    @SerializedName("copyright")
    var copyright: String? = null,

    @SerializedName("publisher-name")
    var publisherName: String? = null,

    @SerializedName("shrubbery-host")
    var shrubberyHost: String? = null,

    @SerializedName("static-page-urls")
    var staticPageUrls: List<String>? = null
)
