/*
 * Binds HomeFragment's three view fields by id from the given source view and sends clicks on
 * right_layout to onMessageClick through a debouncing listener. unbind reverses this by nulling
 * the fields and removing the listener; a second call throws IllegalStateException.
 */
package com.mimedex.hxys.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View rightLayoutView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here with an error naming the quoted field.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mTextBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'mTextBack'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.right_layout, "method 'onMessageClick'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.textTitle = null;
    target.mTextBack = null;

    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;

    this.target = null;
  }
}
