/*
 * Binds the seven views of a pending row into PendingIntentAdapter.PendingIntentViewHolder: one
 * SimpleDraweeView and six TextViews. Each is found by id in the source view, checked for its type
 * and assigned. findRequiredViewAsType throws when an id is absent, so item_pending_intent must
 * contain all seven ids. unbind() nulls every field and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PendingIntentAdapter$PendingIntentViewHolder_ViewBinding<T extends PendingIntentAdapter.PendingIntentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PendingIntentAdapter$PendingIntentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.myImage = Utils.findRequiredViewAsType(source, R.id.myImage, "field 'myImage'", SimpleDraweeView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'tvProjectName'", TextView.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tvProcess, "field 'tvProcess'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tvPatientName, "field 'tvPatientName'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tvPatientAge, "field 'tvPatientAge'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tvPatientSex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientDate = Utils.findRequiredViewAsType(source, R.id.tvPatientDate, "field 'tvPatientDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check relies on target being cleared at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seven fields are released before target is dropped, so the holder keeps no references to
    // the inflated row.
    target.myImage = null;
    target.tvProjectName = null;
    target.tvProcess = null;
    target.tvPatientName = null;
    target.tvPatientAge = null;
    target.tvPatientSex = null;
    target.tvPatientDate = null;

    this.target = null;
  }
}
