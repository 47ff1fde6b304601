/*
 * Settings screen where the user can switch fingerprint login on or off, change the password in a
 * dialog, check for an app update, open the about page and log out. The PrefsHelper in `build` is
 * assigned in prepareContentView and read in prepareContentData and in every later handler, so the
 * base class must call prepareContentView first. Taps on the four list rows arrive in onListClick.
 * The password dialog's submit button leads to onCompleteClick, which validates the dialog fields
 * before updatePsw posts them. Logout asks for confirmation, then calls the logout endpoint and,
 * only on success, resets stored state and cookies before opening the login screen.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.CookieJar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req160006;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.network.HttpClientManager;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.client.CleanableDataHolder;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.version.UpdateChecker;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.dialog.PersonModifyPwdDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SettingActivity extends ToolBarActivity {

    @BindView(R.id.person_pwd)
    TextView mTextPwd;//修改密码

    @BindView(R.id.person_about)
    TextView mTextAbout;

    @BindView(R.id.toggleButton)
    CheckBox toggleButton;//指纹登陆打开关闭

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired between onResume and onPause, so the analytics library
        // counts time on this screen under the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void prepareContentView() {
        build = PrefsHelper.init(this);
    }

    @Override
    public void prepareContentData() {
        fingerprintManager = FingerprintManagerCompat.from(this);
        // The box is set from the saved flag before the listener is attached, so this first
        // setChecked does not run the hardware checks below.
        toggleButton.setChecked(build.isUseFinger());

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box stores true only when the device reports fingerprint hardware
                // and at least one enrolled fingerprint; in every other case the box is reset.
                // Unchecking always stores false.
                if (isChecked) {
                    if (fingerprintManager.isHardwareDetected()) {
                        if (!fingerprintManager.hasEnrolledFingerprints()) {
                            // Resetting the box runs this listener again with isChecked false, and
                            // that pass stores false through the outer else branch.
                            toggleButton.setChecked(false);
                            showToast(R.string.fingerprint_recognition_not_enrolled);

                            DialogUtils.openFingerprintSettings(SettingActivity.this);
                        } else {
                            build.setUseFinger(true);
                        }
                    } else {
                        toggleButton.setChecked(false);
                        showToast(R.string.no_support_finger);
                    }
                } else {
                    build.setUseFinger(false);
                }
            }
        });

    }

    /**
     * Used for the fingerprint flag, the saved password and the logout reset.
     */
    private PrefsHelper build;
    /**
     * A new dialog is created on each tap of the password row. checkValid and updatePsw read this
     * field, so they depend on the dialog having been opened first.
     */
    private PersonModifyPwdDialog pwdDialog;

    private FingerprintManagerCompat fingerprintManager = null;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Zero insets let the inflated toolbar layout start at the toolbar's edges.
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.text_title);
        toolbarTitle.setText(R.string.my_setting);
        TextView submit = (TextView) toolbar.findViewById(R.id.bar_right_text);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * All four rows share this handler, and the view id selects the action.
     */
    @OnClick({R.id.person_pwd, R.id.person_update, R.id.person_about, R.id.person_logout})
    public void onListClick(View view) {
        switch (view.getId()) {
            case R.id.person_pwd:
                pwdDialog = new PersonModifyPwdDialog(this);
                pwdDialog.setSumbitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCompleteClick(v);
                    }
                });
                pwdDialog.show();
                break;

            case R.id.person_update:
                // These parameters and the launcher icon are passed to UpdateChecker, which runs
                // the version request against VERSION_URL.
                Map<String, String> params = new HashMap<>();
                params.put("appType", "16");
                params.put("via", String.valueOf(IntentKeys.INTEGER_ONE));

                UpdateChecker updateChecker = new UpdateChecker(this, ApiUrls.VERSION_URL, params, R.mipmap.logo, true);
                updateChecker.checkUpdate();

                break;
            case R.id.person_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.person_logout:
                logout();
                break;
        }
    }

    /**
     * Shows a confirm dialog. Cancel only dismisses it. Confirm dismisses it and sends the logout
     * request with no parameters.
     */
    private void logout() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getResources().getString(R.string.logout_tips));
        dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
            @Override
            public void onNegativeClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
            @Override
            public void onPositiveClick(View v) {
                dialog.dismiss();

                RequestHelper.getInstance(SettingActivity.this).get(ApiUrls.LOGOUT_URL, BaseResponse.class,
                        null, new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                // Other activities are closed, PrefsHelper is reset and the cookie
                                // jar is emptied when it supports clearing. All of this happens
                                // before LoginActivity starts, so the next login does not reuse
                                // the old session's cookies.
                                AppApplication.getInstance().finishAllActivities();
                                build.logout();

                                CookieJar session = HttpClientManager.getInstance().getClient().cookieJar();
                                if (session instanceof CleanableDataHolder) {
                                    ((CleanableDataHolder) session).clearAll();
                                }

                                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void onBusinessError(BaseResponse baseResponse) {
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                showToast(R.string.logout_fail);
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Called from the password dialog's submit button. Nothing is sent unless checkValid passes.
     */
    public void onCompleteClick(View view) {
        if (checkValid()) {
            updatePsw();
        }
    }

    /**
     * Only the first failing rule shows a toast. The old password is only checked for being
     * non-empty. The new one must be at least six ASCII letters or digits: "abc12" fails on
     * length, "abc-123" fails on the hyphen, and "abc123" passes.
     */
    private boolean checkValid() {
        boolean passCheck = true;
        if (TextUtils.isEmpty(pwdDialog.getOldText())) {
            DialogUtils.showToast(this, R.string.oldpwd);
            passCheck = false;
        } else if (TextUtils.isEmpty(pwdDialog.getNewText())) {
            DialogUtils.showToast(this, R.string.newpwd);
            passCheck = false;
        } else if (!Pattern.compile("[\\da-zA-Z]{6,}").matcher(pwdDialog.getNewText()).matches()) {
            DialogUtils.showToast(this, R.string.setpwd);
            passCheck = false;
        }
        return passCheck;
    }

    /**
     * On success the new password is also saved through PrefsHelper and the dialog closes. On a
     * business error only the loading dialog closes, so the user can correct the input and
     * resubmit.
     */
    private void updatePsw() {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, null);
        Req160006 request = new Req160006();
        request.newPassword = pwdDialog.getNewText();
        request.oldPassword = pwdDialog.getOldText();
        RequestHelper.getInstance().post(ApiUrls.CHANGE_PASSWORD_URL, request, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        DialogUtils.showToast(SettingActivity.this, R.string.person_pwd_tip_success);
                        build.setPassWord(pwdDialog.getNewText());
                        pwdDialog.dismiss();
                    }

                    @Override
                    public void onBusinessError(BaseResponse baseResponse) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        DialogUtils.showToast(SettingActivity.this, R.string.person_pwd_tip_failure);
                    }

                });
    }

}
