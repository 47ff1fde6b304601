/*
 * Wires a QuestionDetailAdapter.ViewHolder to its row layout. The constructor looks up each of
 * eight views by id in the source view and stores it in the matching holder field, and unbind
 * clears those fields again. One binding serves one holder, and unbind may run only once, after
 * construction.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

import razerdp.github.com.widget.PhotoContents;

public class QuestionDetailAdapter$ViewHolder_ViewBinding<T extends QuestionDetailAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled. unbind sets this to null, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public QuestionDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent from
        // source or the view has another type. The layout must therefore hold all eight ids with
        // these widget types.
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
        target.mTextLove = Utils.findRequiredViewAsType(source, R.id.text_love, "field 'mTextLove'", TextView.class);
        target.mBtnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'mBtnDetail'", Button.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
        target.mLayoutQus = Utils.findRequiredViewAsType(source, R.id.relative_question, "field 'mLayoutQus'", RelativeLayout.class);
        target.photoQus = Utils.findRequiredViewAsType(source, R.id.photo_question, "field 'photoQus'", PhotoContents.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Drops the view references so the holder no longer keeps the row's views. A second call
        // finds target null and throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.draweeView = null;
        target.mTextName = null;
        target.mTextDate = null;
        target.mTextLove = null;
        target.mBtnDetail = null;
        target.mTextContent = null;
        target.mLayoutQus = null;
        target.photoQus = null;

        this.target = null;
    }
}
