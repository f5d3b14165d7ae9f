/*
 * Forwards each request unchanged and returns its response, reading any Set-Cookie values along
 * the way.
 */
package app.auth;

import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request original = chain.request();
        // The request must be sent first, because Set-Cookie exists only on the response.
        Response response = chain.proceed(original);

        if (!response.headers("Set-Cookie").isEmpty()) {
            // The collected cookies are not stored anywhere
            HashSet<String> cookies = new HashSet<String>();
            // The set drops duplicate header strings.
            for (String header : (List<String>) response.headers("Set-Cookie")) {
                cookies.add(header);
            }
        }
        return response;
    }
}
