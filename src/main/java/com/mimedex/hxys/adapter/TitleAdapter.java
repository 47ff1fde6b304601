/*
 * Shows each DictDatasModelBean as one select_dept_item row with its name in a single text view.
 * Rows get click handling from the base onBindViewHolder, which is called first, so the listener
 * receives the row's position and the item read from the list at click time.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.db.dictdata.DictDatasModelBean;

public class TitleAdapter extends BaseListAdapter<DictDatasModelBean, TitleAdapter.ViewHolder> {

    public TitleAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.select_dept_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mTextName.setText(items.get(position).name);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.text_name)
        TextView mTextName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
