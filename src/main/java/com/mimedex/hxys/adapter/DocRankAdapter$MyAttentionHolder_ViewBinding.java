/*
 * Binds the five views of a doctor-rank row into a DocRankAdapter.MyAttentionHolder and clears
 * them again. The constructor finds each view by id under the row's root view and stores it in the
 * matching holder field. unbind nulls those fields and then drops the target, so each instance can
 * be unbound only once.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DocRankAdapter$MyAttentionHolder_ViewBinding<T extends DocRankAdapter.MyAttentionHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DocRankAdapter$MyAttentionHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is absent under source or the
        // view is not of the given class, and the quoted text names the field in that message.
        target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", SimpleDraweeView.class);
        target.tv_doc_rank_doc = Utils.findRequiredViewAsType(source, R.id.tv_doc_rank_doc, "field 'tv_doc_rank_doc'", TextView.class);
        target.tv_doc_rank_dept = Utils.findRequiredViewAsType(source, R.id.tv_doc_rank_dept, "field 'tv_doc_rank_dept'", TextView.class);
        target.tv_doc_rank_hosp_po = Utils.findRequiredViewAsType(source, R.id.tv_doc_rank_hosp_po, "field 'tv_doc_rank_hosp_po'", TextView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, because the first call cleared it at
        // the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_header = null;
        target.tv_doc_rank_doc = null;
        target.tv_doc_rank_dept = null;
        target.tv_doc_rank_hosp_po = null;
        target.tv_rank = null;

        // Clearing target last is what arms the check above for any later call.
        this.target = null;
    }
}
