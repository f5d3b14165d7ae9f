/*
 * Turns a request whose method permits a body, or a POST, into a GET to the same URL with its tag
 * cleared. Any other request, or one without a URL, is returned unchanged.
 */
package app.net;

import okhttp3.internal.http.HttpMethod;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class RequestUtils {

    public static final Request withoutRequestBody(Request request) {
        return buildWithoutBody(request);
    }

    private static final Request buildWithoutBody(Request request) {
        HttpUrl body = request.url();
        return body != null && (HttpMethod.permitsRequestBody(request.method()) || Intrinsics.areEqual(request.method(), "POST")) ? request.newBuilder().get().url(body).tag(null).build() : request;
    }
}
