/*
 * Holds one lazily created locator whose methods each forward a single call to a Retrofit AuthApi
 * service and return the RxJava type that call produces. The first read of instance builds the
 * Retrofit client and the service before the locator exists, under a lock, so concurrent first
 * reads create only one. Several methods forward to an AuthApi call with a different name, so the
 * endpoint called, not the method's name, tells what is sent.
 */
package app.auth

import com.bridenia.qtauth.models.JWTResponseModel
import com.bridenia.qtauth.models.Member
import com.bridenia.qtauth.models.MemberData
import com.bridenia.qtauth.models.MemberRequestModel
import com.bridenia.qtauth.models.MemberResponseModel
import com.bridenia.qtauth.models.SignImageResponse
import com.bridenia.qtauth.models.UpdateProfileImageRequest

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class MobileAuthServiceLocator {

  companion object {
    /**
     * The service is static and shared by all instances. It stays null until instance is first
     * read, so a locator built directly with the public constructor before then returns null from
     * every method.
     */
    private var service: AuthApi? = null
    private var sharedInstance: MobileAuthServiceLocator? = null

    @get:Synchronized
    val instance: MobileAuthServiceLocator
      get() {
        if (sharedInstance == null) {
          // The service is created only together with the first instance; if building it throws,
          // no instance is kept and the next access tries again.
          service = RetrofitClient.buildRetrofit().create(AuthApi::class.java)
          sharedInstance = MobileAuthServiceLocator()
        }
        return sharedInstance as MobileAuthServiceLocator
      }
  }

  fun createMember(memberRequestModel: MemberRequestModel): Completable? {
    return service?.forgotPassword(memberRequestModel)
  }

  fun requestToken(email: String?, password: String?): Single<Response<JWTResponseModel>>? {
    // This method and fetchProfile wrap the body in a Response, so callers can read the HTTP
    // status, unlike signUp, which emits the parsed model only.
    return service?.getIntegrationToken(email, password)
  }

  fun fetchProfile(mXQTAuth: String): Single<Response<MemberResponseModel>>? {
    return service?.getCurrentUser(mXQTAuth)
  }

  fun signUp(memberRequestModel: MemberRequestModel): Single<MemberResponseModel>? {
    return service?.signUp(memberRequestModel)
  }

  fun updateMember(memberRequestModel: MemberRequestModel): Single<MemberResponseModel>? {
    return service?.sendVerificationEmail(memberRequestModel)
  }

  fun requestUploadUrl(fileName: String, mime: String): Single<SignImageResponse>? {
    return service?.getSignUrl(fileName, mime)
  }

  fun updateProfileImage(
    token: String?,
    imageData: UpdateProfileImageRequest?
  ): Single<Response<ResponseBody>>? {
    return service?.updateProfileImage(token, imageData)
  }

  fun updateProfileData(token: String?, data: Member?): Completable? {
    return service?.updateMetadata(token, data)
  }

  fun postForm(url: String, map: Map<String, RequestBody>): Single<Response<ResponseBody>>? {
    return service?.uploadMultipart(url, map)
  }

  fun observeSignIn(memberRequestModel: Map<String, Any>): Observable<Response<MemberResponseModel>>? {
    return service?.login(memberRequestModel)
  }

  fun observeAuth(
    memberRequestModel: Map<String, Any>,
    authType: String
  ): Observable<Response<MemberResponseModel>>? {
    return service?.googleOneTapLogin(memberRequestModel)
  }

  fun saveMemberData(memberRequestModel: MemberData): Single<MemberResponseModel>? {
    // Sends the MemberData through sendVerificationLink and emits the parsed MemberResponseModel
    // rather than a raw Response.
    return service?.sendVerificationLink(memberRequestModel)
  }
}
