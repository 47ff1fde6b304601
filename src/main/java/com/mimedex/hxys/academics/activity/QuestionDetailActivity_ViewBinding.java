/*
 * Binds QuestionDetailActivity's list, empty-state layout and message text. The constructor looks
 * up each id in the source view and requires the view to exist with the expected type. unbind sets
 * those three fields to null and drops the target, and a second unbind throws
 * IllegalStateException.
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

public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextMsg = null;

    this.target = null;
  }
}
