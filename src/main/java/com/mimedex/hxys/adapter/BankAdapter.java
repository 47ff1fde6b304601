/*
 * List adapter showing one bank name per row from Res00045Detail items kept in BaseListAdapter's
 * items list. Rows use the select_dept_item layout. Binding calls the base class first, then
 * writes the item's name into the row's text view.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res00045Detail;

/**
 * 功能：银行
 */
public class BankAdapter extends BaseListAdapter<Res00045Detail, BankAdapter.ViewHolder> {

    public BankAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params; the list host attaches
        // the row itself.
        return new ViewHolder(inflater
            .inflate(R.layout.select_dept_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Res00045Detail listItem = items.get(position);
        holder.mTextName.setText(listItem.name);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text_name)
        TextView mTextName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
