/*
 * Adds the stored session token as an X-QT-AUTH header to outgoing requests and skips this for
 * paths starting with the login prefix.
 */
package app.auth;

import session.SessionManager;

import kotlin.text.StringsKt;

import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        // Lowercasing with Locale.ROOT makes the prefix check case-insensitive regardless of
        // device locale.
        String path = request.url().encodedPath().toLowerCase(Locale.ROOT);

        // Login requests are sent without the auth header
        if (StringsKt.startsWith(path, "/auth/v1/login", false)) {
            return chain.proceed(request);
        }

        String token = SessionManager.INSTANCE.getAuthToken();

        // With no token, or an empty one, the request goes out unchanged rather than with an empty
        // header.
        if (token != null && !token.isEmpty()) {
            request = request.newBuilder()
                    .addHeader("X-QT-AUTH", token)
                    .build();
        }

        return chain.proceed(request);
    }
}
