/*
 * Attaches the views of an identity form layout to fields of an IdentDocNormalActivity and routes
 * clicks on six of them to its single onButtonClick(View) method. The constructor does every
 * lookup at once against the given source view, so it must run after that layout exists. Any id
 * that cannot be found, or that has the wrong type, makes construction fail, with the quoted
 * description naming the field or method concerned. The six clickable views are also kept here so
 * that unbind can remove their listeners, clear every bound field on the target and drop the
 * target itself. unbind is meant to be called once; a second call throws.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.MultiImageGridView;
import com.mimedex.hxys.widget.SimpleScrollEdit;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type bound limits T to IdentDocNormalActivity or a subclass, so the target's fields and
 * onButtonClick can be reached directly.
 */
public class IdentDocNormalActivity_ViewBinding<T extends IdentDocNormalActivity> implements Unbinder {
  /**
   * Held for the binding's lifetime and nulled by unbind, which uses null as its already-unbound
   * marker.
   */
  protected T target;

  /**
   * Each of these six fields keeps a view that was given a click listener, so unbind can detach
   * it. For rl_ident_hosp and rl_ident_title the target has no field, so these are the only
   * references kept.
   */
  private View viewUploadPhoto;

  private View viewCommit;

  private View viewFirstDept;

  private View viewSecondDept;

  private View viewHosp;

  private View viewTitle;

  /**
   * Must run on the UI thread; target and source are dereferenced at once, so neither may be null.
   */
  @UiThread
  public IdentDocNormalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails rather than returning null when the id is absent; the description
    // string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.iv_upload_photo, "field 'mIv_upload_photo' and method 'onButtonClick'");
    // castView checks the found view against SimpleDraweeView, so a layout that changes this
    // view's type fails here instead of at first use.
    target.mIv_upload_photo = Utils.castView(view, R.id.iv_upload_photo, "field 'mIv_upload_photo'", SimpleDraweeView.class);
    viewUploadPhoto = view;
    // The debouncing listener ignores clicks that arrive before the re-enable step, posted after
    // each handled click, has run. Very rapid repeats therefore reach onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this handler, so onButtonClick has to tell them apart by
        // the view passed in, for example by its id.
        target.onButtonClick(v);
      }
    });
    // Views that the activity only reads or fills in get a combined find-and-cast with no
    // listener.
    target.mEt_ident_name = Utils.findRequiredViewAsType(source, R.id.et_ident_name, "field 'mEt_ident_name'", EditText.class);
    target.mTv_ident_sex = Utils.findRequiredViewAsType(source, R.id.tv_ident_sex, "field 'mTv_ident_sex'", TextView.class);
    target.mTv_ident_bir = Utils.findRequiredViewAsType(source, R.id.tv_ident_bir, "field 'mTv_ident_bir'", TextView.class);
    target.mTv_ident_nati = Utils.findRequiredViewAsType(source, R.id.tv_ident_nati, "field 'mTv_ident_nati'", TextView.class);
    target.mRl_ident_nati = Utils.findRequiredViewAsType(source, R.id.rl_ident_nati, "field 'mRl_ident_nati'", RelativeLayout.class);
    target.mTv_ident_hosp = Utils.findRequiredViewAsType(source, R.id.tv_ident_hosp, "field 'mTv_ident_hosp'", TextView.class);
    target.mEt_ident_hosp_et = Utils.findRequiredViewAsType(source, R.id.et_ident_hosp_et, "field 'mEt_ident_hosp_et'", EditText.class);
    target.mTv_ident_first_dept = Utils.findRequiredViewAsType(source, R.id.tv_ident_first_dept, "field 'mTv_ident_first_dept'", TextView.class);
    target.mTv_ident_second_dept = Utils.findRequiredViewAsType(source, R.id.tv_ident_second_dept, "field 'mTv_ident_second_dept'", TextView.class);
    target.mTv_ident_title = Utils.findRequiredViewAsType(source, R.id.tv_ident_title, "field 'mTv_ident_title'", TextView.class);
    target.mEt_ident_gra = Utils.findRequiredViewAsType(source, R.id.et_ident_gra, "field 'mEt_ident_gra'", EditText.class);
    // Custom widget classes are bound the same way as platform views; the cast fails if the layout
    // uses another class for these ids.
    target.mIv_ident_NVQ = Utils.findRequiredViewAsType(source, R.id.iv_ident_NVQ, "field 'mIv_ident_NVQ'", MultiImageGridView.class);
    target.mEt_ident_skill = Utils.findRequiredViewAsType(source, R.id.et_ident_skill, "field 'mEt_ident_skill'", SimpleScrollEdit.class);
    target.mEt_ident_profiles = Utils.findRequiredViewAsType(source, R.id.et_ident_profiles, "field 'mEt_ident_profiles'", SimpleScrollEdit.class);
    target.mTv_ident_num = Utils.findRequiredViewAsType(source, R.id.tv_ident_num, "field 'mTv_ident_num'", TextView.class);
    // The commit button is both a field on the target and a click source, so it goes through the
    // same find, cast, store and listen sequence as the upload photo view.
    view = Utils.findRequiredView(source, R.id.btn_ident_commit, "field 'mBtn_ident_commit' and method 'onButtonClick'");
    target.mBtn_ident_commit = Utils.castView(view, R.id.btn_ident_commit, "field 'mBtn_ident_commit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    // Twenty-one check boxes follow, seven in each of the forenoon, afternoon and evening name
    // groups, each bound to its own target field with no listener.
    target.cb_forenoon1 = Utils.findRequiredViewAsType(source, R.id.cb_forenoon1, "field 'cb_forenoon1'", CheckBox.class);
    target.cb_forenoon2 = Utils.findRequiredViewAsType(source, R.id.cb_forenoon2, "field 'cb_forenoon2'", CheckBox.class);
    target.cb_forenoon3 = Utils.findRequiredViewAsType(source, R.id.cb_forenoon3, "field 'cb_forenoon3'", CheckBox.class);
    target.cb_forenoon4 = Utils.findRequiredViewAsType(source, R.id.cb_forenoon4, "field 'cb_forenoon4'", CheckBox.class);
    target.cb_forenoon5 = Utils.findRequiredViewAsType(source, R.id.cb_forenoon5, "field 'cb_forenoon5'", CheckBox.class);
    target.cb_forenoon6 = Utils.findRequiredViewAsType(source, R.id.cb_forenoon6, "field 'cb_forenoon6'", CheckBox.class);
    target.cb_forenoon7 = Utils.findRequiredViewAsType(source, R.id.cb_forenoon7, "field 'cb_forenoon7'", CheckBox.class);
    target.cb_afternoon1 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon1, "field 'cb_afternoon1'", CheckBox.class);
    target.cb_afternoon2 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon2, "field 'cb_afternoon2'", CheckBox.class);
    target.cb_afternoon3 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon3, "field 'cb_afternoon3'", CheckBox.class);
    target.cb_afternoon4 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon4, "field 'cb_afternoon4'", CheckBox.class);
    target.cb_afternoon5 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon5, "field 'cb_afternoon5'", CheckBox.class);
    target.cb_afternoon6 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon6, "field 'cb_afternoon6'", CheckBox.class);
    target.cb_afternoon7 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon7, "field 'cb_afternoon7'", CheckBox.class);
    target.cb_evening1 = Utils.findRequiredViewAsType(source, R.id.cb_evening1, "field 'cb_evening1'", CheckBox.class);
    target.cb_evening2 = Utils.findRequiredViewAsType(source, R.id.cb_evening2, "field 'cb_evening2'", CheckBox.class);
    target.cb_evening3 = Utils.findRequiredViewAsType(source, R.id.cb_evening3, "field 'cb_evening3'", CheckBox.class);
    target.cb_evening4 = Utils.findRequiredViewAsType(source, R.id.cb_evening4, "field 'cb_evening4'", CheckBox.class);
    target.cb_evening5 = Utils.findRequiredViewAsType(source, R.id.cb_evening5, "field 'cb_evening5'", CheckBox.class);
    target.cb_evening6 = Utils.findRequiredViewAsType(source, R.id.cb_evening6, "field 'cb_evening6'", CheckBox.class);
    target.cb_evening7 = Utils.findRequiredViewAsType(source, R.id.cb_evening7, "field 'cb_evening7'", CheckBox.class);
    // The field name mDeptAll differs from its id cb_ident_dept_all, so a search of the layout by
    // field name will not find it.
    target.mDeptAll = Utils.findRequiredViewAsType(source, R.id.cb_ident_dept_all, "field 'mDeptAll'", CheckBox.class);
    // The same applies here: mDeptFirst binds the id rl_ident_first_dept, a RelativeLayout that
    // also forwards clicks.
    view = Utils.findRequiredView(source, R.id.rl_ident_first_dept, "field 'mDeptFirst' and method 'onButtonClick'");
    target.mDeptFirst = Utils.castView(view, R.id.rl_ident_first_dept, "field 'mDeptFirst'", RelativeLayout.class);
    viewFirstDept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ident_second_dept, "field 'mDeptSecond' and method 'onButtonClick'");
    target.mDeptSecond = Utils.castView(view, R.id.rl_ident_second_dept, "field 'mDeptSecond'", RelativeLayout.class);
    viewSecondDept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    // This view and rl_ident_title are click sources only, which is why their description strings
    // mention just the method.
    view = Utils.findRequiredView(source, R.id.rl_ident_hosp, "method 'onButtonClick'");
    viewHosp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ident_title, "method 'onButtonClick'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be collected while the activity object lives on;
    // after this the activity must not touch these fields.
    target.mIv_upload_photo = null;
    target.mEt_ident_name = null;
    target.mTv_ident_sex = null;
    target.mTv_ident_bir = null;
    target.mTv_ident_nati = null;
    target.mRl_ident_nati = null;
    target.mTv_ident_hosp = null;
    target.mEt_ident_hosp_et = null;
    target.mTv_ident_first_dept = null;
    target.mTv_ident_second_dept = null;
    target.mTv_ident_title = null;
    target.mEt_ident_gra = null;
    target.mIv_ident_NVQ = null;
    target.mEt_ident_skill = null;
    target.mEt_ident_profiles = null;
    target.mTv_ident_num = null;
    target.mBtn_ident_commit = null;
    target.cb_forenoon1 = null;
    target.cb_forenoon2 = null;
    target.cb_forenoon3 = null;
    target.cb_forenoon4 = null;
    target.cb_forenoon5 = null;
    target.cb_forenoon6 = null;
    target.cb_forenoon7 = null;
    target.cb_afternoon1 = null;
    target.cb_afternoon2 = null;
    target.cb_afternoon3 = null;
    target.cb_afternoon4 = null;
    target.cb_afternoon5 = null;
    target.cb_afternoon6 = null;
    target.cb_afternoon7 = null;
    target.cb_evening1 = null;
    target.cb_evening2 = null;
    target.cb_evening3 = null;
    target.cb_evening4 = null;
    target.cb_evening5 = null;
    target.cb_evening6 = null;
    target.cb_evening7 = null;
    target.mDeptAll = null;
    target.mDeptFirst = null;
    target.mDeptSecond = null;

    // Listeners are removed before the references are dropped, so a late click on these views no
    // longer reaches onButtonClick.
    viewUploadPhoto.setOnClickListener(null);
    viewUploadPhoto = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewFirstDept.setOnClickListener(null);
    viewFirstDept = null;
    viewSecondDept.setOnClickListener(null);
    viewSecondDept = null;
    viewHosp.setOnClickListener(null);
    viewHosp = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;

    // Cleared last; this null is what the guard at the top of unbind checks on any later call.
    this.target = null;
  }
}
