/*
 * Connects MyShareActivity's list, empty-state layout and empty-message text to views found by id
 * in a source view, and clears them again on unbind.
 */
package com.mimedex.hxys.academics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;

public class MyShareActivity_ViewBinding<T extends MyShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist in source; the quoted field name
    // is used when it does not.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextEmpty = null;

    this.target = null;
  }
}
