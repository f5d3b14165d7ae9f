/*
 * Holds a Gson-parsed upload-signing reply: signature, policy, key, acl, content type, access key
 * id, action and success status. Fields missing from the JSON keep their empty-string defaults.
 */
package com.bridenia.qtauth.models

import com.google.gson.annotations.SerializedName

data class SignImageResponse(
    @SerializedName("signature") val signature: String = "",
    @SerializedName("success_action_status") val successActionStatus: String = "",
    @SerializedName("action") val action: String = "",
    @SerializedName("AWSAccessKeyId") val aWSAccessKeyId: String = "",
    @SerializedName("acl") val acl: String = "",
    @SerializedName("key") val key: String = "",
    @SerializedName("Content-Type") val contentType: String = "",
    @SerializedName("policy") val policy: String = ""
)
