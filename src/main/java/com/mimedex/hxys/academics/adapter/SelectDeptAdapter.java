/*
 * Rows come from the items list of BaseListAdapter. onCreateViewHolder inflates one
 * select_dept_item row per holder. onBindViewHolder lets the base class handle the position, then
 * writes the DataBean's name into the holder's mTextName. The
 * SelectDeptAdapter$ViewHolder_ViewBinding class fills that field.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.response.Res00038;

/**
 * Lists Res00038.DataBean entries in select_dept_item rows and shows only each entry's name.
 */
public class SelectDeptAdapter extends BaseListAdapter<Res00038.DataBean, SelectDeptAdapter.ViewHolder> {

    public SelectDeptAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share this layout, inflated unattached so the list can
        // add it.
        return new ViewHolder(inflater.inflate(R.layout.select_dept_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // position must be a valid index into items.
        holder.mTextName.setText( items.get(position).name);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text_name)
        TextView mTextName;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
