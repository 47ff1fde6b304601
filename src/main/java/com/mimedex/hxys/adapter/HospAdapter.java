/*
 * Inflates one select_dept_item row for each entry in the base adapter's items and fills that
 * row's text_name view with the entry's name.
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
 * Adapter for a list of Res00045Detail entries, each showing only its name.
 */
public class HospAdapter extends BaseListAdapter<Res00045Detail, HospAdapter.ViewHolder> {

    public HospAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.select_dept_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class's binding runs before the name is written into the row.
        super.onBindViewHolder(holder, position);
        holder.mTextName.setText(items.get(position).name);
    }

    /**
     * HospAdapter$ViewHolder_ViewBinding fills mTextName.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text_name)
        TextView mTextName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
