/*
 * Connects an ArticleHolder to the views of one inflated article item and later releases them. The
 * constructor finds each view by id under source and stores it in the matching holder field.
 * unbind clears those same fields and then its own target reference, so it can run only once and
 * only after construction.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AcademicsAdapter$ArticleHolder_ViewBinding<T extends AcademicsAdapter.ArticleHolder> implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, which uses null here to
   * detect a second call.
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the field if source has no view with that id
   * or the view is not of the given class. A layout missing any of these fifteen ids therefore
   * fails here rather than at first use. Note that R.id.text_large_bold fills mTextTitle.
   */
  @UiThread
  public AcademicsAdapter$ArticleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mImageHot = Utils.findRequiredViewAsType(source, R.id.image_hot, "field 'mImageHot'", ImageView.class);
    target.mImageType = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'mImageType'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_large_bold, "field 'mTextTitle'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mImageShow = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'mImageShow'", SimpleDraweeView.class);
    target.mTextZan = Utils.findRequiredViewAsType(source, R.id.text_zan, "field 'mTextZan'", TextView.class);
    target.mTextCai = Utils.findRequiredViewAsType(source, R.id.text_cai, "field 'mTextCai'", TextView.class);
    target.mTextCollect = Utils.findRequiredViewAsType(source, R.id.text_collect, "field 'mTextCollect'", TextView.class);
    target.mTextLearnNum = Utils.findRequiredViewAsType(source, R.id.text_learn_num, "field 'mTextLearnNum'", TextView.class);
    target.mTextCommentNum = Utils.findRequiredViewAsType(source, R.id.text_comment_num, "field 'mTextCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutHeader = null;
    target.draweeView = null;
    target.mTextName = null;
    target.mTextDate = null;
    target.mTextType = null;
    target.mImageHot = null;
    target.mImageType = null;
    target.mTextTitle = null;
    target.mTextContent = null;
    target.mImageShow = null;
    target.mTextZan = null;
    target.mTextCai = null;
    target.mTextCollect = null;
    target.mTextLearnNum = null;
    target.mTextCommentNum = null;

    // Cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
