/*
 * Wires MyBalanceActivity's balance text view and its two ItemCanPressView fields from the source
 * view, and sends clicks on both items to onButtonClick through ButterKnife's debouncing listener.
 * It keeps its own references to the two clickable views so unbind can remove their listeners
 * after nulling the target's fields. A second unbind throws IllegalStateException.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.ItemCanPressView;

public class MyBalanceActivity_ViewBinding<T extends MyBalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener; the target's field is cleared separately.
   */
  private View applyCashView;

  private View billView;

  @UiThread
  public MyBalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTextAllCash = Utils.findRequiredViewAsType(source, R.id.tvAllCash, "field 'mTextAllCash'", TextView.class);
    View view;
    // The view is found once, then cast for the field and given the click listener, so a missing
    // id or a wrong type fails here with the quoted names.
    view = Utils.findRequiredView(source, R.id.itemApplyCash, "field 'mItemApplyCash' and method 'onButtonClick'");
    target.mItemApplyCash = Utils.castView(view, R.id.itemApplyCash, "field 'mItemApplyCash'", ItemCanPressView.class);
    applyCashView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards to
    // onButtonClick with the clicked view, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemMyBill, "field 'mItemBill' and method 'onButtonClick'");
    target.mItemBill = Utils.castView(view, R.id.itemMyBill, "field 'mItemBill'", ItemCanPressView.class);
    billView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAllCash = null;
    target.mItemApplyCash = null;
    target.mItemBill = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    applyCashView.setOnClickListener(null);
    applyCashView = null;

    billView.setOnClickListener(null);
    billView = null;
  }
}
