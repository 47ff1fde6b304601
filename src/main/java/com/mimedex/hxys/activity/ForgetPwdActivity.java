/*
 * Lets a user reset a forgotten password with a phone number, an SMS verification code and a new
 * password. prepareContentView finds the three ClearEditText inputs, then wires the code button
 * (initView), the per-field watchers (initWatchers) and the submit click (initListener), in that
 * order because each step uses the fields found first. Tapping the code button sends an SMS
 * request through HttpCode, and the CounterButton timer starts only after the server accepts that
 * request. The watchers enable the submit button only while all three inputs pass their checks,
 * and checkValid repeats the checks on click before HttpFind posts the reset and closes the screen
 * on success.
 */
package com.mimedex.hxys.activity;

import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req160003;
import com.mimedex.hxys.bean.request.Req160005;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.ClearEditText;
import com.mimedex.hxys.widget.CounterButton;
import com.mimedex.hxys.widget.CounterClickResult;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends ToolBarActivity implements View.OnClickListener {
    private ClearEditText mForget_phone;
    private ClearEditText mForget_code;
    private ClearEditText mForget_pwd;
    /**
     * Sends the SMS request and shows the timer; its own text is compared with R.string.get_code
     * to decide whether a tap may send a request.
     */
    private CounterButton mRegist_counter;
    private Button mForget_login;
    /**
     * Supplies the saved user name that pre-fills the phone field; it is assigned first in
     * prepareContentView because initView reads it.
     */
    private PrefsHelper preferencesUtil;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView bar_back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView text_title = (TextView) toolbar.findViewById(R.id.text_title);
        text_title.setText(R.string.forget_pwd);
        bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPwdActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void prepareContentView() {
        // Must run before initView, which reads the saved user name through this helper.
        preferencesUtil = PrefsHelper.init(this);
        // 手机号码
        mForget_phone = (ClearEditText) findViewById(R.id.forget_phone);
        // 验证码
        mForget_code = (ClearEditText) findViewById(R.id.forget_code);
        // 密码
        mForget_pwd = (ClearEditText) findViewById(R.id.forget_pwd);
        // 发送验证码
        mRegist_counter = (CounterButton) findViewById(R.id.forget_counter);
        mForget_login = (Button) findViewById(R.id.forget_login);
        // initView runs before initWatchers, so its setText on the phone field does not reach the
        // text listeners, which are attached only afterwards.
        initView(); // 初始化
        initWatchers();
        initListener(); // 监听
    }

    private void initListener() {
        mForget_login.setOnClickListener(this);
    }

    @Override
    public void prepareContentData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_login:
                // Even when the watchers have enabled the button, checkValid checks again and
                // shows a tip for the first failing field, so HttpFind is reached only with a
                // valid phone, a non-empty code and a password of at least 6 characters.
                if (checkValid())
                    HttpFind();
                break;
        }
    }

    // 初始化
    private void initView() {
        // 验证码
        mRegist_counter.setTimeCount(60000L, 1000L);
        // 验证码
        mRegist_counter
                .setOnTimerCountClickListener(new CounterButton.OnTimerCountClickListener() {

                    @Override
                    public CounterClickResult onTimerCountClick(View view) {
                        // Checks run in order: empty phone, malformed phone, then the button text.
                        // A request is sent only when the button shows exactly the
                        // R.string.get_code text, so a tap while it shows any other text does
                        // nothing and does not send a second SMS request.
                        if (TextUtils.isEmpty(mForget_phone.getText().toString()
                                .trim()))
                            DialogUtils.showTip(ForgetPwdActivity.this,
                                    R.string.input_phone);
                        else if (!ListUtils
                                .isValidPhone(mForget_phone.getText().toString()))
                            DialogUtils.showTip(ForgetPwdActivity.this,
                                    R.string.phone_error);
                        else if (mRegist_counter
                                .getText()
                                .toString()
                                .equals(ForgetPwdActivity.this
                                        .getResources().getString(
                                                R.string.get_code)))
                            HttpCode();
                        return null;
                    }
                });
        // Pre-fills the phone field with the saved user name. The watchers are not attached yet,
        // so the bold large style is applied by hand just below when that name is non-empty.
        mForget_phone.setText(preferencesUtil.getUserName());
        // 是否显示大字体
        if (!TextUtils.isEmpty(preferencesUtil.getUserName()))
            isSetTextSizeBig(mForget_phone, true,
                    R.string.login_hint_phone);
    }

    /**
     * Each of the three listeners applies the same enable rule for the submit button to all three
     * fields, so editing any field re-evaluates it: the phone must pass ListUtils.isValidPhone,
     * the trimmed code must have at least 4 characters, and the trimmed password at least 6. For
     * example, a valid phone with code "123" and password "abcdef" leaves the button disabled
     * until a fourth code character is typed.
     */
    private void initWatchers() {
        mForget_phone.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterChanged(Editable str) {
                // Uses the bold large style as soon as the trimmed text is non-empty, and the
                // normal style with the hint again once it is cleared.
                isSetTextSizeBig(mForget_phone, str.toString().trim().length() > 0,
                        R.string.login_hint_phone);
                // The phone is validated untrimmed here, as in checkValid.
                if (!ListUtils.isValidPhone(str.toString())) {
                    mForget_login.setEnabled(false);
                } else if (mForget_code.getText().toString().trim()
                        .length() < 4) {
                    mForget_login.setEnabled(false);
                } else if (mForget_pwd.getText().toString().trim()
                        .length() < 6) {
                    mForget_login.setEnabled(false);
                } else {
                    mForget_login.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {

            }
        });
        mForget_code.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterChanged(Editable str) {
                isSetTextSizeBig(mForget_code, str.toString().trim().length() > 0,
                        R.string.register_hint_code);
                // Same rule as the phone watcher, with the code taken from the edited text; only
                // the order of the checks differs, and that does not change the result.
                if (!ListUtils.isValidPhone(mForget_phone.getText().toString())) {
                    mForget_login.setEnabled(false);
                } else if (mForget_pwd.getText().toString().trim()
                        .length() < 6) {
                    mForget_login.setEnabled(false);
                } else if (str.toString().trim().length() < 4) {
                    mForget_login.setEnabled(false);
                } else {
                    mForget_login.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {

            }
        });
        mForget_pwd.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterChanged(Editable str) {
                isSetTextSizeBig(mForget_pwd, str.toString().trim().length() > 0,
                        R.string.login_hint_pwd);
                // Same rule again, with the password taken from the edited text.
                if (!ListUtils.isValidPhone(mForget_phone.getText().toString())) {
                    mForget_login.setEnabled(false);
                } else if (str.toString().trim().length() < 6) {
                    mForget_login.setEnabled(false);
                } else if (mForget_code.getText().toString().trim()
                        .length() < 4) {
                    mForget_login.setEnabled(false);
                } else {
                    mForget_login.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {

            }
        });
    }

    // 验证是否输入合法
    protected boolean checkValid() {
        // Returns true only when every check passes; otherwise it shows one tip, for the first
        // failing check, and returns false. The code is only checked for being non-empty here; its
        // 4-character minimum is enforced by the watchers.
        boolean ret = false;
        if (TextUtils.isEmpty(mForget_phone.getText().toString().trim()))
            DialogUtils.showTip(this, R.string.input_phone);
        else if (!ListUtils.isValidPhone(mForget_phone.getText()
                .toString()))
            DialogUtils.showTip(this, R.string.phone_error);
        else if (TextUtils.isEmpty(mForget_code.getText().toString().trim()))
            DialogUtils.showTip(this, R.string.input_code);
        else if (TextUtils.isEmpty(mForget_pwd.getText().toString().trim()))
            DialogUtils.showTip(this, R.string.input_password);
        else if (mForget_pwd.getText().toString().length() < 6)
            DialogUtils.showTip(this, R.string.setpwd);
        else
            ret = true;
        return ret;
    }

    /**
     * 验证码请求
     */
    public void HttpCode() {
        Req160005 req = new Req160005();
        req.telephone = mForget_phone.getText().toString().trim();
        req.type = 1;
        // The returned dialog is stored so that each callback below can dismiss it.
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        RequestHelper.getInstance(this).post(ApiUrls.SEND_SMS_URL,
                req, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        // The timer is started only here, after the server has accepted the
                        // request; the business-error path leaves it untouched.
                        mRegist_counter.startTimer();
                        mForget_code.requestFocus();
                        showToast(R.string.verifySuccess);
                    }
                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        // Business errors show the server's own message rather than a fixed
                        // string.
                        showToast(response.getMessage());
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // On a network-level Volley error the counter is stopped as well as the
                        // loading dialog.
                        mRegist_counter.stopTimerCount();
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast(R.string.verifyFail);
                    }
                });
    }
    /**
     * 请求修改密码
     * <p/>
     * <p/>
     * 160003
     * telephone, 手机号码
     * password, 新密码
     * verifyCode, 验证码
     */
    public void HttpFind() {
        // All three values are trimmed before sending, so leading or trailing spaces typed into
        // the password are not sent.
        Req160003 req = new Req160003();
        req.telephone = mForget_phone.getText().toString().trim();
        req.password = mForget_pwd.getText().toString().trim();
        req.verifyCode = mForget_code.getText().toString().trim();
        req.via = IntentKeys.INTEGER_ONE;
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        RequestHelper.getInstance(this).post(ApiUrls.RESET_PASSWORD_URL,
                req, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast(R.string.pwd_ok);
                        // On success the screen simply closes; nothing is written back to the
                        // preferences.
                        finish();
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast(response.message);

                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast(R.string.forget_fail);

                    }
                });
    }

    /**
     * 号码,密码,验证码输入框字体大小
     */
    public void isSetTextSizeBig(ClearEditText editText, boolean isBig, int hintId) {
        // The password field gets 16sp and the phone and code fields get 18sp, both in bold; the
        // password field is recognised by comparing its view id with mForget_pwd. When isBig is
        // false, the normal typeface is restored and the hint resource is applied again through
        // ClearEditText.setHint.
        if (isBig) {
            if (editText.getId() == mForget_pwd.getId()) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            }
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            editText.setHint(getResources().getString(hintId), 14);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page and session calls are paired between onResume and onPause, and both are
        // keyed by the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
