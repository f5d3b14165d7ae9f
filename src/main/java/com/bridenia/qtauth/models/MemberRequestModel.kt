package com.bridenia.qtauth.models

import com.google.gson.annotations.SerializedName

/**
 * Body of the auth API's member requests: the credentials of a login, the email of a password
 * reset with the page the reset link leads back to, the member of a verification email, or the
 * name, email and password of a sign-up. Null fields are left out of the JSON.
 */
data class MemberRequestModel @JvmOverloads constructor(
    @SerializedName("username") var username: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("login") var login: String? = null,
    @SerializedName("otp") var otp: String? = null,
    @SerializedName("member") var member: MemberData? = null,
    @SerializedName("redirect-url") var redirectUrl: String? = null,
    @SerializedName("name") var name: String? = null
)
