/*
 * Assigns the withdrawal screen's input, balance, logo and bank views to ApplyCashActivity fields
 * and routes clicks on the confirm and apply-all views to onButtonClick. unbind reverses both,
 * clearing the fields, detaching the two listeners and finally the target.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ApplyCashActivity_ViewBinding<T extends ApplyCashActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners from these two views.
   */
  private View viewConfirm;

  private View viewApplyAll;

  @UiThread
  public ApplyCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is absent or the view is not of the given class, so all
    // five must exist in the layout.
    target.mEditApplyCash = Utils.findRequiredViewAsType(source, R.id.etApplyCash, "field 'mEditApplyCash'", EditText.class);
    target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.mTextBankName = Utils.findRequiredViewAsType(source, R.id.text_bank_name, "field 'mTextBankName'", TextView.class);
    target.mTextBankNum = Utils.findRequiredViewAsType(source, R.id.text_bank_num, "field 'mTextBankNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onButtonClick'");
    viewConfirm = view;
    // Clicks pass through ButterKnife's debouncing listener, so repeated taps within one
    // main-thread pass reach onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvApplyAll, "method 'onButtonClick'");
    viewApplyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditApplyCash = null;
    target.mTextMoney = null;
    target.simpleDraweeView = null;
    target.mTextBankName = null;
    target.mTextBankNum = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewApplyAll.setOnClickListener(null);
    viewApplyAll = null;

    this.target = null;
  }
}
