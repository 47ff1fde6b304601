/*
 * Binds BasePatientFragment's list, empty view and message text to views in an inflated layout,
 * and clears all three again on unbind. Each lookup is required, so construction fails if an id is
 * missing or has the wrong view type.
 */
package com.mimedex.hxys.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;

public class BasePatientFragment_ViewBinding<T extends BasePatientFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BasePatientFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled after the fields are cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextMsg = null;

    this.target = null;
  }
}
