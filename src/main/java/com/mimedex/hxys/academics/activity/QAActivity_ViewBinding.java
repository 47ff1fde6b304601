/*
 * Binds QAActivity's annotated view fields. The constructor finds each id in the source view with
 * Utils.findRequiredViewAsType, which requires the view to exist and have the expected type, and
 * assigns it to the target. unbind sets the same ten fields to null and then drops the target.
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
import com.mimedex.hxys.widget.BottomView;

public class QAActivity_ViewBinding<T extends QAActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread; a missing or wrongly typed view fails here, with the field name in
   * the message.
   */
  @UiThread
  public QAActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextMsg'", TextView.class);
    target.support = Utils.findRequiredViewAsType(source, R.id.support, "field 'support'", BottomView.class);
    target.opp = Utils.findRequiredViewAsType(source, R.id.opp, "field 'opp'", BottomView.class);
    target.study = Utils.findRequiredViewAsType(source, R.id.study, "field 'study'", BottomView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", BottomView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", BottomView.class);
    target.mLayoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'mLayoutAnswer'", LinearLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextMsg = null;
    target.support = null;
    target.opp = null;
    target.study = null;
    target.collect = null;
    target.comment = null;
    target.mLayoutAnswer = null;
    target.mLayoutBottom = null;

    this.target = null;
  }
}
