/*
 * Binds HeartActivity's two annotated fields to views in the given source view and clears them
 * again on unbind.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class HeartActivity_ViewBinding<T extends HeartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HeartActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_heart_save = Utils.findRequiredViewAsType(source, R.id.btn_heart_save, "field 'btn_heart_save'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.btn_heart_save = null;

    this.target = null;
  }
}
