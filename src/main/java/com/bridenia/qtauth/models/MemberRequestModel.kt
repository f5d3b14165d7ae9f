package com.bridenia.qtauth.models

import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.DefaultConstructorMarker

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
) {
    /**
     * The Java callers' form (ForgotPasswordFragment, ChangePasswordFragment): twenty positions, of
     * which [2] is the email, [9] the member and [19] the redirect URL, the others left null, then
     * the mask of the positions left to their default. Every default is null, so the values stand.
     */
    constructor(
        p0: Any?, p1: Any?, email: String?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?,
        member: MemberData?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, p15: Any?, p16: Any?,
        p17: Any?, p18: Any?, redirectUrl: String?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(email = email, member = member, redirectUrl = redirectUrl)
}
