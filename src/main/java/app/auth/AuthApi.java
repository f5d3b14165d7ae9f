/*
 * Declares the auth and member HTTP endpoints as a Retrofit service, where each method is one HTTP
 * call returned as an RxJava type that sends its request when subscribed. Methods wrapped in
 * Response give the caller the status code and headers, and a non-2xx reply arrives as a value
 * instead of an error. The plain Single and Completable forms report a non-2xx reply as an error.
 * Calls that need the user token take it as an explicit X-QT-AUTH argument.
 */
package app.auth;

import com.bridenia.qtauth.models.JWTResponseModel;
import com.bridenia.qtauth.models.Member;
import com.bridenia.qtauth.models.MemberData;
import com.bridenia.qtauth.models.MemberRequestModel;
import com.bridenia.qtauth.models.MemberResponseModel;
import com.bridenia.qtauth.models.SignImageResponse;
import com.bridenia.qtauth.models.UpdateProfileImageRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface AuthApi {

    /**
     * Both headers are fixed values and go out on every signUp call.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "X-QT-AUTH: dummy_auth"})
    @POST("/api/auth/v1/signup")
    Single<MemberResponseModel> signUp(@Body MemberRequestModel memberRequestModel);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/auth/v1/users/forgot-password")
    io.reactivex.Completable forgotPassword(@Body MemberRequestModel memberRequestModel);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * paths starting with "/" resolve from the host root.
     */
    @POST("api/auth/v1/login")
    io.reactivex.Observable<retrofit2.Response<MemberResponseModel>> login(@Body java.util.Map<String, Object> body);

    @POST("/api/auth/v1/login/google-one-tap")
    io.reactivex.Observable<retrofit2.Response<MemberResponseModel>> googleOneTapLogin(@Body java.util.Map<String, Object> body);


    @Multipart
    @POST
    Single<Response<ResponseBody>> uploadMultipart(
            @Url String url,
            @PartMap Map<String, RequestBody> partMap
    );

    /**
     * The second argument is sent as the mime-type query value, whatever its parameter name
     * suggests.
     */
    @GET("api/sign")
    Single<SignImageResponse> getSignUrl(@Query("file-name") String fileName, @Query("mime-type") String extension);

    @GET("/api/auth/v1/users/me")
    Single<Response<MemberResponseModel>> getCurrentUser(@Header("X-QT-AUTH") String user_token);

    @PATCH("/api/v1/members/profile")
    Single<Response<ResponseBody>> updateProfileImage(@Header("X-QT-AUTH") String token, @Body UpdateProfileImageRequest body);


    /**
     * Completable discards any response body and only signals success or failure.
     */
    @POST("api/member/metadata")
    Completable updateMetadata(@Header("X-QT-AUTH") String token, @Body Member body);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("api/auth/v1/users/send-verification-link")
    Single<MemberResponseModel> sendVerificationLink(@Body MemberData data);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("api/v1/members/verification-email")
    Single<MemberResponseModel> sendVerificationEmail(@Body MemberRequestModel memberRequestModel);

    /**
     * Retrofit URL-encodes publisherId before substituting it into the path segment.
     */
    @GET("access-token/integrations/{publisherId}")
    Single<Response<JWTResponseModel>> getIntegrationToken(@Header("X-QT-AUTH") String token, @Path("publisherId") String publisherId);
}
