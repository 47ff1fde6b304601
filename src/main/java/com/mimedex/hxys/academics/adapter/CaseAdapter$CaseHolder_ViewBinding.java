/*
 * Connects each widget field of a CaseAdapter.CaseHolder to its child view in the row, found by
 * resource id and cast to the field's type, and detaches them all again in unbind.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

import razerdp.github.com.widget.PhotoContents;

public class CaseAdapter$CaseHolder_ViewBinding<T extends CaseAdapter.CaseHolder> implements Unbinder {
  /**
   * Holder whose fields get filled; it stays set until unbind, and null here marks that the
   * bindings were already released.
   */
  protected T target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which fails with an exception naming
   * the field (the quoted string) if the id is missing under source or the view is of another
   * class. A layout change therefore surfaces here, not as a null later.
   */
  @UiThread
  public CaseAdapter$CaseHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutVisible = Utils.findRequiredViewAsType(source, R.id.layout_visible, "field 'mLayoutVisible'", LinearLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextClinical = Utils.findRequiredViewAsType(source, R.id.text_clinical, "field 'mTextClinical'", TextView.class);
    target.mTextExam = Utils.findRequiredViewAsType(source, R.id.text_exam, "field 'mTextExam'", TextView.class);
    target.mTextDiagnosis = Utils.findRequiredViewAsType(source, R.id.text_diagnosis, "field 'mTextDiagnosis'", TextView.class);
    target.mTextTherapeutic = Utils.findRequiredViewAsType(source, R.id.text_therapeutic, "field 'mTextTherapeutic'", TextView.class);
    target.mTextDis = Utils.findRequiredViewAsType(source, R.id.text_dis, "field 'mTextDis'", TextView.class);
    target.mLayoutClinical = Utils.findRequiredViewAsType(source, R.id.relative_clinical, "field 'mLayoutClinical'", RelativeLayout.class);
    target.photoClinical = Utils.findRequiredViewAsType(source, R.id.photo_clinical, "field 'photoClinical'", PhotoContents.class);
    target.mLayoutDis = Utils.findRequiredViewAsType(source, R.id.relative_dis, "field 'mLayoutDis'", RelativeLayout.class);
    target.photoDis = Utils.findRequiredViewAsType(source, R.id.photo_dis, "field 'photoDis'", PhotoContents.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextUpdate = Utils.findRequiredViewAsType(source, R.id.text_update, "field 'mTextUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutVisible = null;
    target.mTextTitle = null;
    target.mTextClinical = null;
    target.mTextExam = null;
    target.mTextDiagnosis = null;
    target.mTextTherapeutic = null;
    target.mTextDis = null;
    target.mLayoutClinical = null;
    target.photoClinical = null;
    target.mLayoutDis = null;
    target.photoDis = null;
    target.mTextDate = null;
    target.mTextUpdate = null;

    // Dropping the reference after the fields are nulled releases the holder and arms the check
    // above.
    this.target = null;
  }
}
