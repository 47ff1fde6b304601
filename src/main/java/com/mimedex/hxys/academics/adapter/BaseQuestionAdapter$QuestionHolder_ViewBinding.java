/*
 * Connects a QuestionHolder's view fields to the views in its item layout, and later releases them
 * through ButterKnife's Unbinder contract. The constructor looks up eleven views once, and unbind
 * clears the same eleven fields. The two lists must stay in step whenever the holder gains or
 * loses a bound field.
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

public class BaseQuestionAdapter$QuestionHolder_ViewBinding<T extends BaseQuestionAdapter.QuestionHolder> implements Unbinder {
   /**
    * Holds the bound holder until unbind; null marks the bindings as already cleared.
    */
   protected T target;

   @UiThread
   public BaseQuestionAdapter$QuestionHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup searches source for the id and casts the view to the given class; the quoted
      // string names the field in the error raised when that view is absent.
      target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field \'mLayout\'", RelativeLayout.class);
      target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field \'mLayoutHeader\'", RelativeLayout.class);
      target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field \'draweeView\'", SimpleDraweeView.class);
      target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field \'mTextName\'", TextView.class);
      target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field \'mTextDate\'", TextView.class);
      target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field \'mTextStatus\'", TextView.class);
      target.mTextLove = Utils.findRequiredViewAsType(source, R.id.text_love, "field \'mTextLove\'", TextView.class);
      target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field \'mTextContent\'", TextView.class);
      target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field \'mTextNum\'", TextView.class);
      target.mLayoutQus = Utils.findRequiredViewAsType(source, R.id.relative_question, "field \'mLayoutQus\'", RelativeLayout.class);
      target.photoQus = Utils.findRequiredViewAsType(source, R.id.photo_question, "field \'photoQus\'", PhotoContents.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each binding can be released only once;
      // the fields are nulled before the reference itself is dropped.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mLayout = null;
         target.mLayoutHeader = null;
         target.draweeView = null;
         target.mTextName = null;
         target.mTextDate = null;
         target.mTextStatus = null;
         target.mTextLove = null;
         target.mTextContent = null;
         target.mTextNum = null;
         target.mLayoutQus = null;
         target.photoQus = null;
         this.target = null;
      }
   }
}
