/*
 * Connects PersonModifyPwdDialog to its layout. Both password fields and the submit button are
 * found and type-checked. The eye icon is stored and given a debounced click listener that calls
 * onButtonClick. The submit button gets no listener here, leaving that to setSumbitListener.
 * unbind clears the four fields, removes the icon listener and throws if called again.
 */
package com.mimedex.hxys.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.ClearEditText;

public class PersonModifyPwdDialog_ViewBinding<T extends PersonModifyPwdDialog> implements Unbinder {
    protected T target;

    private View imageShowView;

    @UiThread
    public PersonModifyPwdDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEditOldPwd = Utils.findRequiredViewAsType(source, R.id.oldpwd, "field 'mEditOldPwd'", ClearEditText.class);
        target.mEditNewPwd = Utils.findRequiredViewAsType(source, R.id.newpwd, "field 'mEditNewPwd'", ClearEditText.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.pwdbtn, "field 'mBtnSubmit'", Button.class);
        // Found as a plain View first because it serves both the imageShow field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.image_show, "field 'imageShow' and method 'onButtonClick'");
        target.imageShow = Utils.castView(view, R.id.image_show, "field 'imageShow'", ImageView.class);
        imageShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditOldPwd = null;
        target.mEditNewPwd = null;
        target.mBtnSubmit = null;
        target.imageShow = null;

        // The submit button's listener, set by the dialog's caller, is not removed here.
        imageShowView.setOnClickListener(null);
        imageShowView = null;

        this.target = null;
    }
}
