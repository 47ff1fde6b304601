/*
 * Binds the title TextView and the FlowLayout of department tags in a
 * DeptMoreAdapter.DeptTitleHolder through ButterKnife, and clears both on unbind. The view with id
 * flowLayout_dept2 is assigned to the field named flowLayout. Renaming either one therefore means
 * changing this lookup and the holder's BindView annotation together.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.FlowLayout;

public class DeptMoreAdapter$DeptTitleHolder_ViewBinding<T extends DeptMoreAdapter.DeptTitleHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DeptMoreAdapter$DeptTitleHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout_dept2, "field 'flowLayout'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled once the fields have been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.flowLayout = null;

        this.target = null;
    }
}
