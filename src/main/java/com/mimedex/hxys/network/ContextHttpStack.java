/*
 * Runs each Volley request through the shared OkHttp client of HttpClientManager, so all requests
 * use its cookie jar. executeRequest copies the URL, headers, method and body into an OkHttp
 * request and executes it synchronously on the calling thread. It then turns the reply into
 * Volley's HttpResponse with the status, every header and the whole body. setMethodAndBody chooses
 * the OkHttp method, and body supplies the bytes for methods that must carry one.
 */
package com.mimedex.hxys.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Volley stack that sends every request through the OkHttp client held by HttpClientManager, so
 * the requests share its cookie jar. The request's own timeout (its retry policy) is applied per
 * call.
 */
public class ContextHttpStack extends BaseHttpStack {

    public ContextHttpStack(Context context) {
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // This timeout comes from the request's retry policy and is applied to the connect, read
        // and write steps alike.
        int timeoutMs = request.getTimeoutMs();
        // newBuilder gives a client that shares the base client's pool and cookie jar, so the
        // per-call timeouts leave the shared client unchanged.
        OkHttpClient client = HttpClientManager.getInstance().getClient().newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // the request's own headers take precedence over Volley's cache headers
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        // Where both maps set the same name, such as "Accept", the request's value overwrites the
        // additional one.
        headers.putAll(request.getHeaders());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value, so each name is sent once.
            builder.header(header.getKey(), header.getValue());
        }
        setMethodAndBody(builder, request);

        // This call blocks until the reply arrives. A network failure throws IOException out of
        // executeRequest.
        Response response = client.newCall(builder.build()).execute();
        try {
            List<Header> responseHeaders = new ArrayList<>();
            Headers okHeaders = response.headers();
            // Reading the headers by index keeps repeated names, such as several Set-Cookie lines,
            // as separate entries.
            for (int i = 0; i < okHeaders.size(); i++) {
                responseHeaders.add(new Header(okHeaders.name(i), okHeaders.value(i)));
            }
            // The whole body is read into memory, and error statuses such as 500 are returned the
            // same way as 200.
            return new HttpResponse(response.code(), responseHeaders, response.body().bytes());
        } finally {
            // Closing in finally releases the connection even if reading the body throws.
            response.close();
        }
    }

    /**
     * Same method/body rules as Volley's HurlStack: only POST, PUT and PATCH (and the deprecated
     * GET-or-POST with a post body) carry a body.
     */
    @SuppressWarnings("deprecation")
    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        // With a null post body this falls back to GET. With a body it posts using the request's
        // post content type.
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE are built through method() with a null body, since they carry
                // none.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            default:
                // Reached only for a method constant not listed above.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // A null body becomes an empty array, because OkHttp rejects POST, PUT and PATCH without a
        // request body.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body != null ? body : new byte[0]);
    }
}
