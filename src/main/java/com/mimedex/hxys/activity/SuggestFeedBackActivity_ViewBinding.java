/*
 * Binds SuggestFeedBackActivity's content field, counter and phone field from the layout by id and
 * casts each one to its type. unbind nulls them and throws IllegalStateException on a second call.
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

public class SuggestFeedBackActivity_ViewBinding<T extends SuggestFeedBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SuggestFeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, while the binding is being constructed.
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.feed_text, "field 'mEditContent'", EditText.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTextNum'", TextView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditContent = null;
    target.mTextNum = null;
    target.mEditPhone = null;

    this.target = null;
  }
}
