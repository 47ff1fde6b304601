/*
 * Binds a KnowledgeAdapter.FooterHolder to its layout. The constructor finds the value text,
 * contribution text and footer button by id and stores them in the holder's fields. Each lookup
 * fails at once if the id is missing or the view has another type. unbind nulls the fields and
 * drops the holder, so a second unbind throws IllegalStateException.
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

public class KnowledgeAdapter$FooterHolder_ViewBinding<T extends KnowledgeAdapter.FooterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;
    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'mTextValue'", TextView.class);
    target.mTextCon = Utils.findRequiredViewAsType(source, R.id.text_contribution, "field 'mTextCon'", TextView.class);
    target.mBtnFooter = Utils.findRequiredViewAsType(source, R.id.btn_footer, "field 'mBtnFooter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mTextValue = null;
    target.mTextCon = null;
    target.mBtnFooter = null;
    this.target = null;
  }
}
