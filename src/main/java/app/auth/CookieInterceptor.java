package app.auth;

import java.util.HashSet;
import java.util.List;

import sf.b0_2;
import sf.g0_2;
import sf.i0_2;

public class CookieInterceptor implements b0_2 {
    @Override
    public i0_2 intercept(b0_2.a_2 chain) {
        g0_2 original = chain.request();
        // Requests go through unchanged, and only the response's Set-Cookie headers are read.
        // Duplicate values collapse into one set entry.
        i0_2 response = chain.b(original);

        if (!response.L("Set-Cookie").isEmpty()) {
            // The collected cookies are not stored anywhere
            HashSet<String> cookies = new HashSet<String>();
            for (String header : (List<String>) response.L("Set-Cookie")) {
                cookies.add(header);
            }
        }
        return response;
    }
}
