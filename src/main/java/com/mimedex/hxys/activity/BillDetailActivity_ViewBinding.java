/*
 * Connects BillDetailActivity's annotated view fields to the views under a root view. The
 * constructor looks up each id and casts it to the field's type, and unbind sets every field back
 * to null. Utils.findRequiredViewAsType throws when a required view is missing or has the wrong
 * type, and the quoted field description goes into the error message. Because target is cleared at
 * the end of unbind, a second call to unbind throws IllegalStateException rather than silently
 * doing nothing.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the activity's layout, otherwise construction fails right here.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextBillDate = Utils.findRequiredViewAsType(source, R.id.text_bill_date, "field 'mTextBillDate'", TextView.class);
    target.mTextCollectDate = Utils.findRequiredViewAsType(source, R.id.text_collect_date, "field 'mTextCollectDate'", TextView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
    target.mTextPreTax = Utils.findRequiredViewAsType(source, R.id.text_before_tax, "field 'mTextPreTax'", TextView.class);
    target.mTextAfterTax = Utils.findRequiredViewAsType(source, R.id.text_after_tax, "field 'mTextAfterTax'", TextView.class);
    target.mTextTax = Utils.findRequiredViewAsType(source, R.id.text_tax, "field 'mTextTax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextName = null;
    target.mTextBillDate = null;
    target.mTextCollectDate = null;
    target.mTextStatus = null;
    target.mTextPreTax = null;
    target.mTextAfterTax = null;
    target.mTextTax = null;

    this.target = null;
  }
}
