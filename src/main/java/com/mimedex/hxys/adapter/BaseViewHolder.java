/*
 * Gives every row holder its ButterKnife field binding at construction, so a subclass's annotated
 * view fields are filled as soon as this constructor returns.
 */
package com.mimedex.hxys.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * <p>
 * 文件描述：Item ViewHolder基类，Butterkinfe汇总。
 * <p>
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
