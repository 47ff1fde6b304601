/*
 * Finds the header image view and the two text views of an attention row by id in the given root,
 * checks their types and stores them on the holder. unbind() nulls the three fields and then the
 * target reference.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyAttentionAdapter$MyAttentionHolder_ViewBinding<T extends MyAttentionAdapter.MyAttentionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyAttentionAdapter$MyAttentionHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", SimpleDraweeView.class);
    target.tv_doc_dept = Utils.findRequiredViewAsType(source, R.id.tv_doc_dept, "field 'tv_doc_dept'", TextView.class);
    target.tv_hospital_position = Utils.findRequiredViewAsType(source, R.id.tv_hospital_position, "field 'tv_hospital_position'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The fields are nulled before target is cleared, and the null check makes a repeated unbind
    // throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_header = null;
    target.tv_doc_dept = null;
    target.tv_hospital_position = null;

    this.target = null;
  }
}
