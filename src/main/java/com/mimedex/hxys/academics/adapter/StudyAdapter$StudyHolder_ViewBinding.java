/*
 * Wires a StudyAdapter.StudyHolder to a dept_doctor_item row. The constructor looks up four views
 * by id in source and stores them in the holder fields, and unbind sets those fields back to null.
 * unbind may run only once per binding.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StudyAdapter$StudyHolder_ViewBinding<T extends StudyAdapter.StudyHolder> implements Unbinder {
    protected T target;

    @UiThread
    public StudyAdapter$StudyHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source or the view has
        // another type. The row layout therefore needs all four ids with these widget types.
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.mTextname = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextname'", TextView.class);
        target.mTextInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'mTextInfo'", TextView.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.draweeView = null;
        target.mTextname = null;
        target.mTextInfo = null;
        target.mTextNum = null;

        this.target = null;
    }
}
