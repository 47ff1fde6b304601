/*
 * A Volley request that sends either form parameters or a Gson-serialized object, and turns a JSON
 * reply into an instance of a given class. Parsing first reads the reply as a BaseResponse to
 * check its code: 401 and 403 become an error whose message is "401", HXD160018 becomes an error
 * carrying that code, and any other code is mapped onto the requested class and passed to the
 * success listener. Every request skips Volley's cache, gets one 30-second attempt with no retry,
 * and sends the same set of JSON and client headers.
 */
package com.mimedex.hxys.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<K, T> extends Request<T> {
    private Gson gson = new Gson();
    private Class<T> responseClass; // 解析后的类
    private Response.Listener<T> listener; // 正确回调
    private Map<String, String> params;
    private K body;

    private GsonRequest(int method, String url,
                        Response.ErrorListener listener) {
        super(method, url, listener);
        setShouldCache(false);
        // A 30,000 ms timeout, zero retries and a backoff multiplier of 0 mean one timed-out
        // attempt goes straight to the error listener.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 0.0F));
    }

    /**
     * 构造
     *
     * @param method           请求方式
     * @param url              请求 url
     * @param params           请求的参数
     * @param responseClass    解析后数据的类
     * @param responseListener 成功回调
     * @param errorListener    失败回调
     */
    public GsonRequest(int method, String url, Map<String, String> params,
                       Class<T> responseClass, Response.Listener<T> responseListener,
                       Response.ErrorListener errorListener) {
        this(method, url, errorListener);
        this.listener = responseListener;
        this.params = params;
        this.responseClass = responseClass;
    }

    public GsonRequest(String url, K body, Class<T> responseClass,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Params are null here so that getPostBody serializes body instead of form-encoding
        // fields.
        this(Method.POST, url, null, responseClass, listener, errorListener);
        this.body = body;
    }

    public GsonRequest(String url, Class<T> responseClass,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, null, responseClass, listener, errorListener);
    }

    /**
     * 解析后回调接口
     */
    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * 解析请求respose
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // 使用 gson 将 response data（json） 转成需要的对象类型
        Response<T> result;
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The reply text is parsed twice: here only to read code, and again below by JsonUtils
            // into responseClass.
            BaseResponse baseResponse = gson.fromJson(json,
                    BaseResponse.class);
            // Callers match on the error message, so a 403 is reported with the same "401" text as
            // a 401.
            if (baseResponse.code.equals("401") || baseResponse.code.equals("403")) {
                result = Response.error(new VolleyError("401"));
            } else if (baseResponse.code.equals("HXD160018")) {
                result = Response.error(new VolleyError("HXD160018"));
            } else {
                // Cache headers are still parsed, but setShouldCache(false) keeps Volley from
                // storing the reply.
                result = Response.success(JsonUtils.fromJson(json, responseClass),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        // Form parameters take precedence: when params is set, Volley's form encoding is used and
        // body is ignored.
        if (null != params) {
            return super.getPostBody();
        }

        // getBytes() without an argument encodes with the platform default charset.
        String body_str = gson.toJson(body);
        return body_str.getBytes();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Both Volley entry points for the body return the same bytes.
        return getPostBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so app_version and the other values are read when the
        // request is sent.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("content-Type", "application/json;charset=utf-8");
        headers.put("via", "1");
        headers.put("app_version", String.valueOf(DialogUtils.getVersionCode(AppApplication.getInstance())));
        headers.put("sdk_version", DialogUtils.getSdkVersion());
        headers.put("terminal_type", DialogUtils.getTerminalType());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }
}
