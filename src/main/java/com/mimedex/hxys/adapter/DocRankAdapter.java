/*
 * Shows a ranked list of doctors, one item_doc_rank row per Res168009.DataBean. onCreateViewHolder
 * and onBindViewHolder forward to createHolder and bindHolder. bindHolder fills the photo, name
 * and hospital, builds a department/title line from the local dictionary, and sets a rank badge.
 * Row taps are passed to the item click listener from BaseListAdapter, together with the bound
 * position and item.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res168009;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.dictdata.DictDatasModelBean;
import com.mimedex.hxys.util.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class DocRankAdapter extends BaseListAdapter<Res168009.DataBean, BaseViewHolder> {

    public DocRankAdapter(Context context) {
        super(context);
    }

    /**
     * This calls super directly because the getLastItem override below returns this method, so
     * calling this.getLastItem here would recurse without end.
     */
    public Res168009.DataBean getDataBean() {
        return super.getLastItem();
    }

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    public MyAttentionHolder createHolder(ViewGroup parent, int viewType) {
        return new MyAttentionHolder(inflater.inflate(R.layout.item_doc_rank, parent, false));
    }

    public void bindHolder(final MyAttentionHolder holder, final int position) {
        // A null entry is skipped, and nothing in the row is set for it.
        final Res168009.DataBean msg = items.get(position);
        if (msg!=null){
            holder.iv_header.setImageURI(msg.certificateImage);
            DictDatasModelBean dept2 = null;
            // The department id is looked up as dictionary type 2 and the job id as type 4. A miss
            // leaves the name empty, and the row then shows it as "--".
            if(!ListUtils.isEmpty(String.valueOf(msg.dept2Id))){
                dept2 = DictDatasModel.getItem(2, String.valueOf(msg.dept2Id));
            }
            DictDatasModelBean title = null;
            if(!ListUtils.isEmpty(String.valueOf(msg.jobId))){
                title = DictDatasModel.getItem(4, String.valueOf(msg.jobId));
            }
            String deptStr = "";
            if(dept2!=null){
                deptStr = dept2.name;
            }
            String titleStr = "";
            if(title != null){
                titleStr = title.name;
            }
            // When deptOverall is 1, the department part becomes 全科. Either empty part shows "--":
            // no department with title X gives "--/X", and deptOverall 1 with no title gives
            // "全科/--".
            if (msg.deptOverall==1){  //全科
                holder.tv_doc_rank_dept.setText(String.format("%s/%s","全科",TextUtils.isEmpty(titleStr)?"--":titleStr));
            }else{
                holder.tv_doc_rank_dept.setText(String.format("%s/%s", TextUtils.isEmpty(deptStr)?"--":deptStr,TextUtils.isEmpty(titleStr)?"--":titleStr));
            }
            holder.tv_doc_rank_doc.setText(msg.fullName);
            holder.tv_doc_rank_hosp_po.setText(msg.hospitalName);
            // Text and background are reset first because rows are recycled, so a view that showed
            // the first-place badge keeps no badge or stale number when it is reused further down.
            holder.tv_rank.setText("");
            holder.tv_rank.setBackgroundResource(0);
            // Positions 0 to 2 get image badges with no text. From position 3 on, the text comes
            // from msg.rank, not from the position.
            if (position==0)
                holder.tv_rank.setBackgroundResource(R.mipmap.paiming_one);
            else if (1==position)
                holder.tv_rank.setBackgroundResource(R.mipmap.paiming_two);
            else if (2==position)
                holder.tv_rank.setBackgroundResource(R.mipmap.paiming_three);
            else
                holder.tv_rank.setText(String.valueOf(msg.rank));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        // position is captured when the row is bound, so the listener reports the
                        // index the row had at that time.
                        itemClickListener.onItemClick(holder.itemView, position, msg);
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView rc) {
        // The divider is hidden at position 0 and at position == items.size(), one past the last
        // item index, and shown everywhere else.
        return position == 0 ? true : position == items.size() ? true : false;
    }

    /**
     * These fields are filled by DocRankAdapter$MyAttentionHolder_ViewBinding from the row's view
     * ids.
     */
    static class MyAttentionHolder extends BaseViewHolder{
        @BindView(R.id.tv_doc_rank_doc)
        TextView tv_doc_rank_doc;
        @BindView(R.id.tv_doc_rank_dept)
        TextView tv_doc_rank_dept;
        @BindView(R.id.tv_doc_rank_hosp_po)
        TextView tv_doc_rank_hosp_po;
        @BindView(R.id.iv_header)
        SimpleDraweeView iv_header;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        public MyAttentionHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding goes through bindHolder. The cast holds only for holders built by
        // createHolder.
        bindHolder((MyAttentionHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public Res168009.DataBean getLastItem() {
        return getDataBean();
    }

}
