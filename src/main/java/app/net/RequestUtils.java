package app.net;

import app.http.HttpMethod;

import se.m_2;

import sf.a0_2;
import sf.g0_2;

public abstract class RequestUtils {

    public static final g0_2 withoutRequestBody(g0_2 request) {
        return buildWithoutBody(request);
    }

    /**
     * Returns the same request when there is no body or the method check fails. Otherwise it
     * returns a rebuilt request.
     */
    private static final g0_2 buildWithoutBody(g0_2 request) {
        a0_2 body = request.c();
        return body != null && (HttpMethod.instance.polyPermitsRequestBody(request.i()) || m_2.a(request.i(), "POST")) ? request.j().e().s(body).c(null).b() : request;
    }
}
