package com.mimedex.hxys.activity;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;

/**
 * Sets the annotated view fields of BillDetailActivity from the source view. Each quoted string
 * names the field that receives the view.
 */
public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {
  protected T target;

  @an
  public BillDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = d.b(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = d.b(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextName = d.b(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextBillDate = d.b(source, R.id.text_bill_date, "field 'mTextBillDate'", TextView.class);
    target.mTextCollectDate = d.b(source, R.id.text_collect_date, "field 'mTextCollectDate'", TextView.class);
    target.mTextStatus = d.b(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
    target.mTextPreTax = d.b(source, R.id.text_before_tax, "field 'mTextPreTax'", TextView.class);
    target.mTextAfterTax = d.b(source, R.id.text_after_tax, "field 'mTextAfterTax'", TextView.class);
    target.mTextTax = d.b(source, R.id.text_tax, "field 'mTextTax'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // Unbinding works once. A second call throws, because the target below is cleared.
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

    // Clearing the target releases the activity and marks these bindings as used up.
    this.target = null;
  }
}
