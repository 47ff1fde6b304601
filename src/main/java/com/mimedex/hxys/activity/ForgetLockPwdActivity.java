/*
 * Lets the user clear the stored lock settings after checking an SMS code sent to the logged-in
 * phone number. The number comes from PrefsHelper's user name. The counter button asks for a code
 * through httpCode and starts its countdown only after the send succeeds. The OK button turns on
 * once at least four non-blank characters are entered. onButtonClick then submits the code; on
 * success it resets the lock settings and replaces this screen with SetLockActivity. The four view
 * fields are filled by ForgetLockPwdActivity_ViewBinding.
 */
package com.mimedex.hxys.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req160005;
import com.mimedex.hxys.bean.request.Req160011;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.ClearEditText;
import com.mimedex.hxys.widget.CounterButton;
import com.mimedex.hxys.widget.CounterClickResult;

public class ForgetLockPwdActivity extends ToolBarActivity {

    /**
     * Injected fields stay package-visible because the binding class assigns them directly.
     */
    @BindView(R.id.ok)
    Button mBtnOK;
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.login_code)
    ClearEditText mEditCode;
    @BindView(R.id.regist_counter)
    CounterButton mCouBtnCode;

    /**
     * Created in prepareContentView and read by prepareContentData and httpCode, so those two must
     * run after it.
     */
    private PrefsHelper preferencesUtil;



    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_pwd;
    }

    @Override
    public void prepareContentView() {
        preferencesUtil = PrefsHelper.init(this);
        initView();
        initWatchers();
    }


    @Override
    public void prepareContentData() {
        mTextPhone.setText(preferencesUtil.getUserName());
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Zero content insets let the inflated bar reach the toolbar's edges.
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText(R.string.find_psw);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        // 60000 ms in total with a 1000 ms tick gives a sixty-step, one-second countdown.
        mCouBtnCode.setTimeCount(60000, 1000);
        mCouBtnCode.setOnTimerCountClickListener(new CounterButton.OnTimerCountClickListener() {
            @Override
            public CounterClickResult onTimerCountClick(View v) {
                // A request is sent only while the label equals the get_code string; a click under
                // any other label does nothing.
                if (mCouBtnCode.getText().toString().equals(getResources().getString(R.string.get_code))) {
                    httpCode();
                }
                return null;
            }
        });

    }

    private void initWatchers() {
        mEditCode.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onBeforeChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterChanged(Editable s) {
                // Trims before measuring. For example, " 123 " counts as 3 and keeps OK disabled,
                // while "1234" enables it.
                if (s.toString().trim().length() < 4) {
                    mBtnOK.setEnabled(false);
                } else {
                    mBtnOK.setEnabled(true);
                }

            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {

            }
        });
    }


    /**
     * Checks only that the trimmed code is not empty. The four-character minimum is enforced
     * solely through the OK button's enabled state.
     */
    protected boolean checkValid() {
        if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
            DialogUtils.showToast(this,R.string.input_code);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the trimmed code with a loading dialog. Both failure callbacks only dismiss the dialog
     * and leave the screen as it was.
     */
    public void onButtonClick(View view) {
        if (checkValid()) {
            Req160011 req = new Req160011();
            req.verifyCode = mEditCode.getText().toString().trim();
            mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
            RequestHelper.getInstance(this).post(ApiUrls.CHECK_HAND_PASSWORD_URL, req, BaseResponse.class, new ResponseCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DialogUtils.dismiss(mLoadingDialog);
                    // The stored lock settings are reset before SetLockActivity starts; finish
                    // then removes this screen from the back stack.
                    preferencesUtil.resetLockSettings();
                    DialogUtils.startActivity((Context) ForgetLockPwdActivity.this,SetLockActivity.class);
                    finish();
                }

                @Override
                public void onBusinessError(BaseResponse response) {
                    DialogUtils.dismiss(mLoadingDialog);
                }

                @Override
                public void onError(VolleyError err) {
                    DialogUtils.dismiss(mLoadingDialog);
                }
            });
        }
    }

    public void httpCode() {
        Req160005 req = new Req160005();
        req.telephone = preferencesUtil.getUserName();
        // Sends the stored user name as the phone number, with a fixed type value of 4.
        req.type = 4;
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        RequestHelper.getInstance(this).post(ApiUrls.SEND_SMS_URL, req, BaseResponse.class, new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                DialogUtils.dismiss(mLoadingDialog);
                // The countdown starts only after a confirmed send, so a failed send leaves the
                // button ready to be tapped again.
                mCouBtnCode.startTimer();
                mEditCode.requestFocus();
                showToast(R.string.verifySuccess);
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismiss(mLoadingDialog);
                // A business error shows the server's message. A network error stops any countdown
                // and shows the generic failure string.
                showToast(response.getMessage());
            }


            @Override
            public void onError(VolleyError err) {
                mCouBtnCode.stopTimerCount();
                DialogUtils.dismiss(mLoadingDialog);
                showToast(R.string.verifyFail);
            }


        });
    }
}
