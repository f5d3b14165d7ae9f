package com.bridenia.qtauth.models

import com.google.gson.annotations.SerializedName

/**
 * The sign-in configuration (from the auth_config_json resource or remote config): the names of
 * the sign-in providers whose buttons the login screen shows.
 */
data class AuthConfigModel(
    @SerializedName("auth_providers") var authProviders: List<String>? = null
)
