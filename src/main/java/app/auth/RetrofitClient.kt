/*
 * Builds the Retrofit instance for the auth API from AuthSettings.baseUrl, one shared OkHttp
 * builder and a lenient Gson. Each request passes through the logging, cookie and auth-header
 * interceptors in that order, with 120-second connect, read and write timeouts.
 */
package app.auth

import app.auth2.AuthSettings

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

abstract class RetrofitClient {
  companion object {
    private var retrofit: Retrofit? = null

    /**
     * Level NONE keeps the logging interceptor in the chain but logs nothing.
     */
    private var loggingInterceptor =
      HttpLoggingInterceptor().setLevel(
        HttpLoggingInterceptor.Level.NONE
      )

    private val headerInterceptor = CookieInterceptor()

    var clientBuilder: OkHttpClient.Builder =
      OkHttpClient.Builder()
        .addInterceptor(
          loggingInterceptor
        ).addInterceptor(
          headerInterceptor
        ).addInterceptor(AuthHeaderInterceptor())
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
      private set

    var gson: Gson = GsonBuilder().setLenient().create()
      private set

    fun buildRetrofit(): Retrofit {
      // Each call with a base URL builds a fresh client and replaces the cached Retrofit. With no
      // base URL it returns the previous instance, and if none was built yet, the cast throws.
      if (AuthSettings.baseUrl != null) {
        retrofit = Retrofit.Builder()
          .baseUrl(AuthSettings.baseUrl!!)
          .client(clientBuilder.build())
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .build()
      }
      return retrofit as Retrofit
    }
  }
}
