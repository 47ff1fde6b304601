/*
 * Shows the phone-and-password login screen, checks the input, posts a login request and, on
 * success, stores the returned user profile in PrefsHelper, registers a push alias and opens
 * MainActivity. prepareContentView wires the views, the text watchers and a KeyboardHelper whose
 * listener hides or shifts parts of the layout while the soft keyboard is up; onDestroy detaches
 * that helper. Typing in either field decides again whether the login button is enabled, and a
 * click runs checkValid before login. The push alias is set through mHandler, so an attempt that
 * times out can be retried by posting the same message again after a delay.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.bean.request.Req160002;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res160002;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.ClearEditText;
import com.mimedex.hxys.widget.KeyboardHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

public class LoginActivity extends BaseActivity {

    /**
     * The what value that mHandler acts on to set the push alias; it logs any other value and does
     * nothing else.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private ClearEditText mEditPhone,mEditPwd;
    private ImageView mImageSee;
    private TextView mBtnRegist,mTextForget;
    private ImageView mImageViewBack;
    private Button mBtnLogin;
    private boolean isShowPassword = false;
    private View view;
    private ImageView mImageLogo;

    private View layoutContent;
    private View layoutBottom;

    /**
     * Measured height of layoutBottom, filled in by a runnable posted in prepareContentView; it
     * stays 0 until layout has run.
     */
    private int bottomHeight;

    private KeyboardHelper boardHelper;
    private TagAliasCallback mAliasCallback;
    private PrefsHelper preferencesUtil;

    /**
     * If the bottom area is taller than the keyboard, it is hidden; otherwise the content is
     * pulled up with a negative top margin. The logo is hidden in both cases, and onKeyboardHidden
     * undoes all of it.
     */
    private KeyboardHelper.KeyboardStatusListener onKeyBoardStatusChangeListener = new KeyboardHelper.KeyboardStatusListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            if (bottomHeight > keyboardHeight) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                // In this branch bottomHeight <= keyboardHeight, so the margin is zero or
                // negative: bottomHeight 200 and keyboardHeight 600 give -400, which moves
                // layoutContent up by 400 px. Before the posted measurement runs, bottomHeight is
                // 0 and the whole keyboard height becomes the offset.
                int margin = bottomHeight - keyboardHeight;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                lp.topMargin = margin;
                layoutContent.setLayoutParams(lp);
            }

            mImageLogo.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            // Reverts both possible changes from onKeyboardShown, and sets the layout params only
            // when the margin is non-zero, so no relayout is requested when nothing changed.
            if (layoutBottom.getVisibility() != View.VISIBLE) {
                layoutBottom.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            if (lp.topMargin != 0) {
                lp.topMargin = 0;
                layoutContent.setLayoutParams(lp);
            }

            mImageLogo.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics under its simple class name; onPause ends the same page
        // name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void prepareContentView() {
        // PrefsHelper must exist before initView, which reads the saved user name from it.
        preferencesUtil=PrefsHelper.init(this);
        // initView runs before initWatchers because the watchers dereference mEditPhone, mEditPwd
        // and mBtnLogin, which initView assigns.
        initView();
        initWatchers();
        layoutContent = findViewById(R.id.layout_content);
        layoutBottom = findViewById(R.id.layout_bottom);
        // attach here is paired with detach in onDestroy.
        boardHelper = new KeyboardHelper(this);
        boardHelper.attach();
        boardHelper.setKeyboardStatusListener(onKeyBoardStatusChangeListener);

        // Posting delays the read until after layout, when getHeight returns the real size instead
        // of 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
            }
        });

        mEditPhone.setText(preferencesUtil.getUserName());
    }

    @Override
    public void prepareContentData() {
    }

    @RequiresApi(api = 16)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        boardHelper.detach();
    }

    private void initView() {
        mBtnLogin = (Button) findViewById(R.id.login);
        mBtnLogin.setOnClickListener(onClickListener);
        mEditPwd = (ClearEditText) findViewById(R.id.login_pwd);
        mEditPhone = (ClearEditText) findViewById(R.id.login_phone);
        // When a saved user name is about to fill the phone field, the bold, larger text style is
        // applied first.
        if (!TextUtils.isEmpty(preferencesUtil.getUserName())) {
            isSetTextSizeBig(mEditPhone, true, R.string.login_hint_phone);
        }
        mEditPhone.setText(preferencesUtil.getUserName());
        mImageLogo = (ImageView) findViewById(R.id.login_image);
    }

    /**
     * When flag is true the text is bold at 18 sp, or 16 sp if editText is the password field.
     * When flag is false the typeface goes back to normal and the hint from string resource id is
     * set again, with 14 passed to ClearEditText.setHint. Callers pass whether the trimmed text is
     * non-empty, so typed text and an empty field get different styles.
     */
    public void isSetTextSizeBig(ClearEditText editText, boolean flag, int id) {
        if (flag) {
            if (editText.getId() == mEditPwd.getId()) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            }
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            editText.setHint(getResources().getString(id), 14);
        }
    }

    private void initWatchers() {
        mEditPhone.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onAfterChanged(Editable s) {
                // The button is enabled only when the phone text passes ListUtils.isPhoneNumber
                // and the trimmed password has at least 6 characters; for example "12345 " trims
                // to 5 and leaves the button disabled.
                isSetTextSizeBig(mEditPhone, s.toString().trim().length() > 0, R.string.login_hint_phone);
                if (ListUtils.isPhoneNumber(s.toString()) && mEditPwd.getText().toString().trim().length() >= 6) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {
            }
        });
        mEditPwd.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onAfterChanged(Editable s) {
                isSetTextSizeBig(mEditPwd, s.toString().trim().length() > 0, R.string.login_hint_pwd);
                // Same rule from the password side, but here the phone text is trimmed and the
                // password length is counted untrimmed, so "12345 " counts as 6.
                if (ListUtils.isPhoneNumber(mEditPhone.getText().toString().trim()) && s.length() >= 6) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {
            }
        });
    }

    public void onRegist(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void onForgetPwdClick(View view) {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    /**
     * The login request is sent only after checkValid passes, even though the text watchers
     * already gate the button.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkValid()) {
                login();
            }
        }
    };
    /**
     * Checks in this order: phone empty, phone format, password empty, password shorter than 6.
     * The first failure shows a toast and returns false. Emptiness is tested on trimmed text but
     * length on raw text, so six spaces fail the empty check and "  abcd" (6 characters) passes.
     */
    protected boolean checkValid() {
        if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
            DialogUtils.showToast(LoginActivity.this, R.string.input_phone);
            return false;
        }
        if (!ListUtils.isPhoneNumber(mEditPhone.getText().toString())) {
            DialogUtils.showToast(LoginActivity.this, R.string.phone_error);
            return false;
        }
        if (TextUtils.isEmpty(mEditPwd.getText().toString().trim())) {
            DialogUtils.showToast(LoginActivity.this, R.string.input_password);
            return false;
        }
        if (mEditPwd.getText().toString().length() < 6) {
            DialogUtils.showToast(LoginActivity.this, R.string.setpwd);
            return false;
        }
        return true;
    }
    private void login(){
        Req160002 request = new Req160002();
        request.username = mEditPhone.getText().toString();
        request.password = mEditPwd.getText().toString();
        request.via = IntentKeys.INTEGER_ONE;
        // The loading dialog is dismissed in each of the three callbacks below.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        RequestHelper.getInstance(this).post(ApiUrls.LOGIN_URL, request, Res160002.class, new ResponseCallback<Res160002>() {
            @Override
            public void onSuccess(Res160002 response) {
                DialogUtils.dismissDialog(mLoadingDialog);
                // Saves the typed credentials and the profile fields from response.data, then
                // records the logged-in flag with setLogin(true).
                preferencesUtil.setUserName(mEditPhone.getText().toString());
                preferencesUtil.setPassWord(mEditPwd.getText().toString());
                preferencesUtil.setUserId(response.data.id);
                preferencesUtil.setHeadImage(response.data.headImage);
                preferencesUtil.setFullName(response.data.fullName);
                preferencesUtil.setCharType(response.data.ischarity);
                preferencesUtil.setDeptType(response.data.deptOverall);
                preferencesUtil.setIdenType(response.data.isIdentified);
                preferencesUtil.setLogin(true);
                // setAlias is called only until the callback in setAlias has stored a success
                // under this key.
                if(!preferencesUtil.getBoolean("jpush_set_tag_success")){
                    setAlias();
                }
                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                // finish takes the login screen off the back stack, so Back from MainActivity does
                // not come back here.
                finish();
            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {
                // A business error shows the error code and then the server message, as two
                // toasts.
                DialogUtils.showToast(LoginActivity.this, errorResponse.code);
                DialogUtils.dismissDialog(mLoadingDialog);
                showToast(errorResponse.getMessage());
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissDialog(mLoadingDialog);
                showToast(R.string.login_failed);
            }
        });
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it, here
     * the activity's main thread, so alias calls and delayed retries run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtil.d("Set alias in handler.");
                    // Uses mAliasCallback, which setAlias assigns before it posts the first
                    // message.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    LogUtil.w("Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * The alias is the user id saved in onSuccess, as a decimal string: id 42 becomes "42". The
     * callback has to be assigned before the message is sent, because handleMessage reads
     * mAliasCallback.
     */
    private void setAlias(){
        long userId = preferencesUtil.getUserId();
        String imei = DialogUtils.getImei(this);
        String alias = String.valueOf(userId);
        mAliasCallback = new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        LogUtil.d("Set tag and alias success");
                        preferencesUtil.setBoolean("jpush_set_tag_success",true);
                        break;
                    case 6002:
                        // Result 6002 posts the same alias again after 60 000 ms (1000 * 60).
                        // Result 0 stores success so later logins skip setAlias. Any other code is
                        // only logged.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        LogUtil.d("Failed to set alias and tags due to timeout. Try again after 60s.");
                        break;
                    default:
                        LogUtil.d("Failed with errorCode = " + code);
                }
            }
        };
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    public void finish(){
        // Passing 0 for both animations turns off the transition when this screen closes.
        super.finish();

        // override transitions
        overridePendingTransition(0,0);
    }

}
