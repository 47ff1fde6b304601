/*
 * Butter Knife binding for PublishCaseActivity. The constructor looks up ten views by id in the
 * given root view and assigns them to the activity's fields, and unbind sets those fields and the
 * stored target back to null. The fields are usable only between binding and unbind, and unbind
 * may run only once.
 */
package com.mimedex.hxys.academics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.MultiImageGridView;
import com.mimedex.hxys.widget.SimpleScrollEdit;

public class PublishCaseActivity_ViewBinding<T extends PublishCaseActivity> implements Unbinder {
    /**
     * This field is null after unbind, so a second unbind finds null here and throws.
     */
    protected T target;

    @UiThread
    public PublishCaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type.
        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
        target.mEditClinical = Utils.findRequiredViewAsType(source, R.id.edit_clinical, "field 'mEditClinical'", SimpleScrollEdit.class);
        target.mEditExam = Utils.findRequiredViewAsType(source, R.id.edit_exam, "field 'mEditExam'", SimpleScrollEdit.class);
        target.mEditDia = Utils.findRequiredViewAsType(source, R.id.edit_diagnosis, "field 'mEditDia'", SimpleScrollEdit.class);
        target.mEditThera = Utils.findRequiredViewAsType(source, R.id.edit_therapeutic, "field 'mEditThera'", SimpleScrollEdit.class);
        target.mEditDis = Utils.findRequiredViewAsType(source, R.id.edit_discuss, "field 'mEditDis'", SimpleScrollEdit.class);
        target.mTextLove = Utils.findRequiredViewAsType(source, R.id.text_love, "field 'mTextLove'", TextView.class);
        target.mLayoutLove = Utils.findRequiredViewAsType(source, R.id.layout_love, "field 'mLayoutLove'", RelativeLayout.class);
        target.gridExam = Utils.findRequiredViewAsType(source, R.id.grid_exam, "field 'gridExam'", MultiImageGridView.class);
        target.gridDis = Utils.findRequiredViewAsType(source, R.id.grid_discuss, "field 'gridDis'", MultiImageGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from keeping references to the views.
        target.mEditTitle = null;
        target.mEditClinical = null;
        target.mEditExam = null;
        target.mEditDia = null;
        target.mEditThera = null;
        target.mEditDis = null;
        target.mTextLove = null;
        target.mLayoutLove = null;
        target.gridExam = null;
        target.gridDis = null;

        this.target = null;
    }
}
