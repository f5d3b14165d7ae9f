package com.bridenia.oxygen

/**
 * Server addresses the app talks to, set at start from the string resources (MainApplication)
 * and from the publisher config (SplashActivity).
 */
class OxygenConstants {

    companion object {
        /** Content and auth API base; null until initBaseUrl runs. */
        var BASE_URL: String? = null
            private set

        /** Comments platform base (bookmarks, most-commented, comments). */
        var METYPE_URL: String? = null
            private set

        /** Poll host, ending in "/". */
        var POLLTYPE_HOST_URL: String? = null
            private set

        fun initBaseUrl(url: String) {
            BASE_URL = url
        }

        fun initMetypeUrl(url: String) {
            METYPE_URL = url
        }

        fun initPolltypeUrl(url: String) {
            POLLTYPE_HOST_URL = url
        }

        /**
         * The comments platform base for Retrofit (ending in "/"); with asOrigin true, the same
         * address without the trailing "/", as sent in the Origin header.
         */
        fun getMetypeBaseURL(asOrigin: Boolean = false): String {
            val url = METYPE_URL ?: ""
            return if (asOrigin) url.trimEnd('/') else url
        }
    }
}
