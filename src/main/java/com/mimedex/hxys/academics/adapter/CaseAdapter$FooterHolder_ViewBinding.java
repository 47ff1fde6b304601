/*
 * Connects the value text, contributor-count text and action button of a CaseAdapter.FooterHolder
 * to views found by id under the footer view, failing with the field name if any is missing.
 * unbind nulls them again, and a second unbind throws because target is cleared at its end.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class CaseAdapter$FooterHolder_ViewBinding<T extends CaseAdapter.FooterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CaseAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'mTextValue'", TextView.class);
    // The field name mTextCon differs from its id text_contribution; the quoted name only feeds
    // the error message.
    target.mTextCon = Utils.findRequiredViewAsType(source, R.id.text_contribution, "field 'mTextCon'", TextView.class);
    target.mBtnFooter = Utils.findRequiredViewAsType(source, R.id.btn_footer, "field 'mBtnFooter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextValue = null;
    target.mTextCon = null;
    target.mBtnFooter = null;

    this.target = null;
  }
}
