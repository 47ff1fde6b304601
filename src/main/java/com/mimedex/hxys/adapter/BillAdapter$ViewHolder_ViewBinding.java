/*
 * Assigns the icon, project name, patient name, money and date views of a regular BillAdapter row
 * to its ViewHolder fields, and nulls them on unbind.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class BillAdapter$ViewHolder_ViewBinding<T extends BillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if its id is missing from the row layout
    // or the view has a different type.
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mImageIcon'", ImageView.class);
    target.mTextProjectName = Utils.findRequiredViewAsType(source, R.id.text_project_name, "field 'mTextProjectName'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageIcon = null;
    target.mTextProjectName = null;
    target.mTextName = null;
    target.mTextMoney = null;
    target.mTextDate = null;

    this.target = null;
  }
}
