/*
 * Looks up, in the given source view, the five views that PublishArticleActivity marks with
 * @BindView and stores them in the target's fields. unbind clears those fields and the target
 * reference.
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

public class PublishArticleActivity_ViewBinding<T extends PublishArticleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishArticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that message.
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", SimpleScrollEdit.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MultiImageGridView.class);
    target.mTextLove = Utils.findRequiredViewAsType(source, R.id.text_love, "field 'mTextLove'", TextView.class);
    target.mLayoutLove = Utils.findRequiredViewAsType(source, R.id.layout_love, "field 'mLayoutLove'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTitle = null;
    target.mEditContent = null;
    target.gridView = null;
    target.mTextLove = null;
    target.mLayoutLove = null;

    this.target = null;
  }
}
