/*
 * Password-change form with old and new password fields, a submit button whose handler the caller
 * supplies, and an eye icon that toggles whether the new password shows as plain text. The dialog
 * neither validates nor dismisses on submit. Callers read the trimmed field values through the
 * getters inside their own listener.
 */
package com.mimedex.hxys.widget.dialog;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.ClearEditText;

/**
 * 修改密码dialog
 */
public class PersonModifyPwdDialog extends BaseDialog {

    @BindView(R.id.oldpwd)
    ClearEditText mEditOldPwd;

    @BindView(R.id.newpwd)
    ClearEditText mEditNewPwd;

    @BindView(R.id.pwdbtn)
    Button mBtnSubmit;

    @BindView(R.id.image_show)
    ImageView imageShow;//是否可见

    private boolean isShowPassword = false;//是否可见信息

    public PersonModifyPwdDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_person_modifypwd;
    }

    @OnClick(R.id.image_show)
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.image_show:
                onPswImageClick();
                break;
            default:
                break;
        }
    }

    //设置原密码
    public void setOldText(String arg) {
        mEditOldPwd.setText(arg);
    }


    //获取原密码
    public String getOldText() {
        // Trims surrounding whitespace, so "  abc " comes back as "abc".
        return mEditOldPwd.getText().toString().trim();
    }

    //设置新密码
    public void setNewText(String arg) {
        mEditNewPwd.setText(arg);
    }

    //获取新密码
    public String getNewText() {
        return mEditNewPwd.getText().toString().trim();
    }

    /**
     * Replaces the button's listener directly; nothing here closes the dialog on submit.
     */
    public void setSumbitListener(View.OnClickListener listener) {
        mBtnSubmit.setOnClickListener(listener);
    }

    /**
     * 设置密码明文显示和密文显示
     */
    private void onPswImageClick() {
        // Starting from hidden, the first tap sets the visible icon and the plain-text transform,
        // then flips the flag to true; the next tap reverses both. Only the new password field
        // changes.
        if (!isShowPassword) {
            imageShow.setImageResource(R.mipmap.icon_pwd_see_gray_yes);
        } else {
            imageShow.setImageResource(R.mipmap.icon_pwd_see_gray_no);
        }
        mEditNewPwd.setTransformationMethod(isShowPassword
                ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        // 改变密码显示方式后，将光标移到文本末尾
        isShowPassword = !isShowPassword;
        mEditNewPwd.setSelection(mEditNewPwd.getText().length());
    }
}
