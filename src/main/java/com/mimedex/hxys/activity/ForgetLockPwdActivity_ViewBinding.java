/*
 * Fills the four @BindView fields of a ForgetLockPwdActivity from a root view, and clears them
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which fails if
 * the view is missing or has another type. unbind nulls the fields and the stored target, so
 * calling it a second time throws IllegalStateException.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.ClearEditText;
import com.mimedex.hxys.widget.CounterButton;

public class ForgetLockPwdActivity_ViewBinding<T extends ForgetLockPwdActivity> implements Unbinder {
    /**
     * Held until unbind; a null value also marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public ForgetLockPwdActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBtnOK = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mBtnOK'", Button.class);
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'mEditCode'", ClearEditText.class);
        target.mCouBtnCode = Utils.findRequiredViewAsType(source, R.id.regist_counter, "field 'mCouBtnCode'", CounterButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnOK = null;
        target.mTextPhone = null;
        target.mEditCode = null;
        target.mCouBtnCode = null;

        this.target = null;
    }
}
