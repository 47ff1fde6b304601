/*
 * Registers a new account from a phone number, an SMS code and a password, then logs in with the
 * saved credentials and opens the main screen. prepareContentView binds the views, then wires the
 * code button, the text watchers and the click listeners. The code button sends an SMS through
 * HttpCode and starts its countdown only when the server accepts. A valid register tap runs
 * registerNet, which saves the credentials and hands off to autoLogin. autoLogin stores the
 * profile, sets the push alias once, and routes to MainActivity on success or LoginActivity on
 * failure; the loading dialog shown by registerNet stays open until autoLogin's callbacks close
 * it.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req160002;
import com.mimedex.hxys.bean.request.Req160005;
import com.mimedex.hxys.bean.request.Req160012;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res160002;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.ClearEditText;
import com.mimedex.hxys.widget.CounterButton;
import com.mimedex.hxys.widget.CounterClickResult;

import java.util.Set;

public class RegisterActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * Sends the SMS code and then counts down; it is configured and given its click handler in
     * initView.
     */
    private CounterButton mRegister_counter;
    private ClearEditText mRegister_phone;
    private ClearEditText mRegister_code;
    private ClearEditText mRegister_pwd;
    private Button mBtn_register;
    private TextView mTv_register_agreement;
    /**
     * Read and written by autoLogin; assigned in prepareContentData, separately from
     * preferencesUtil.
     */
    private PrefsHelper util;
    /**
     * Used for the saved user name in initView, for the credentials written after registration,
     * and for the alias flag and user id.
     */
    private PrefsHelper preferencesUtil;


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back icon and title are looked up inside the inflated toolbar layout, so this
        // inflate must come first.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText(R.string.register_new);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void prepareContentView() {

        // Must be assigned before initView runs, because initView reads the saved user name from
        // it.
        preferencesUtil = PrefsHelper.init(this);
        mRegister_phone = (ClearEditText) findViewById(R.id.register_phone);
        mRegister_code = (ClearEditText) findViewById(R.id.register_code);
        mRegister_pwd = (ClearEditText) findViewById(R.id.register_pwd);
        mRegister_counter = (CounterButton) findViewById(R.id.register_counter);
        mBtn_register = (Button) findViewById(R.id.btn_register);
        mTv_register_agreement = (TextView) findViewById(R.id.tv_register_agreement);

        // initView runs before initWatchers, so setting the saved phone number fires no watcher;
        // initView applies the bold style itself for that reason.
        initView();
        initWatchers();
        initListener();
    }

    private void initListener() {
        mBtn_register.setOnClickListener(this);
        mTv_register_agreement.setOnClickListener(this);
    }

    @Override
    public void prepareContentData() {
        util = PrefsHelper.init(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // checkValid shows one toast for the first failing field, so a tap with bad input
                // never reaches the network.
                if (checkValid()) {
                    registerNet();
                }
                break;
            case R.id.tv_register_agreement:
                agreementNet();
                break;
            default:
                break;
        }
    }

    private void registerNet() {
        Req160012 req = new Req160012();
        req.username = mRegister_phone.getText().toString();
        req.password = mRegister_pwd.getText().toString();
        req.verifyCode = mRegister_code.getText().toString();
        // The same via value is sent with the login request in autoLogin.
        req.via = IntentKeys.INTEGER_ONE;


        // Left open on success and closed by autoLogin's callbacks, so one dialog covers both
        // registration and login.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);

        RequestHelper
                .getInstance()
                .post(
                        ApiUrls.REGISTER_URL,
                        req,
                        BaseResponse.class,
                        new ResponseCallback<BaseResponse>() {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                // The credentials are copied from the fields at response time, and
                                // autoLogin reads them back through util.
                                preferencesUtil.setUserName(mRegister_phone.getText().toString());
                                preferencesUtil.setPassWord(mRegister_pwd.getText().toString());
                                preferencesUtil.setLogin(true);
                                autoLogin();
                            }

                            @Override
                            public void onBusinessError(BaseResponse value) {
                                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                                // Shows the server's message and leaves the fields untouched so
                                // the user can correct them and tap again.
                                showToast(value.getMessage());

                            }

                            @Override
                            public void onError(VolleyError error) {
                                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                                showToast("注册失败");
                            }
                        });
    }

    private void agreementNet() {
        Intent intent = new Intent(RegisterActivity.this, AboutItemActivity.class);
        // AboutItemActivity receives subject 1 as an int extra.
        intent.putExtra("subject", 1);
        startActivity(intent);
    }

    private void initView() {
        // Countdown total of 60000 and a step of 1000, which gives 60 ticks before the button
        // resets.
        mRegister_counter.setTimeCount(60000, 1000);
        mRegister_counter.setOnTimerCountClickListener(new CounterButton.OnTimerCountClickListener() {
            @Override
            public CounterClickResult onTimerCountClick(View v) {
                // An empty phone and a malformed phone get different toasts, and neither sends a
                // request.
                if (TextUtils.isEmpty(mRegister_phone.getText().toString().trim())) {
                    DialogUtils.showToast(RegisterActivity.this, R.string.input_phone);
                } else if (!ListUtils.isValidPhone(mRegister_phone.getText().toString())) {
                    DialogUtils.showToast(RegisterActivity.this, R.string.phone_error);
                } else {
                    // A code is requested only while the button label equals the get_code string.
                    // With any other label set by CounterButton, the tap does nothing, so repeated
                    // taps send no repeat requests.
                    if (mRegister_counter.getText().toString().equals(getResources().getString(R.string.get_code))) {
                        HttpCode();
                    }
                }

                return null;
            }
        });
        // Pre-fills the phone from the saved user name and enlarges it when present, since the
        // watchers are not attached yet.
        mRegister_phone.setText(preferencesUtil.getUserName());
        if (!TextUtils.isEmpty(preferencesUtil.getUserName())) {
            isSetTextSizeBig(mRegister_phone, true, R.string.login_hint_phone);
        }

    }

    private void initWatchers() {

        // All three watchers apply the same gate: a valid phone, a trimmed password of at least 6
        // characters and a trimmed code of at least 4. Each reads its own field from s and the
        // others from their views. For example, with a valid phone, password "abc123" and code
        // "12", the button stays disabled; typing "1234" enables it.
        mRegister_phone.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterChanged(Editable s) {
                // Bold, larger text while the field holds non-space text; an empty or all-space
                // field goes back to the normal typeface and hint.
                isSetTextSizeBig(mRegister_phone, s.toString().trim().length() > 0, R.string.login_hint_phone);
                if (!ListUtils.isValidPhone(s.toString())) {
                    mBtn_register.setEnabled(false);
                } else {
                    if (mRegister_pwd.getText().toString().trim().length() < 6) {
                        mBtn_register.setEnabled(false);
                    } else {
                        if (mRegister_code.getText().toString().trim().length() < 4) {
                            mBtn_register.setEnabled(false);
                        } else {
                            mBtn_register.setEnabled(true);
                        }
                    }

                }
            }
        });

        mRegister_code.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterChanged(Editable s) {
                // Same gate as the phone watcher, except this field's length comes from s.
                isSetTextSizeBig(mRegister_code, s.toString().trim().length() > 0, R.string.register_hint_code);
                if (!ListUtils.isValidPhone(mRegister_phone.getText().toString())) {
                    mBtn_register.setEnabled(false);
                } else {
                    if (mRegister_pwd.getText().toString().trim().length() < 6) {
                        mBtn_register.setEnabled(false);
                    } else {
                        if (s.toString().trim().length() < 4) {
                            mBtn_register.setEnabled(false);
                        } else {
                            mBtn_register.setEnabled(true);
                        }
                    }

                }
            }

        });

        mRegister_pwd.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterChanged(Editable s) {
                // Same gate as the phone watcher, except the password length comes from s.
                isSetTextSizeBig(mRegister_pwd, s.toString().trim().length() > 0, R.string.login_hint_pwd);
                if (!ListUtils.isValidPhone(mRegister_phone.getText().toString())) {
                    mBtn_register.setEnabled(false);
                } else {
                    if (s.toString().trim().length() < 6) {
                        mBtn_register.setEnabled(false);
                    } else {
                        if (mRegister_code.getText().toString().trim().length() < 4) {
                            mBtn_register.setEnabled(false);
                        } else {
                            mBtn_register.setEnabled(true);
                        }
                    }

                }
            }
        });
    }

    /**
     * Checks run in order, and only the first failure is reported. If both the phone and the
     * password are empty, only the input_phone toast appears. The code is only checked for
     * emptiness here, not for length. The password length uses the untrimmed text, so "  abcd"
     * passes this test at 6 characters even though the watcher counts it as 4 and keeps the button
     * disabled.
     */
    protected boolean checkValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(mRegister_phone.getText().toString().trim())) {
            DialogUtils.showToast(this, R.string.input_phone);
        } else if (!ListUtils.isValidPhone(mRegister_phone.getText().toString())) {
            DialogUtils.showToast(this, R.string.phone_error);
        } else if (TextUtils.isEmpty(mRegister_code.getText().toString().trim())) {
            DialogUtils.showToast(this, R.string.input_code);
        } else if (TextUtils.isEmpty(mRegister_pwd.getText().toString().trim())) {
            DialogUtils.showToast(this, R.string.input_password);
        } else if (mRegister_pwd.getText().toString().length() < 6) {
            DialogUtils.showToast(this, R.string.setpwd);
        } else {
            isValid = true;
        }
        return isValid;
    }


    /**
     * 发送验证码
     */
    public void HttpCode() {
        // Requests an SMS code for the trimmed phone number with type 2, behind the shared loading
        // dialog.
        Req160005 req = new Req160005();
        req.telephone = mRegister_phone.getText().toString().trim();
        req.type = 2;
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        RequestHelper
                .getInstance(this)
                .post(
                        ApiUrls.SEND_SMS_URL,
                        req,
                        BaseResponse.class,
                        new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                                // The countdown starts only after the server accepts, so a
                                // rejected request leaves the button ready for another tap.
                                mRegister_counter.startTimer();
                                mRegister_code.requestFocus();
                                showToast(R.string.verifySuccess);

                            }

                            @Override
                            public void onBusinessError(BaseResponse value) {
                                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                                // A business error only shows the server's message; the timer is
                                // not touched here.
                                showToast(value.getMessage());
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // A network failure stops the countdown before the dialog closes
                                // and the failure toast appears.
                                mRegister_counter.stopTimerCount();
                                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                                showToast(R.string.verifyFail);
                            }
                        });
    }

    /**
     * With flag true, the password field gets 16sp and every other field 18sp, both bold. With
     * flag false, only the typeface and hint change: the hint text is passed together with 14 to
     * ClearEditText, and the text size is not reset.
     */
    public void isSetTextSizeBig(ClearEditText editText, boolean flag, int hint) {

        if (flag) {
            if (editText.getId() == mRegister_pwd.getId()) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            editText.setHint(getResources().getString(hint), 14);
        }

    }

    //########################## 设置极光推送的别名 #################################

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Built in setAlias before its first message is posted, so the handler uses the callback that
     * belongs to that attempt.
     */
    private TagAliasCallback mAliasCallback;

    // 设置别名
    private void setAlias() {
        // The alias is the user id in decimal, for example 42 becomes "42"; the IMEI is only
        // logged.
        long userId = preferencesUtil.getUserId();
        String imei = DialogUtils.getImei(this);

        String alias = String.valueOf(userId);

        LogUtil.d("userId==" + userId);
        LogUtil.d("imei==" + imei);
        LogUtil.d("alias==" + alias);

        // 调用JPush API设置Tag和Alias
        mAliasCallback = new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String logs;
                switch (code) {
                    case 0:
                        logs = "Set tag and alias success";
                        LogUtil.d(logs);
                        // The saved flag makes autoLogin skip setAlias on later logins.
                        preferencesUtil.setBoolean("jpush_set_tag_success", true);
                        break;

                    // Code 6002 posts the alias back to the handler 60000 ms later. This repeats
                    // for as long as JPush keeps returning 6002; other codes are only logged.
                    case 6002:
                        // 延迟 60 秒来调用 Handler 设置别名
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        LogUtil.d(logs);
                        break;

                    default:
                        logs = "Failed with errorCode = " + code;
                        LogUtil.d(logs);
                }

            }

        };

        // The first attempt also goes through the handler, so the first try and each retry share
        // one path into JPush.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * A Handler built with no arguments attaches to the looper of the thread that creates the
     * activity. It expects msg.obj to hold the alias String.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtil.d("Set alias in handler.");
                    // Passing null for tags sets only the alias.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    LogUtil.w("Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * Reads the credentials through util and posts the login only when both the user name and the
     * password are non-empty.
     */
    private void autoLogin() {
        Req160002 req = new Req160002();
        req.username = util.getUserName();
        req.password = util.getPassWord();
        req.via = IntentKeys.INTEGER_ONE;

        if (!TextUtils.isEmpty(req.username) && !TextUtils.isEmpty(req.password)) {

            RequestHelper.getInstance(this)
                    .post(ApiUrls.LOGIN_URL, req, Res160002.class, new ResponseCallback<Res160002>() {
                        @Override
                        public void onSuccess(Res160002 value) {
                            DialogUtils.dismissLoadingDialog(mLoadingDialog);
                            // Copies the profile fields from the login response into preferences
                            // before marking the user as logged in.
                            util.setUserId(value.data.id);
                            util.setHeadImage(value.data.headImage);
                            util.setFullName(value.data.fullName);
                            util.setCharType(value.data.ischarity);
                            util.setDeptType(value.data.deptOverall);
                            util.setIdenType(value.data.isIdentified);
                            util.setLogin(true);
                            // The alias is set only until one attempt has succeeded and saved
                            // jpush_set_tag_success.
                            if (!preferencesUtil.getBoolean("jpush_set_tag_success")) {
                                setAlias();
                            }
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing stops Back from returning to the registration form.
                            finish();
                        }

                        @Override
                        public void onBusinessError(BaseResponse value) {
                            DialogUtils.dismissLoadingDialog(mLoadingDialog);
                            // A failed login clears the saved password and login flag but keeps
                            // the user name, then sends the user to LoginActivity.
                            util.setLogin(false);
                            util.setPassWord("");
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            DialogUtils.dismissLoadingDialog(mLoadingDialog);
                            // A network failure is handled the same way as a business error.
                            util.setLogin(false);
                            util.setPassWord("");
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }
    }
}
