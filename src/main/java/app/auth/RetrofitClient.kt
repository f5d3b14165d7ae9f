package app.auth

import app.auth2.AuthSettings

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import sf.e0_2

abstract class RetrofitClient {
  companion object {
    /**
     * Holds the last built instance; buildRetrofit returns it when no base URL is set.
     */
    private var retrofit: Retrofit? = null

    private var loggingInterceptor =
      jg.a_2().e(
        jg.a_2.b_2.BODY
      )

    private val headerInterceptor = CookieInterceptor()

    var clientBuilder: e0_2.a_2 =
      e0_2.a_2()
        .a(
          loggingInterceptor
        ).a(
          headerInterceptor
        ).a(AuthHeaderInterceptor())
        .d(120, TimeUnit.SECONDS)
        .O(120, TimeUnit.SECONDS)
        .R(120, TimeUnit.SECONDS)
      private set

    var gson: Gson = GsonBuilder().d().create()
      private set

    fun buildRetrofit(): Retrofit {
      // A new Retrofit is built on every call while a base URL is set.
      if (AuthSettings.baseUrl != null) {
        retrofit = Retrofit.Builder()
          .baseUrl(AuthSettings.baseUrl!!)
          .client(clientBuilder.b())
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(vc.f_2.a())
          .build()
      }
      // With no base URL and nothing built before, retrofit is null and this cast throws.
      return retrofit as Retrofit
    }
  }
}
