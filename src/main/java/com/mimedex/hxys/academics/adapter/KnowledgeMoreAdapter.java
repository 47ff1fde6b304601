/*
 * Shows a list of RcmdAcad records as cards and opens a detail screen when a card is tapped.
 * onCreateViewHolder always inflates home_knowledge_item into a KnowledgeHolder. onBindViewHolder
 * casts to that holder and hands off to bindViewHolder, which reads the record at the position
 * from the base adapter's items and fills each view using its context. The tapped record's
 * acadType picks the activity, and its dataId travels as the "id" extra.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.response.RcmdAcad;
import com.facebook.drawee.view.SimpleDraweeView;

public class KnowledgeMoreAdapter extends BaseListAdapter<RcmdAcad, BaseViewHolder> {


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder never returns any other holder type.
        bindViewHolder((KnowledgeHolder)holder,position);
    }

    public KnowledgeMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public KnowledgeHolder createHolder(ViewGroup parent, int viewType) {
        return new KnowledgeHolder(inflater.inflate(R.layout.home_knowledge_item,parent,false));
    }

    public void bindViewHolder(final KnowledgeHolder holder, int position) {
        // The base adapter's own binding runs first, then every view below is overwritten for this
        // record.
        super.onBindViewHolder(holder,position);
        final RcmdAcad acad = items.get(position);
        holder.draweeView.setImageURI(acad.headImage);
        holder.mTextName.setText(String.format(context.getString(R.string.format_name_dept),acad.fullName,acad.dept2Name));
        holder.mTextDate.setText(acad.publishTime);
        // The type label is hidden for every card in this list.
        holder.mTextType.setVisibility(View.GONE);
        holder.mTextContent.setText(acad.title);
        // Like, oppose and collection counts are shown as bare numbers, while comment and study
        // counts go through format strings.
        holder.mTextZan.setText(String.valueOf(acad.favorCount));
        holder.mTextCai.setText(String.valueOf(acad.opposeCount));
        holder.mTextComment.setText(String.format(context.getString(R.string.format_comment_num),acad.commentCount));
        holder.mTextLearnNum.setText(String.format(context.getString(R.string.format_learn_num),acad.studyCount));
        holder.mTextCollect.setText(String.valueOf(acad.collectionCount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent;
                // acadType 1 opens KnowledgeActivity and 2 opens CaseActivity; any other value,
                // such as 0 or 3, falls through to QAActivity.
                if(acad.acadType == 1){
                    intent = new Intent(context,KnowledgeActivity.class);
                }else if(acad.acadType == 2){
                    intent = new Intent(context,CaseActivity.class);
                }else {
                    intent = new Intent(context,QAActivity.class);
                }
                intent.putExtra("id",acad.dataId);
                context.startActivity(intent);
            }
        });
    }

    public class KnowledgeHolder extends BaseViewHolder{

        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.text_type)
        TextView mTextType;
        @BindView(R.id.text_content)
        TextView mTextContent;
        @BindView(R.id.text_zan)
        TextView mTextZan;
        @BindView(R.id.text_cai)
        TextView mTextCai;
        @BindView(R.id.text_collect)
        TextView mTextCollect;
        @BindView(R.id.text_learn_num)
        TextView mTextLearnNum;
        @BindView(R.id.text_comment_num)
        TextView mTextComment;

        public KnowledgeHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Only delegates to the base adapter, so divider behaviour is unchanged.
        return super.shouldHideDivider(position, parent);
    }
}
