/*
 * Butter Knife view binding for SetLockActivity, which has one password field, mEditPsw, plus the
 * prompt and forgot-password text views. The constructor fills these from source by id, and unbind
 * clears them along with target.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class SetLockActivity_ViewBinding<T extends SetLockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetLockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'mEditPsw'", EditText.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mTextForget = Utils.findRequiredViewAsType(source, R.id.text_forget, "field 'mTextForget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditPsw = null;
    target.mTextView = null;
    target.mTextForget = null;

    this.target = null;
  }
}
