/*
 * ButterKnife binder for MoreDoctorActivity. On construction it assigns the activity's list,
 * empty-placeholder and message views from the layout, and on unbind it nulls them and drops its
 * target.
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

public class MoreDoctorActivity_ViewBinding<T extends MoreDoctorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreDoctorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if source has no view with that id or the view is of another
    // type.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextEmpty = null;

    this.target = null;
  }
}
