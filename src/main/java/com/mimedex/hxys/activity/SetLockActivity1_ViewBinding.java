/*
 * Butter Knife view binding for SetLockActivity1. The constructor looks up seven views by id in
 * source, each required and of the given type, and stores them in the activity's package-visible
 * fields. unbind nulls those fields and the stored target.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class SetLockActivity1_ViewBinding<T extends SetLockActivity1> implements Unbinder {
  protected T target;

  @UiThread
  public SetLockActivity1_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or wrongly typed view can be traced
    // to it.
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'mEdit2'", EditText.class);
    target.mEdit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'mEdit3'", EditText.class);
    target.mEdit4 = Utils.findRequiredViewAsType(source, R.id.edit4, "field 'mEdit4'", EditText.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'mLayout'", LinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mTextForget = Utils.findRequiredViewAsType(source, R.id.text_forget, "field 'mTextForget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdit1 = null;
    target.mEdit2 = null;
    target.mEdit3 = null;
    target.mEdit4 = null;
    target.mLayout = null;
    target.mTextView = null;
    target.mTextForget = null;

    this.target = null;
  }
}
