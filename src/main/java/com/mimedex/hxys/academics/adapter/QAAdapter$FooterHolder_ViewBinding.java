/*
 * Binds the footer row's views into a QAAdapter.FooterHolder. The constructor looks up three views
 * by id in the source view and stores them in the holder's fields, and unbind nulls them so the
 * holder no longer holds those views.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class QAAdapter$FooterHolder_ViewBinding<T extends QAAdapter.FooterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QAAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'mTextValue'", TextView.class);
    target.mTextCon = Utils.findRequiredViewAsType(source, R.id.text_contribution, "field 'mTextCon'", TextView.class);
    target.mBtnFooter = Utils.findRequiredViewAsType(source, R.id.btn_footer, "field 'mBtnFooter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null, so each
    // binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextValue = null;
    target.mTextCon = null;
    target.mBtnFooter = null;

    this.target = null;
  }
}
