/*
 * Connects each view field of a KnowledgeMoreAdapter.KnowledgeHolder to its view in an inflated
 * row, then clears those links later. The constructor fills every field by resource id under the
 * given source view. unbind nulls the same fields and drops the target, so the bindings last only
 * between those two calls.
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

public class KnowledgeMoreAdapter$KnowledgeHolder_ViewBinding<T extends KnowledgeMoreAdapter.KnowledgeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeMoreAdapter$KnowledgeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the quoted field when the id is
    // absent under source or its view is not of the given class. A layout lacking any of these ten
    // ids therefore cannot produce a holder.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mTextZan = Utils.findRequiredViewAsType(source, R.id.text_zan, "field 'mTextZan'", TextView.class);
    target.mTextCai = Utils.findRequiredViewAsType(source, R.id.text_cai, "field 'mTextCai'", TextView.class);
    target.mTextCollect = Utils.findRequiredViewAsType(source, R.id.text_collect, "field 'mTextCollect'", TextView.class);
    target.mTextLearnNum = Utils.findRequiredViewAsType(source, R.id.text_learn_num, "field 'mTextLearnNum'", TextView.class);
    target.mTextComment = Utils.findRequiredViewAsType(source, R.id.text_comment_num, "field 'mTextComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each unbind nulls the target at its end, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.draweeView = null;
    target.mTextName = null;
    target.mTextDate = null;
    target.mTextType = null;
    target.mTextContent = null;
    target.mTextZan = null;
    target.mTextCai = null;
    target.mTextCollect = null;
    target.mTextLearnNum = null;
    target.mTextComment = null;

    this.target = null;
  }
}
