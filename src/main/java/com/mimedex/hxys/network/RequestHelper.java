/*
 * Wraps Volley GET and POST calls so callers get one ResponseCallback: a BaseResponse whose code
 * is "0" goes to onSuccess, and any other code goes to onBusinessError along with a toast of its
 * message. A transport error whose message is "401" marks the stored session as logged out and
 * starts a silent login through LoginManager, which replays the same request on success. A further
 * 401 while refreshState is 1, or a failed login, sends the user to LoginActivity. All callers
 * share one lazily built instance and the static refreshState flag.
 */
package com.mimedex.hxys.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;

import java.util.Map;

public class RequestHelper {

    /**
     * Always the Application context, whatever context a caller passes, so toasts and
     * startActivity do not depend on a live Activity.
     */
    private Context context;
    /**
     * Re-fetched from AppApplication on every request, so it only holds the last queue used.
     */
    private RequestQueue queue;
    private static RequestHelper instance;
    /**
     * Set only by the no-argument constructor, which is the one the singleton holder calls.
     */
    private PrefsHelper userSession;

    /**
     * 0为没有在登录刷新，1为正在登录刷新，即刚更新token后时
     */
    private static int refreshState = 0;

    /**
     * Not reached by getInstance, which builds the instance through the no-argument constructor.
     */
    private RequestHelper(Context context) {
        this.context = AppApplication.getInstance();
    }

    private RequestHelper() {
        this.context = AppApplication.getInstance();
        this.userSession = PrefsHelper.init(context);
    }

    /**
     * The context is ignored; this returns the same singleton as getInstance().
     */
    public static RequestHelper getInstance(Context context) {
        return getInstance();
    }

    /**
     * Every call resets refreshState to 0, so fetching the helper also clears the marker for a
     * login refresh in progress.
     */
    public static RequestHelper getInstance() {
        refreshState = 0;
        return SingletonHolder.INSTANCE;
    }

    public <K, T> void get(final String url, final Class<T> clazz, final Map<String, String> params, final ResponseCallback<T> callback) {

        // When offline, the caller gets onBusinessError with a freshly built BaseResponse and
        // nothing is queued.
        if (!DialogUtils.isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, R.string.net_status_error);
            callback.onBusinessError(new BaseResponse());
            return;
        }
        queue = AppApplication.getRequestQueue(context);

        String urlFinal;
        //在url中拼接参数
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            urlFinal = builder.toString();
        } else {
            urlFinal = url;
        }
        // Final copy so the anonymous listener can capture the expanded url for its log line.
        final String finalUrl = urlFinal;

        GsonRequest<K, T> request = new GsonRequest<K, T>(Request.Method.GET, urlFinal, null, clazz,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // A response that is not a BaseResponse reaches no callback.
                        if (response instanceof BaseResponse) {
                            // Comparing from the "0" literal means a null code counts as a
                            // business error rather than throwing.
                            if (("0").equals(((BaseResponse) response).code)) {
                                callback.onSuccess(response);
                            } else {
                                LogUtil.warn("url==" + finalUrl + "...message==" + ((BaseResponse) response).message + "...code==" + ((BaseResponse) response).code);
                                callback.onBusinessError((BaseResponse) response);
                                DialogUtils.showMessage(context, ((BaseResponse) response).message);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.error(error.getLocalizedMessage());
                // Only a message that is exactly "401" is treated as an expired login.
                if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().equals("401")) {
                    userSession.setLogin(false);
                    // The flag goes to 1 before login starts, so a second 401 arriving meanwhile
                    // redirects to the login screen instead of starting another login.
                    if (refreshState == 0) {
                        refreshState = 1;
                        LoginManager.getInstance().login(new LoginManager.LoginCallback() {
                            @Override
                            public void onError(VolleyError error) {
                                redirectToLogin();
                            }

                            @Override
                            public void onSuccess() {
                                // The replay runs through get again with the original arguments,
                                // including the network check, and then the flag returns to 0.
                                RequestHelper.this.get(url, clazz, params, callback);
                                refreshState = 0;
                            }
                        });
                    } else {
                        redirectToLogin();
                    }
                } else if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().equals("HXD160018")) {
                    BaseResponse response = new BaseResponse();
                    response.code = "HXD160018";
                    callback.onBusinessError(response);
                } else {
                    callback.onError(error);
                    DialogUtils.showMessage(context, context.getString(R.string.get_data_fail));
                }
            }
        });
        queue.add(request);

    }

    /**
     * Same flow as get, except that body is handed to GsonRequest and nothing is added to the url.
     */
    public <T> void post(final String url, final Object body, final Class<T> clazz, final ResponseCallback<T> callback) {

        if (!DialogUtils.isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, R.string.net_status_error);
            callback.onBusinessError(new BaseResponse());
            return;
        }
        queue = AppApplication.getRequestQueue(context);

        GsonRequest<Object, T> request = new GsonRequest<Object, T>(url, body, clazz,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (response instanceof BaseResponse) {
                            if (("0").equals(((BaseResponse) response).code)) {
                                callback.onSuccess(response);
                            } else {
                                LogUtil.warn("url==" + url + "...message==" + ((BaseResponse) response).message + "...code==" + ((BaseResponse) response).code);
                                callback.onBusinessError((BaseResponse) response);
                                DialogUtils.showMessage(context, ((BaseResponse) response).message);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().equals("401")) {
                    userSession.setLogin(false);
                    if (refreshState == 0) {
                        // Unlike get, refreshState is set to 1 only after login has been started,
                        // and onSuccess leaves it at 1; it returns to 0 on the next getInstance
                        // call.
                        LoginManager.getInstance().login(new LoginManager.LoginCallback() {
                            @Override
                            public void onError(VolleyError error) {
                                redirectToLogin();
                            }

                            @Override
                            public void onSuccess() {
                                RequestHelper.this.post(url, body, clazz, callback);
                            }
                        });
                        refreshState = 1;
                    } else {
                        redirectToLogin();
                    }
                } else if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().equals("HXD160018")) {
                    BaseResponse response = new BaseResponse();
                    response.code = "HXD160018";
                    callback.onBusinessError(response);
                } else {
                    callback.onError(error);
                    DialogUtils.showMessage(context, context.getString(R.string.get_data_fail));
                }
            }
        });
        queue.add(request);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because context is the Application, not an Activity.
     * finishAllActivities then closes the screens behind the new login screen.
     */
    private void redirectToLogin() {
        DialogUtils.showMessage(context, "登录超时，请重新登录");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        AppApplication.getInstance().finishAllActivities();
    }

    /**
     * The holder class is initialised on first access, so INSTANCE is built once, lazily, under
     * the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static final RequestHelper INSTANCE = new RequestHelper();
    }
}
