/*
 * Butter Knife-style view binding for AnswerActivity: the constructor stores the answer text field
 * and the picture grid from source in the activity. unbind clears them. Calling unbind a second
 * time throws.
 */
package com.mimedex.hxys.academics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.MultiImageGridView;

public class AnswerActivity_ViewBinding<T extends AnswerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AnswerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or one of the wrong type makes findRequiredViewAsType fail, and the
        // quoted field name appears in the error.
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MultiImageGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditContent = null;
        target.gridView = null;

        this.target = null;
    }
}
