/*
 * Fills the view fields of a QAAdapter.QAHolder from its row view and clears them again. The
 * constructor looks up fourteen views by id; findRequiredViewAsType throws if an id is missing or
 * the view is not of the named class, so the row view passed in (qa_item in QAAdapter) must
 * contain all of them. unbind nulls every field the constructor set and then drops target.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

import razerdp.github.com.widget.PhotoContents;

public class QAAdapter$QAHolder_ViewBinding<T extends QAAdapter.QAHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QAAdapter$QAHolder_ViewBinding(T target, View source) {
    // target is stored first so that unbind can later reach the same holder whose fields are set
    // below.
    this.target = target;

    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", RelativeLayout.class);
    target.photoContents = Utils.findRequiredViewAsType(source, R.id.photocontents, "field 'photoContents'", PhotoContents.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'mTextValue'", TextView.class);
    target.mBtnAfter = Utils.findRequiredViewAsType(source, R.id.button_after, "field 'mBtnAfter'", Button.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mTextAnswer = Utils.findRequiredViewAsType(source, R.id.text_answer, "field 'mTextAnswer'", TextView.class);
    target.mTextOverDue = Utils.findRequiredViewAsType(source, R.id.text_overdue, "field 'mTextOverDue'", TextView.class);
    target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'mBtnAnswer'", Button.class);
    target.mLayoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'mLayoutAnswer'", LinearLayout.class);
    target.mLayoutAsker = Utils.findRequiredViewAsType(source, R.id.layout_asker, "field 'mLayoutAsker'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, since the first unbind ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here; a field added there must also be cleared
    // here.
    target.mLayoutContent = null;
    target.photoContents = null;
    target.mLayoutHeader = null;
    target.draweeView = null;
    target.mTextName = null;
    target.mTextDate = null;
    target.mTextValue = null;
    target.mBtnAfter = null;
    target.mTextContent = null;
    target.mTextAnswer = null;
    target.mTextOverDue = null;
    target.mBtnAnswer = null;
    target.mLayoutAnswer = null;
    target.mLayoutAsker = null;

    // Clearing target last is what lets the null check above detect a second unbind.
    this.target = null;
  }
}
