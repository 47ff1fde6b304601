/*
 * Callback contract for the app's request helper: success with the parsed object, a transport or
 * HTTP failure, or a business error carried in the base response.
 */
package com.mimedex.hxys.network;

import com.android.volley.VolleyError;
import com.mimedex.hxys.bean.response.BaseResponse;

/**
 * 统一网络请求回调接口 <br>
 *
 * 1)onSuccess：请求成功，http响应码为200，result为0 <br>
 *
 * 2)onError：网络请求错误或者http请求响应码不是200 <br>
 *
 * 3)onBusinessError：请求成功，http响应码为200，result为大于0的数字，即响应的业务错误码（例如异地登录，密码错误等）  <br>
 *
 */
public interface ResponseCallback<T> {
	void onSuccess(T response) ;
    void onError(VolleyError error);
    void onBusinessError(BaseResponse response);
}
