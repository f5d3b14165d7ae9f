/*
 * Runs the member authentication flows. Each public entry point builds a request and hands it to
 * the shared MobileAuthServiceLocator. The returned RxJava Single runs on the io scheduler and is
 * observed on the main thread, and the outcome goes out through notifySuccess or notifyFailure
 * tagged with an AuthAction. Password and social login read the qt-auth cookie, start
 * fetchIntegrationToken with it and may save the session through SessionManager. Profile image
 * upload is a four-step chain: get signed form fields, post the file with them, send the new key
 * to the server, then fetch the profile and store it.
 */
package app.auth3

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.MobileAuthServiceLocator
import app.auth2.AppUtils
import app.auth2.AuthSettings
import auth.AuthAction
import session.SessionManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bridenia.qtauth.models.Member
import com.bridenia.qtauth.models.MemberAuthToken
import com.bridenia.qtauth.models.MemberData
import com.bridenia.qtauth.models.MemberRequestModel
import com.bridenia.qtauth.models.MemberResponseModel
import com.bridenia.qtauth.models.SignImageResponse
import com.bridenia.qtauth.models.UpdateProfileImageRequest
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * Silences the lint warning about ignored subscribe results for the whole class; most
 * subscriptions below are added to the composite disposable instead. The no-argument constructor
 * from JvmOverloads takes the Application from SessionManager.getApplication(), and the !! throws
 * if that is null when the ViewModel is built.
 */
@SuppressLint("CheckResult")
class AuthViewModel @JvmOverloads constructor(application: Application = SessionManager.getApplication()!!) :
    BaseAuthViewModel(application) {


    class ViewModelFactory() : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds AuthViewModel through the no-argument constructor,
         * so the Application always comes from SessionManager.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AuthViewModel() as T
        }
    }

    // LoginBaseFragment's name for ViewModelFactory.
    class Factory : ViewModelProvider.Factory by ViewModelFactory()

    /**
     * Taken once per ViewModel from the locator's shared instance; every network call below goes
     * through it, and each !! on its result assumes the returned Single is non-null.
     */
    private val authRepository: MobileAuthServiceLocator = MobileAuthServiceLocator.instance

    /**
     * Only logs, so a failure of the verification mail started in chainMemberRegistration never
     * reaches observers.
     */
    private fun onVerifyEmailFailed(it: Throwable) {
        it.printStackTrace()
        AppUtils.logCaller("Verify email fail")
    }

    private fun onRegistrationSuccess(it: MemberResponseModel) {
        Log.d("member reg =", it.toString())
        notifySuccess(AuthAction.REGISTRATION, it)
    }

    private fun onRegistrationError(it: Throwable) {
        Log.d("member reg err =", it.toString())
        notifyFailure(AuthAction.REGISTRATION, it)
    }

    /**
     * Reached from registerMember's updateMember call, yet reports under VERIFY_EMAIL rather than
     * REGISTRATION.
     */
    private fun onVerifyEmailResponse(it: MemberResponseModel) {
        Log.d("member reg =", it.toString())
        notifySuccess(AuthAction.VERIFY_EMAIL, it)
    }

    private fun onVerifyEmailRequestError(it: Throwable) {
        Log.d("member reg err =", it.toString())
        notifyFailure(AuthAction.VERIFY_EMAIL, it)
    }

    private fun onProfileEditSuccess(it: Response<*>) {
        notifySuccess(AuthAction.PROFILE_EDIT, it)
    }

    private fun onProfileEditError(it: Throwable) {
        notifyFailure(AuthAction.PROFILE_EDIT, it)
    }

    /**
     * Posts a bare Any() because updateProfileData's result is not passed on; PROFILE_EDIT
     * observers get either this or the Response from onProfileEditSuccess.
     */
    private fun notifyProfileEditDone() {
        notifySuccess(AuthAction.PROFILE_EDIT, Any())
    }

    private fun onProfileEditFailure(it: Throwable) {
        notifyFailure(AuthAction.PROFILE_EDIT, it)
    }

    /**
     * First flatMap step of uploadProfileImage: stores the signed response in the shared box so
     * the next step can read its key, then posts the image with the signed fields to it.action.
     */
    private fun requestSignedUpload(
        v: Ref.ObjectRef<SignImageResponse>,
        imagePath: String,
        it: SignImageResponse
    ): SingleSource<out Response<*>> {

        /*
        * I have preserves SignImageResponse, so it can be used latter
        * */
        v.element = it
        return authRepository.postForm(it.action, buildUploadParts(imagePath, it))!!
    }

    /**
     * Second step. The upload Response is not inspected; the key comes from the box filled by
     * requestSignedUpload, so this step must run after it. A null box value throws
     * NullPointerException, which ends the chain as an error. The name falls back to "" when no
     * member response is saved.
     */
    private fun buildProfileImageUpdate(
        v: Ref.ObjectRef<SignImageResponse>,
        s: String,
        it: Response<*>
    ): SingleSource<out Response<*>> {
        val imageResp: SignImageResponse? = v.element
        val body = UpdateProfileImageRequest(
            imageResp?.key!!,
            SessionManager.getMemberResponse()?.member?.name ?: ""
        )
        return authRepository.updateProfileImage(s, body)!!
    }

    /**
     * Third step: ignores the update response and fetches the profile with the same token; that
     * Response is what onUploadImageResponse receives.
     */
    private fun fetchProfileAfterUpload(s: String, it: Response<*>): SingleSource<out Response<*>> {
        return authRepository.fetchProfile(s)!!
    }

    /**
     * A non-2xx final response becomes an HttpException failure. Otherwise the body is cast to
     * MemberResponseModel and saved as the session's member response, and the Response itself is
     * posted under UPLOAD_IMAGE.
     */
    private fun onUploadImageResponse(it: Response<*>) {
        if (it.isSuccessful.not()) {
            notifyFailure(AuthAction.UPLOAD_IMAGE, HttpException(it))
            return
        }
        SessionManager.saveMemberResponse(it.body() as MemberResponseModel)
        notifySuccess(AuthAction.UPLOAD_IMAGE, it)
    }

    private fun onUploadImageError(it: Throwable) {
        notifyFailure(AuthAction.UPLOAD_IMAGE, it)
    }

    override fun registerMember(memberRequestModel: MemberRequestModel) {
        // retry(3) resubscribes up to three times on error, so updateMember runs at most four
        // times before onVerifyEmailRequestError sees the last error.
        val subscribe = authRepository.updateMember(memberRequestModel)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe(
                { this.onVerifyEmailResponse(it) },
                { this.onVerifyEmailRequestError(it) })
        getCompositeDisposable().add(subscribe)
    }

    override fun updateProfileImage(url: String?, memberId: String?) {

        // memberId!! throws at once when null, before any request; the id is sent in the body's
        // name field.
        val body = UpdateProfileImageRequest(name = memberId!!);
        val subscribe = authRepository.updateProfileImage(url, body)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ this.onProfileEditSuccess(it) }, { this.onProfileEditError(it) })
        getCompositeDisposable().add(subscribe)
    }

    override fun updateProfile(xQtTokenAuth: String?, it: Member?) {
        // No retry here, unlike the other profile calls, so a single failure goes straight to
        // onProfileEditFailure.
        val d = authRepository.updateProfileData(xQtTokenAuth, it)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifyProfileEditDone() }, { onProfileEditFailure(it) })
        getCompositeDisposable().add(d)
    }

    override fun uploadProfileImage(xQtTokenAuth: String, imagePath: String, mime: String) {
        val file = File(imagePath)
        // A fresh box per call carries the SignImageResponse from the first flatMap to the second,
        // so uploads started in parallel do not share it.
        val v = Ref.ObjectRef<SignImageResponse>()
        // retry comes after all three flatMaps, so a failure at any step resubscribes the whole
        // chain from requestUploadUrl, fetching new signed fields each time, up to three more
        // times.
        val s = authRepository.requestUploadUrl(file.name, mime)!!
            .flatMap {
                requestSignedUpload(v, imagePath, it)
            }.flatMap { buildProfileImageUpdate(v, xQtTokenAuth, it) }
            .flatMap { fetchProfileAfterUpload(xQtTokenAuth, it) }

            .subscribeOn(Schedulers.io())
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.onUploadImageResponse(it) },
                { this.onUploadImageError(it) },
            )
        getCompositeDisposable().add(s)
    }


    // LoginFragment's name for loginWithCredentials.
    fun loginWithEmail(memberRequestModel: MemberRequestModel) = loginWithCredentials(memberRequestModel)

    // LoginBaseFragment's name for loginWithSocialToken.
    fun loginWithToken(memberRequestModel: MemberAuthToken, authType: String) = loginWithSocialToken(memberRequestModel, authType)

    fun loginWithCredentials(memberRequestModel: MemberRequestModel) {

        // A null username or password is sent as an empty string, not left out.
        val body = mapOf(
            "username" to (memberRequestModel.username ?: ""),
            "password" to (memberRequestModel.password ?: "")
        )

        // retry(1) allows at most two sign-in attempts before onLoginError is called.
        var d = authRepository.observeSignIn(body)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(1)
            .subscribe({
                onLoginResponse(it)
            }, {
                onLoginError(it)
            })
        getCompositeDisposable().add(d)
    }

    override fun forgotPassword(memberRequestModel: MemberRequestModel) {

        // Mutates the caller's object: login and otp are cleared before it is sent to createMember
        // and stay cleared afterwards. The result is reported under FORGOT_PASSWORD.
        memberRequestModel.let {
            it.login = null
            it.otp = null
        }

        val subscribe: Disposable = authRepository.createMember(memberRequestModel)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ notifyForgotPasswordDone() }, { this.onForgotPasswordError(it) })

        getCompositeDisposable().add(subscribe)

    }

    override fun verifyEmail(memberRequestModel: MemberData) {

        // Sends the same saveMemberData request that chainMemberRegistration makes after sign-up,
        // but here the result reaches observers under VERIFY_EMAIL.
        val subscribe = authRepository.saveMemberData(memberRequestModel)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onVerifyEmailResult(it) }, { onVerifyEmailFailure(it) })

        getCompositeDisposable().add(subscribe)
    }

    // Asks for the activation mail of a member who is not yet verified: the same request as verifyEmail.
    fun registerMember(memberData: MemberData) = verifyEmail(memberData)

    private fun buildUploadParts(
        s: String, res: SignImageResponse
    ): MutableMap<String, RequestBody> {
        val file = File(s)
        // LinkedHashMap keeps insertion order, so the parts come out in the order set below, with
        // the file last.
        val map: MutableMap<String, RequestBody> = LinkedHashMap()
        val value: RequestBody = RequestBody.create(
            "text/plain".toMediaType(), res.aWSAccessKeyId
        )
        val value2: RequestBody = RequestBody.create(
            "text/plain".toMediaType(), res.contentType
        )
        val value4: RequestBody = RequestBody.create(
            "text/plain".toMediaType(), res.key
        )
        val value3: RequestBody = RequestBody.create(
            "text/plain".toMediaType(), res.signature
        )
        val value5: RequestBody = RequestBody.create(
            "text/plain".toMediaType(), res.policy
        )
        val value6: RequestBody = RequestBody.create(
            "text/plain".toMediaType(), res.successActionStatus
        )
        val value7: RequestBody = RequestBody.create(
            "text/plain".toMediaType(), res.acl
        )
        val imagePart: RequestBody = RequestBody.create("image/*".toMediaType(), file)

        map["key"] = value4
        map["Content-Type"] = value2
        map["policy"] = value5
        map["signature"] = value3
        map["AWSAccessKeyId"] = value
        map["success_action_status"] = value6
        map["acl"] = value7
        // For the path /sdcard/a.jpg the key is file"; filename="a.jpg. Placed inside a quoted
        // part name, this yields name="file"; filename="a.jpg", so the part carries a filename.
        map["file\"; filename=\"" + file.name] = imagePart
        return map
    }

    private fun onVerifyEmailResult(it: MemberResponseModel) {
        Log.d("member reg =", it.toString())
        notifySuccess(AuthAction.VERIFY_EMAIL, it)
    }

    @SuppressLint("CheckResult")
    override fun fetchIntegrationToken(
        xTokenAuth: String?, clientId: String?
    ) {

        // No subscribeOn here, so subscription happens on the caller's thread unless
        // requestToken's Single sets its own scheduler. Errors only reach logJwtError and are not
        // posted to observers.
        val d = authRepository.requestToken(
            xTokenAuth, clientId
        )!!.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.onIntegrationTokenResponse(it) },
                { this.logJwtError(it) })
        getCompositeDisposable().add(d)
    }

    private fun onIntegrationTokenResponse(it: Response<*>) {
        try {
            // OkHttp matches header names case-insensitively. When x-integration-token is absent
            // nothing is saved, and any exception while saving is printed and swallowed.
            it.headers().get("x-integration-token")?.let { token ->
                SessionManager.saveIntegrationToken(token)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    private fun onLoginResponse(it: Response<*>) {

        Log.d("member response", it.toString())
        Log.d("member response", "" + it.body().toString())
        Log.d("Raw response", it.raw().toString())
        // A non-2xx response fails LOGIN with an HttpException before any cookie or body handling.
        if (it.isSuccessful.not()) {
            notifyFailure(AuthAction.LOGIN, HttpException(it))
            return
        }

        // qt-auth session token taken from the set-cookie header
        val xqtauth = it.headers().values("set-cookie").firstOrNull { it.contains("qt-auth=") }
            ?.split(";")?.firstOrNull()
            ?.removePrefix("qt-auth=")
        // For a set-cookie of qt-auth=abc123; Path=/; HttpOnly, the split gives qt-auth=abc123 and
        // the prefix removal gives abc123. Only the first matching cookie is used, and the log
        // shows found or none, never the token.
        Log.d("Extracted qt-auth", if (xqtauth.isNullOrEmpty()) "none" else "found")

        if (!xqtauth.isNullOrEmpty()) {
            // The integration token request starts here on its own, so it still runs when the body
            // check below returns early.
            fetchIntegrationToken(xqtauth, AuthSettings.accessor.getRealmId())
        } else {
            Log.e("Login", "qt-auth cookie missing")

        }

        val body = it.body() as? MemberResponseModel
        if (body != null) {
            Log.d("LoginResponse", Gson().toJson(body))
        } else {
            Log.e("Login", "Response body is null")
            // Returns with neither notifySuccess nor notifyFailure, so LOGIN observers get no
            // result for a 2xx response whose body is not a MemberResponseModel.
            return
        }

        val response = it.body() as MemberResponseModel

        Log.d("member response", Gson().toJson(response))

        Log.d("Parsed response body", GsonBuilder().setPrettyPrinting().create().toJson(it.body() as MemberResponseModel?))

        // The session is saved, with a cookie token that may be null, only when
        // member.verificationStatus is present; the same response is posted under LOGIN either
        // way.
        val result: MemberResponseModel = if (response.member?.verificationStatus != null) {
            SessionManager.saveLogin(response, xqtauth)
            response
        } else {
            response
        }
        notifySuccess(AuthAction.LOGIN, result)
    }

    private fun notifyForgotPasswordDone() {
        notifySuccess(AuthAction.FORGOT_PASSWORD, Any())
    }

    private fun onForgotPasswordError(it: Throwable) {
        Log.d("member reg err =", it.toString())
        notifyFailure(AuthAction.FORGOT_PASSWORD, it)
    }


    private fun onVerifyEmailFailure(it: Throwable) {
        Log.d("member reg err =", it.toString())
        notifyFailure(AuthAction.VERIFY_EMAIL, it)
    }

    private fun logJwtError(it: Throwable) {
        // Only logs the message, if there is one.
        it.message?.let { it1 -> Log.d("error for jwt is ", it1) }
    }


    private fun onLoginError(it: Throwable) {
        Log.e("member error", it.toString())
        notifyFailure(AuthAction.LOGIN, it)
    }

    override fun loginWithSocialToken(memberRequestModel: MemberAuthToken, authType: String) {
        Log.d("member reg =", memberRequestModel.toString())
        Log.d("member reg =", authType)

        // A missing access token is sent as an empty string; authType goes to observeAuth next to
        // the body.
        val bodyValue = mapOf("token" to (memberRequestModel.accessToken ?: ""))
        val subscribe: Disposable = authRepository.observeAuth(bodyValue, authType)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ this.onSocialLoginResponse(it) }, { this.onSocialLoginError(it) })
        getCompositeDisposable().add(subscribe)
    }


    private fun onSocialLoginResponse(it: Response<*>) {
        Log.d("member reg =", it.toString())
        // Same handling as onLoginResponse, except that results are tagged SOCIAL_LOGIN.
        if (it.isSuccessful.not()) {
            notifyFailure(AuthAction.SOCIAL_LOGIN, HttpException(it))
            return
        }
        // qt-auth session token taken from the set-cookie header
        val xqtauth = it.headers().values("set-cookie").firstOrNull { it.contains("qt-auth=") }
            ?.split(";")?.firstOrNull()
            ?.removePrefix("qt-auth=")
        Log.d("Extracted qt-auth", if (xqtauth.isNullOrEmpty()) "none" else "found")

        if (!xqtauth.isNullOrEmpty()) {
            fetchIntegrationToken(xqtauth, AuthSettings.accessor.getRealmId())
        } else {
            Log.e("Login", "qt-auth cookie missing")

        }

        val body = it.body() as? MemberResponseModel
        if (body != null) {
            Log.d("LoginResponse", Gson().toJson(body))
        } else {
            Log.e("Login", "Response body is null")
            return
        }
        val response = it.body() as MemberResponseModel

        Log.d("member response", Gson().toJson(response))

        Log.d("Parsed response body", GsonBuilder().setPrettyPrinting().create().toJson(it.body() as MemberResponseModel?))


        // Unlike password login, this checks user rather than member for verificationStatus before
        // saving the session.
        val result = if (response.user?.verificationStatus != null) {
            SessionManager.saveLogin(response, xqtauth)
            response
        } else {
            response
        }
        notifySuccess(AuthAction.SOCIAL_LOGIN, result)
    }


    private fun onSocialLoginError(it: Throwable) {
        Log.d("member reg err =", it.toString())
        notifyFailure(AuthAction.SOCIAL_LOGIN, it)
    }

    override fun createMemberAccount(memberRequestModel: MemberRequestModel) {
        val subscribe: Disposable = authRepository.signUp(memberRequestModel)!!
            .subscribeOn(Schedulers.io())
            .map {
                // map runs on the io scheduler. chainMemberRegistration starts the verification
                // mail and returns the sign-up response unchanged, so REGISTRATION success does
                // not wait for the mail request or depend on it.
                chainMemberRegistration(memberRequestModel, it)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.onRegistrationSuccess(it) },
                { this.onRegistrationError(it) }
            )

        getCompositeDisposable().add(subscribe)
    }

    private fun chainMemberRegistration(
        memberRequestModel: MemberRequestModel, it: MemberResponseModel
    ): MemberResponseModel {
        // The verification request uses the sign-up email, with the configured base URL as the
        // redirect.
        val memberData = MemberData(
            memberRequestModel.email,
            redirectUrl = AuthSettings.accessor.getBaseUrl()
        )
        val s = authRepository.saveMemberData(memberData)!!
        // Subscribed directly, with no scheduler or retry; the outcome is only logged, through
        // onVerifyEmailSuccessToast or onVerifyEmailFailed.
        s.subscribe(
            { this.onVerifyEmailSuccessToast(it) },
            { this.onVerifyEmailFailed(it) })
        return it
    }

    private fun onVerifyEmailSuccessToast(it: MemberResponseModel) {
        // Only logs; nothing is shown and nothing is posted to observers.
        AppUtils.logCaller("Verify email success")
    }


}
