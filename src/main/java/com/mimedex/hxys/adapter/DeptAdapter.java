/*
 * Lists recommended departments by their second-level name. A tap on a name goes to the inherited
 * item click listener together with the row position and the department.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.RcmdDept;

public class DeptAdapter extends BaseListAdapter<RcmdDept, DeptAdapter.DeptHolder> {

    public DeptAdapter(Context context) {
        super(context);
    }

    @Override
    public DeptHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeptHolder(inflater.inflate(R.layout.dept_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DeptHolder holder, final int position) {
        final RcmdDept rcmdDept = items.get(position);

        super.onBindViewHolder(holder, position);
        holder.mTextName.setText(rcmdDept.dept2Name);

        // The listener is attached to the name TextView rather than the whole row. So only taps on
        // the text reach onItemClick, and the view passed is that TextView. Each bind replaces the
        // previous listener.
        holder.mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, rcmdDept);
                }
            }
        });
    }

    public class DeptHolder extends BaseViewHolder {

        @BindView(R.id.text_name)
        TextView mTextName;

        public DeptHolder(View itemView) {
            super(itemView);
        }
    }
}
