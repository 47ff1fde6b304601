/*
 * Connects a KnowledgeAdapter.KnowledgeHolder to its article row layout. On the UI thread, the
 * constructor finds the title, content, date, update text and multi-image views by id and assigns
 * them to the holder's fields. Each lookup fails at once if the id is missing or the view has
 * another type, and the quoted field name appears in that error. unbind sets all five fields to
 * null and clears the target, so calling it twice throws IllegalStateException.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.MultiImageView;

public class KnowledgeAdapter$KnowledgeHolder_ViewBinding<T extends KnowledgeAdapter.KnowledgeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeAdapter$KnowledgeHolder_ViewBinding(T target, View source) {
    this.target = target;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.multiImageView = Utils.findRequiredViewAsType(source, R.id.multiImage, "field 'multiImageView'", MultiImageView.class);
    target.mTextUpdate = Utils.findRequiredViewAsType(source, R.id.text_update, "field 'mTextUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mTextTitle = null;
    target.mTextContent = null;
    target.mTextDate = null;
    target.multiImageView = null;
    target.mTextUpdate = null;
    this.target = null;
  }
}
