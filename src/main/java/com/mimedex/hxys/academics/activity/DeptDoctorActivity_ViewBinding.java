/*
 * Binds the activity's three view fields by id from a source view and clears them again on unbind.
 * Each lookup fails at once with the field's name if the view is missing or of another type.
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

public class DeptDoctorActivity_ViewBinding<T extends DeptDoctorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeptDoctorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call nulls target below.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}

    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextEmpty = null;

    this.target = null;
  }
}
