/*
 * Binds the view fields of an AcademicsFragment from a root view and clears them again. The
 * constructor looks up each of the twelve ids in source and assigns the result to the matching
 * field. It fails with the field name in the message when a view is missing or of the wrong type.
 * unbind nulls every field and drops target, so a second call throws.
 */
package com.mimedex.hxys.academics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.ClearEditText;
import com.ddz.floatingactionbutton.FloatingActionButton;
import com.ddz.floatingactionbutton.FloatingActionMenu;

public class AcademicsFragment_ViewBinding<T extends AcademicsFragment> implements Unbinder {
  protected T target;

  /**
   * The fields stay null until this constructor has run, so fragment code that reads them must
   * come after it.
   */
  @UiThread
  public AcademicsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.actionsMenu = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'actionsMenu'", FloatingActionMenu.class);
    target.mButtonArticle = Utils.findRequiredViewAsType(source, R.id.button_article, "field 'mButtonArticle'", FloatingActionButton.class);
    target.mButtonCase = Utils.findRequiredViewAsType(source, R.id.button_case, "field 'mButtonCase'", FloatingActionButton.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", ClearEditText.class);
    // The two cover views are plain View fields, so they are looked up without a type check.
    target.mViewCover = Utils.findRequiredView(source, R.id.cover_view, "field 'mViewCover'");
    target.mViewCoverAll = Utils.findRequiredView(source, R.id.cover_all_view, "field 'mViewCoverAll'");
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextMsg'", TextView.class);
    target.fabu = Utils.findRequiredViewAsType(source, R.id.fabu, "field 'fabu'", Button.class);
    target.bingli = Utils.findRequiredViewAsType(source, R.id.bingli, "field 'bingli'", Button.class);
    target.wenzhang = Utils.findRequiredViewAsType(source, R.id.wenzhang, "field 'wenzhang'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionsMenu = null;
    target.mButtonArticle = null;
    target.mButtonCase = null;
    target.mEditSearch = null;
    target.mViewCover = null;
    target.mViewCoverAll = null;
    target.xRecyclerView = null;
    target.recycler_empty = null;
    target.mTextMsg = null;
    target.fabu = null;
    target.bingli = null;
    target.wenzhang = null;

    this.target = null;
  }
}
