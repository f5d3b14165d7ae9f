package app.auth;

import app.session.SessionManager;

import bf.n_2;

import java.util.Locale;

import sf.b0_2;
import sf.g0_2;
import sf.i0_2;

public final class AuthHeaderInterceptor implements b0_2 {
    @Override
    public i0_2 intercept(b0_2.a_2 chain) {
        g0_2 request = chain.request();
        // Lowercased with Locale.ROOT so the login path match ignores case and does not change
        // with the device language.
        String path = request.m().c().toLowerCase(Locale.ROOT);

        // Login requests are sent without the auth header
        if (n_2.O(path, "/auth/v1/login", false, 2, null)) {
            return chain.b(request);
        }

        String token = SessionManager.INSTANCE.getAuthToken();

        // A null or empty token leaves the request as it is, with no empty header added.
        if (token != null && !token.isEmpty()) {
            request = request.j()
                    .a("X-QT-AUTH", token)
                    .b();
        }

        return chain.b(request);
    }
}
