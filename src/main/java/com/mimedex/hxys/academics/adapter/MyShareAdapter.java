/*
 * Lists Res168004.DataBean records as article, case or Q&A cards and opens a detail screen on tap.
 * Each record's type doubles as its view type, which selects the row layout and holder class in
 * createHolder. onBindViewHolder then dispatches on the holder's class to that holder's bindData.
 * Both inner holders read the record at the position from the adapter's items and use its context.
 * Department names come from DictDatasModel unless the record's overall flag is 1, and a tap
 * passes the record's id as the "id" extra.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.response.Res168004;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.util.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyShareAdapter extends BaseListAdapter<Res168004.DataBean, BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public MyShareAdapter(Context context) {
        super(context);
    }

    /**
     * viewType here is the record's type, as returned by getItemViewType.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Type 3 uses the Q&A layout; types 1, 2 and any other type share the article layout.
        switch (viewType){
            case 1:
            case 2:
                return new ArticleHolder(inflater.inflate(R.layout.academics_article_item, parent, false));
            case 3:
                return new QAHolder(inflater.inflate(R.layout.academics_qa_item, parent, false));
        }

        return new ArticleHolder(inflater.inflate(R.layout.academics_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base adapter's binding runs before the holder fills its own views.
        super.onBindViewHolder(holder, position);
        // Dispatch follows the holder's class rather than the record's type, and a holder of
        // neither class gets only the base binding.
        if(holder instanceof ArticleHolder){
            ((ArticleHolder) holder).bindData(position);
        }else if(holder instanceof QAHolder){
            ((QAHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the record's type keeps RecyclerView from reusing a Q&A holder for an article
        // row or the reverse, because holders are pooled per view type. Types 1 and 2 share
        // ArticleHolder but still stay in separate pools.
        return items.get(position).type;
    }

    /**
     * Used for types 1, 2 and any unrecognised type. The same layout shows articles and cases, and
     * they differ only in the content text, the preview image and the tap target.
     */
    public class ArticleHolder extends BaseViewHolder{
        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.text_type)
        TextView mTextType;
        @BindView(R.id.image_hot)
        ImageView mImageHot;
        @BindView(R.id.text_large_bold)
        TextView mTextTitle;
        @BindView(R.id.text_content)
        TextView mTextContent;
        @BindView(R.id.image_show)
        SimpleDraweeView mImageShow;
        @BindView(R.id.text_zan)
        TextView mTextZan;
        @BindView(R.id.text_cai)
        TextView mTextCai;
        @BindView(R.id.text_collect)
        TextView mTextCollect;
        @BindView(R.id.text_learn_num)
        TextView mTextLearnNum;
        @BindView(R.id.text_comment_num)
        TextView mTextCommentNum;

        public ArticleHolder(View itemView) {
            super(itemView);
        }

        public void bindData(int position) {
            // The label is made visible on every bind, before the null check below.
            mTextType.setVisibility(View.VISIBLE);
            final Res168004.DataBean data = items.get(position);
            // When the record is null nothing below runs, so the views and the click listener keep
            // whatever the previous binding left in this recycled holder.
            if(data != null) {
                if (!ListUtils.isBlank(data.headImage)) {
                    draweeView.setImageURI(data.headImage);
                } else {
                    // Passing a null URI clears the avatar, so a recycled holder does not keep
                    // another record's picture.
                    draweeView.setImageURI((String) null);
                }
                // When deptOverall is 1 the department slot gets the fixed label. Otherwise the
                // name comes from DictDatasModel.getDataName with first argument 2 and dept2Id as
                // a string. Html.fromHtml renders any markup in the formatted result.
                if (data.deptOverall == 1) {
                    mTextName.setText(Html.fromHtml(String.format(context.getString(R.string.format_name_dept), data.fullName, "全科")));
                } else {
                    String dept = DictDatasModel.getDataName(2, String.valueOf(data.dept2Id));
                    mTextName.setText(Html.fromHtml(String.format(context.getString(R.string.format_name_dept), data.fullName, dept)));
                }
                // isUpdate 0 shows the publish time as it is, and any other value, such as 1,
                // wraps it in format_update.
                if (data.isUpdate == 0) {
                    mTextDate.setText(data.publishTime);
                } else {
                    mTextDate.setText(String.format(context.getString(R.string.format_update), data.publishTime));
                }
                mTextType.setText(getTypeLabel(data.type));
                mImageHot.setVisibility(View.GONE);
                // TextUtils.isEmpty covers both null and empty titles, which are shown as an empty
                // string instead of being parsed.
                mTextTitle.setText(TextUtils.isEmpty(data.title) ? "" : Html.fromHtml(data.title));
                // This branches on getItemViewType(), not on data.type. With getItemViewType() 2, clinicInfo is
                // shown in place of content.
                if (getItemViewType() == 2) {
                    mTextContent.setText(TextUtils.isEmpty(data.clinicInfo) ? "" : Html.fromHtml(data.clinicInfo));
                } else {
                    mTextContent.setText(TextUtils.isEmpty(data.content)?"":Html.fromHtml(data.content));
                }
                // The preview image is loaded and shown only for type 1 items; others hide it.
                if (ListUtils.isBlank(data.imageUrl) || data.type != 1) {
                    mImageShow.setVisibility(View.GONE);
                } else {
                    mImageShow.setImageURI(data.imageUrl);
                    mImageShow.setVisibility(View.VISIBLE);
                }
                // Like, dislike and collection counts are bare numbers, while study and comment
                // counts go through format strings.
                mTextZan.setText(String.valueOf(data.likeCount));
                mTextCai.setText(String.valueOf(data.dislikeCount));
                mTextCollect.setText(String.valueOf(data.collectionCount));
                mTextLearnNum.setText(String.format(context.getString(R.string.format_learn_num), data.studyCount));
                mTextCommentNum.setText(String.format(context.getString(R.string.format_comment_num), data.commentCount));
                // A tap opens KnowledgeActivity when getItemViewType() is 1 and CaseActivity when it is 2.
                // Other values do nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemViewType() == 1) {
                            Intent intent = new Intent(context, KnowledgeActivity.class);
                            // The record's id field is sent under the "id" key, the same key under
                            // which KnowledgeMoreAdapter sends dataId.
                            intent.putExtra("id", data.id);
                            context.startActivity(intent);
                        } else if (getItemViewType() == 2) {
                            Intent intent = new Intent(context, CaseActivity.class);
                            intent.putExtra("id", data.id);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder for type 3 records. Its header is built from fullName and the dept fields the same
     * way as ArticleHolder's, and its second block is built from the to* fields.
     */
    public class QAHolder extends BaseViewHolder{
        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.text_type)
        TextView mTextType;
        @BindView(R.id.image_hot)
        ImageView mImageHot;
        @BindView(R.id.text_content)
        TextView mTextContent;
        @BindView(R.id.a_draweeView)
        SimpleDraweeView AdraweeView;
        @BindView(R.id.a_text_name)
        TextView mTextAName;
        @BindView(R.id.a_text_date)
        TextView mTextADate;
        @BindView(R.id.text_zan)
        TextView mTextZan;
        @BindView(R.id.text_cai)
        TextView mTextCai;
        @BindView(R.id.text_collect)
        TextView mTextCollect;
        @BindView(R.id.text_learn_num)
        TextView mTextLearnNum;
        @BindView(R.id.text_comment_num)
        TextView mTextCommentNum;

        public QAHolder(View itemView) {
            super(itemView);
        }

        public void bindData(int position) {
            // Requires a non-null record at position, because there is no null guard before its
            // fields are read.
            final Res168004.DataBean data = items.get(position);
            mTextType.setVisibility(View.VISIBLE);
            if(!ListUtils.isBlank(data.headImage)) {
                draweeView.setImageURI(data.headImage);
            } else {
                draweeView.setImageURI((String) null);
            }
            // The asker's line uses format_ask_name_dept. When deptOverall is 1, the
            // department is the fixed label instead of a looked-up name.
            if(data.deptOverall == 1){
                mTextName.setText(Html.fromHtml(String.format(context.getString(R.string.format_ask_name_dept),data.fullName,"全科")));
            }else {
                String dept = DictDatasModel.getDataName(2, String.valueOf(data.dept2Id));
                mTextName.setText(Html.fromHtml(String.format(context.getString(R.string.format_ask_name_dept),data.fullName,dept)));
            }
            // The date is shown as it is, and isUpdate is not consulted for Q&A cards.
            mTextDate.setText(data.publishTime);
            mTextType.setText(getTypeLabel(data.type));
            mImageHot.setVisibility(View.GONE);
            mTextContent.setText(TextUtils.isEmpty(data.content)?"":Html.fromHtml(data.content));
            // The second avatar comes from toheadImage and, as in the header, is cleared with a
            // null URI when blank.
            if(!ListUtils.isBlank(data.toheadImage)) {
                AdraweeView.setImageURI(data.toheadImage);
            } else {
                AdraweeView.setImageURI((String) null);
            }
            // answerDoctorDeptOverAll 1 gives the fixed label; otherwise todept2Id is looked up
            // with first argument 2. This mirrors the header's deptOverall branch but uses
            // format_from_name_dept.
            if(data.answerDoctorDeptOverAll == 1){
                mTextAName.setText(Html.fromHtml(String.format(context.getString(R.string.format_from_name_dept),data.toName,"全科")));
            }else {
                String dept = DictDatasModel.getDataName(2, String.valueOf(data.todept2Id));
                mTextAName.setText(Html.fromHtml(String.format(context.getString(R.string.format_from_name_dept),data.toName, dept)));
            }
            mTextADate.setText(data.toTime);
            mTextZan.setText(String.valueOf(data.likeCount));
            mTextCai.setText(String.valueOf(data.dislikeCount));
            mTextCollect.setText(String.valueOf(data.collectionCount));
            mTextLearnNum.setText(String.format(context.getString(R.string.format_learn_num),data.studyCount));
            mTextCommentNum.setText(String.format(context.getString(R.string.format_comment_num),data.commentCount));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Q&A cards always open QAActivity, whatever getItemViewType() returns.
                    final Intent intent = new Intent(context,QAActivity.class);
                    intent.putExtra("id",data.id);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Maps types 1, 2 and 3 to their labels. Any other type, such as 0 or 4, returns an empty
     * string, which leaves the visible type label blank.
     */
    private String getTypeLabel(int type){
        String label = "";
        if(type == 1){
            label = "文章";
        }else if(type == 2){
            label = "病例";
        }else if(type == 3){
            label = "问答";
        }
        return label;
    }

    @Override
    protected int[] getSectionBounds() {
        // The result is always the one-element array {0}, whatever the list holds, even when it is
        // empty.
        final int[] bounds = new int[1];
        bounds[0] = 0;
        return bounds;
    }


}
