/*
 * Renders department groups. Each row shows a group name and, below it, a flow of second-level
 * department tags supplied by a DeptTagslAdapter built for that row. Every position gets a
 * DeptTitleHolder, whatever view type is reported for it.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res162005;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.widget.FlowLayout;

/**
 * 功    能:科室详情
 */
public class DeptMoreAdapter extends BaseListAdapter<Res162005.DataBean, BaseViewHolder> {

    /**
     * Holds only the tag adapter of the row bound most recently; each bind whose group has tags
     * replaces it.
     */
    private DeptTagslAdapter tagAdapter; //科室adapter

    public DeptMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeptTitleHolder(inflater.inflate(R.layout.item_dept_title, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Marking the holder non-recyclable stops RecyclerView from reusing it for another
        // position, so a row's FlowLayout is never rebound to a different group.
        holder.setIsRecyclable(false);
        ((DeptTitleHolder) holder).tv_title.setText(items.get(position).deptName);
        // A group with no tags skips setAdapter, which leaves the FlowLayout as it was inflated.
        if (ListUtils.isNotEmpty(items) && ListUtils.isNotEmpty(items.get(position).rcmdDept2List)) {
            tagAdapter = new DeptTagslAdapter(items.get(position).rcmdDept2List, context);
            ((DeptTitleHolder) holder).flowLayout.setAdapter(tagAdapter);
        }
    }

    /**
     * Positions alternate between type 0 and type 1; for example, position 3 gives 1.
     * onCreateViewHolder ignores the type, so both values build the same holder.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % 2);
    }

    @Override
    protected int[] getSectionBounds() {
        return new int[]{0};
    }

    public class DeptTitleHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.flowLayout_dept2)
        FlowLayout flowLayout;

        public DeptTitleHolder(View view) {
            super(view);
        }
    }
}
