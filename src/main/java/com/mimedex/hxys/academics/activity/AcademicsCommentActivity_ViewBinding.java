/*
 * Binds the comment screen's text field and image grid. The constructor looks up both required
 * views in source and assigns them to the target's fields. unbind clears those fields and the
 * target, so a second unbind throws IllegalStateException.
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

public class AcademicsCommentActivity_ViewBinding<T extends AcademicsCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcademicsCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or the view has another type.
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MultiImageGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mEditContent = null;
    target.gridView = null;

    this.target = null;
  }
}
