/*
 * Links the fourteen view fields of a MyShareAdapter.QAHolder to views in an inflated Q&A row,
 * then clears them again. The constructor resolves each field by resource id under the source
 * view. unbind nulls the same fields and then the target. The unprefixed ids form the card's
 * header, and the a_ ids form a second block with its own avatar, name and date.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyShareAdapter$QAHolder_ViewBinding<T extends MyShareAdapter.QAHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyShareAdapter$QAHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Any missing id or view of the wrong class makes the lookup throw with the quoted field name,
    // so the layout must define all fourteen ids.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mImageHot = Utils.findRequiredViewAsType(source, R.id.image_hot, "field 'mImageHot'", ImageView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    // MyShareAdapter fills the views under the a_ prefixed ids from the record's to* fields.
    target.AdraweeView = Utils.findRequiredViewAsType(source, R.id.a_draweeView, "field 'AdraweeView'", SimpleDraweeView.class);
    target.mTextAName = Utils.findRequiredViewAsType(source, R.id.a_text_name, "field 'mTextAName'", TextView.class);
    target.mTextADate = Utils.findRequiredViewAsType(source, R.id.a_text_date, "field 'mTextADate'", TextView.class);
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
    // Guards against a second unbind, since the first leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.draweeView = null;
    target.mTextName = null;
    target.mTextDate = null;
    target.mTextType = null;
    target.mImageHot = null;
    target.mTextContent = null;
    target.AdraweeView = null;
    target.mTextAName = null;
    target.mTextADate = null;
    target.mTextZan = null;
    target.mTextCai = null;
    target.mTextCollect = null;
    target.mTextLearnNum = null;
    target.mTextCommentNum = null;

    this.target = null;
  }
}
