package session

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.bridenia.qtauth.models.Member
import com.bridenia.qtauth.models.MemberResponseModel
import com.google.gson.Gson

/**
 * The signed-in session, kept in SharedPreferences so it survives a restart: the member returned
 * at login, the session token from the login's qt-auth cookie (sent to the auth API as
 * X-QT-AUTH), the integration token (a JWT) that the comments and bookmarks platform takes, and
 * the terms and privacy page URLs. init must run first, from the Application.
 */
class SessionManager {

    companion object {
        @JvmField
        val INSTANCE: Companion = this

        @JvmField
        val instance: Companion = this

        private const val PREFS_NAME = "session_manager"
        private const val KEY_MEMBER_RESPONSE = "member_response"
        private const val KEY_AUTH_TOKEN = "qt_auth_token"
        private const val KEY_INTEGRATION_TOKEN = "integration_token"
        private const val KEY_TERMS_URL = "terms_of_service_url"
        private const val KEY_PRIVACY_URL = "privacy_policy_url"

        private val gson = Gson()
        private var application: Application? = null
        private var prefs: SharedPreferences? = null

        /**
         * The member response in use: every reader gets the same object, so a change made to it in
         * place is seen by all.
         */
        private var memberResponse: MemberResponseModel? = null

        fun init(context: Context) {
            application = context.applicationContext as Application
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            memberResponse = null
        }

        fun getApplication(): Application? = application

        /** Stores the login result and its session token; the member counts as signed in from here. */
        fun saveLogin(response: MemberResponseModel, authToken: String?) {
            memberResponse = response
            prefs?.edit()
                ?.putString(KEY_MEMBER_RESPONSE, gson.toJson(response))
                ?.putString(KEY_AUTH_TOKEN, authToken)
                ?.apply()
        }

        fun saveMemberResponse(response: MemberResponseModel) {
            memberResponse = response
            prefs?.edit()?.putString(KEY_MEMBER_RESPONSE, gson.toJson(response))?.apply()
        }

        fun saveIntegrationToken(token: String?) {
            prefs?.edit()?.putString(KEY_INTEGRATION_TOKEN, token)?.apply()
        }

        fun getMemberResponse(): MemberResponseModel? {
            memberResponse?.let { return it }
            val json = prefs?.getString(KEY_MEMBER_RESPONSE, null) ?: return null
            memberResponse = gson.fromJson(json, MemberResponseModel::class.java)
            return memberResponse
        }

        fun currentMember(): MemberResponseModel? = getMemberResponse()

        /** The signed-in member (the login's member, else its user), null when signed out. */
        val member: Member?
            get() = if (isLoggedIn()) getMemberResponse()?.let { it.member ?: it.user } else null

        fun isLoggedIn(): Boolean = !getAuthToken().isNullOrEmpty()

        /** The session token from the login cookie, sent to the auth API as X-QT-AUTH. */
        fun getAuthToken(): String? = prefs?.getString(KEY_AUTH_TOKEN, null)

        /** The session token that is exchanged for an integration token. */
        fun getJwt(): String? = getAuthToken()

        /** The session token the profile calls send as X-QT-AUTH. */
        fun getUserId(): String? = getAuthToken()

        /** The integration token for the comments and bookmarks platform. */
        fun getToken(): String? = prefs?.getString(KEY_INTEGRATION_TOKEN, null)

        fun getAccessToken(): String? = getToken()

        fun getSessionId(): String? = getToken()

        fun setTC(url: String) {
            prefs?.edit()?.putString(KEY_TERMS_URL, url.trim())?.apply()
        }

        fun setPP(url: String) {
            prefs?.edit()?.putString(KEY_PRIVACY_URL, url.trim())?.apply()
        }

        fun getTermsOfServiceUrl(): String? = prefs?.getString(KEY_TERMS_URL, null)

        fun getPrivacyPolicyUrl(): String? = prefs?.getString(KEY_PRIVACY_URL, null)

        /** The last member registration error, logged by the profile screen. */
        var memberRegError: String? = null

        /** Ends the session: the member, the session token and the integration token are dropped. */
        fun logout() {
            memberResponse = null
            prefs?.edit()
                ?.remove(KEY_MEMBER_RESPONSE)
                ?.remove(KEY_AUTH_TOKEN)
                ?.remove(KEY_INTEGRATION_TOKEN)
                ?.apply()
        }
    }
}
