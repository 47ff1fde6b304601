/*
 * Connects the five text views of a patient row to PatientAdapter.ViewHolder. Each view is located
 * by id in the source view, checked to be a TextView and assigned. unbind() clears all five fields
 * and then the target, so a second call throws.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class PatientAdapter$ViewHolder_ViewBinding<T extends PatientAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PatientAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Field names and ids do not match one to one: mTextPatientName is read from text_patient.
    // Renaming an id therefore needs the same change here and in the holder's @BindView
    // annotation.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPatientName = Utils.findRequiredViewAsType(source, R.id.text_patient, "field 'mTextPatientName'", TextView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mTextDeal = Utils.findRequiredViewAsType(source, R.id.text_deal, "field 'mTextDeal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is only null after a previous unbind, so this guard turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextName = null;
    target.mTextPatientName = null;
    target.mTextStatus = null;
    target.mTextTime = null;
    target.mTextDeal = null;

    this.target = null;
  }
}
