/*
 * Butter Knife-style view binding for AskActivity: the constructor stores the picture grid, the
 * text field and the count label from source in the activity's fields. unbind clears all three and
 * its own target. A second unbind throws.
 */
package com.mimedex.hxys.academics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.MultiImageGridView;

public class AskActivity_ViewBinding<T extends AskActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AskActivity_ViewBinding(T target, View source) {
        this.target = target;

        // If a view is absent or of the wrong type, findRequiredViewAsType fails, and the quoted
        // field name is used in the error.
        target.gvTeamDesc = Utils.findRequiredViewAsType(source, R.id.gvTeamDesc, "field 'gvTeamDesc'", MultiImageGridView.class);
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already cleared these bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gvTeamDesc = null;
        target.mEditContent = null;
        target.mTextCount = null;

        this.target = null;
    }
}
