/*
 * Makes sure the user is logged in before a caller goes on, and answers through LoginCallback. If
 * the stored preferences already mark the session as logged in, it succeeds at once. Otherwise it
 * posts the saved user name and password to the login endpoint and records the outcome in those
 * preferences. On a failed request callers receive an error whose message is ERROR_RELOGIN.
 */
package com.mimedex.hxys.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.bean.request.Req160002;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.PrefsHelper;

/**
 * 登陆管理
 * <p/>
 * Filename: LoginManager.java
 *
 */
public class LoginManager {
    private static LoginManager instance;
    private static Integer counter = 0;
    private PrefsHelper prefs;
    private LoginCallback callback;
    public static final String ERROR_RELOGIN = "error_relogin";

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The lock covers only starting the request; the response callbacks run later, outside it. The
     * callback field is overwritten on each call, but the anonymous listener below uses the method
     * parameter, so each reply goes to the caller that started that request.
     */
    public synchronized void login(final LoginCallback callback) {
        // 已经登陆过则直接回调成功
        prefs = PrefsHelper.init(AppApplication.getInstance());
        this.callback = callback;
        if (prefs.isLogin()) {
            if (this.callback != null)
                this.callback.onSuccess();
        } else {
            {
                // 登陆
                Req160002 req = new Req160002();
                String username = prefs.getUserName();
                String password = prefs.getPassWord();
                // Missing credentials fail at once with an empty-message error rather than
                // ERROR_RELOGIN, and no request is sent.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    VolleyError error = new VolleyError("");
                    if (this.callback != null)
                        this.callback.onError(error);
                    return;
                }
                req.username = prefs.getUserName();
                req.password = prefs.getPassWord();
                req.via = IntentKeys.INTEGER_ONE;
                RequestHelper.getInstance(AppApplication.getInstance())
                        .post(ApiUrls.LOGIN_URL,
                                req, BaseResponse.class, new ResponseCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        // Only a success sets the login flag, so the next login()
                                        // call answers without a network round trip.
                                        prefs.setLogin(true);
                                        if (callback != null)
                                            callback.onSuccess();
                                    }

                                    @Override
                                    public void onBusinessError(BaseResponse response) {
                                        // The flag is reset only when a callback was supplied;
                                        // with a null callback it stays as it was.
                                        if (callback != null) {
                                            prefs.setLogin(false);
                                            VolleyError error = new VolleyError(ERROR_RELOGIN);
                                            callback.onError(error);
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        // This path resets the flag whether or not a callback was
                                        // supplied.
                                        prefs.setLogin(false);
                                        if (callback != null) {
                                            // The Volley error is replaced, so callers see
                                            // ERROR_RELOGIN for network failures and business
                                            // errors alike.
                                            VolleyError error1 = new VolleyError(ERROR_RELOGIN);
                                            callback.onError(error1);
                                        }
                                    }
                                });
            }
        }
    }


    public interface LoginCallback {
        void onSuccess();

        void onError(VolleyError error);
    }
}
