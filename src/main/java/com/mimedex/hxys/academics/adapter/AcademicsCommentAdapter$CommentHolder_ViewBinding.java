/*
 * Connects a CommentHolder to the six views of one comment item: avatar, name, date, text, the
 * image container and the photo grid inside it. unbind clears those fields and then the target
 * reference, so it runs once after construction.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

import razerdp.github.com.widget.PhotoContents;

public class AcademicsCommentAdapter$CommentHolder_ViewBinding<T extends AcademicsCommentAdapter.CommentHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing or the view has
   * another class. Note that R.id.content fills mLayoutContent and R.id.photocontents fills
   * photoContents.
   */
  @UiThread
  public AcademicsCommentAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", RelativeLayout.class);
    target.photoContents = Utils.findRequiredViewAsType(source, R.id.photocontents, "field 'photoContents'", PhotoContents.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.draweeView = null;
    target.mTextName = null;
    target.mTextDate = null;
    target.mTextContent = null;
    target.mLayoutContent = null;
    target.photoContents = null;

    this.target = null;
  }
}
