/*
 * Assigns the date, money and status views of a BillAdapter cash row to its CashHolder fields, and
 * nulls them on unbind. A missing or wrongly typed view fails with a message naming the field, and
 * a second unbind throws IllegalStateException.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class BillAdapter$CashHolder_ViewBinding<T extends BillAdapter.CashHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillAdapter$CashHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextDate = null;
    target.mTextMoney = null;
    target.mTextStatus = null;

    this.target = null;
  }
}
