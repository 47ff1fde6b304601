/*
 * Binds the views of CaseActivity's layout to its fields and clears them again. The constructor
 * looks up each id under source, checks the view's type and stores it in the matching field of
 * target, so every field is set once construction finishes. unbind then nulls those fields and
 * drops target, and a second unbind throws.
 */
package com.mimedex.hxys.academics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.BottomView;
import com.facebook.drawee.view.SimpleDraweeView;

public class CaseActivity_ViewBinding<T extends CaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mImageHot = Utils.findRequiredViewAsType(source, R.id.image_hot, "field 'mImageHot'", ImageView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mBtnSerial = Utils.findRequiredViewAsType(source, R.id.btn_serial, "field 'mBtnSerial'", Button.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextMsg'", TextView.class);
    target.support = Utils.findRequiredViewAsType(source, R.id.support, "field 'support'", BottomView.class);
    target.opp = Utils.findRequiredViewAsType(source, R.id.opp, "field 'opp'", BottomView.class);
    target.study = Utils.findRequiredViewAsType(source, R.id.study, "field 'study'", BottomView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", BottomView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", BottomView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutHeader = null;
    target.draweeView = null;
    target.mTextName = null;
    target.mImageHot = null;
    target.mTextType = null;
    target.mBtnSerial = null;
    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextMsg = null;
    target.support = null;
    target.opp = null;
    target.study = null;
    target.collect = null;
    target.comment = null;

    // Dropping target is what lets the next unbind detect that the bindings are gone.
    this.target = null;
  }
}
