/*
 * Shows a list of Res165002.MyQuestion entries as question_item rows, each with a head image, name
 * and department, time, status label, love count, content, an optional study count and an optional
 * image grid. onCreateViewHolder inflates a row, and onBindViewHolder passes the position to
 * QuestionHolder.bindData, which reads the entry from the inherited items list and keeps it in the
 * holder. Tapping a row opens QAActivity for that question, and tapping an image opens
 * ImageDetailsActivity over the same entry's image URLs.
 */
package com.mimedex.hxys.academics.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.PhotoInfo;
import com.mimedex.hxys.bean.response.Res165002;
import com.mimedex.hxys.util.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import razerdp.github.com.widget.PhotoContents;

public class BaseQuestionAdapter extends BaseListAdapter<Res165002.MyQuestion, BaseQuestionAdapter.QuestionHolder>{

    private QuestionImageAdapter itemBinder;
    public BaseQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // With no parent passed, the inflater does not apply the root layout params from
        // question_item.
        View mView = inflater.inflate(R.layout.question_item,null);
        return new QuestionHolder(mView);
    }

    @Override
    public void onBindViewHolder(final QuestionHolder holder, int position){
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }


    public class QuestionHolder extends BaseViewHolder implements PhotoContents.OnItemClickListener {
        @BindView(R.id.layout)RelativeLayout mLayout;
        @BindView(R.id.layout_header)RelativeLayout mLayoutHeader;
        @BindView(R.id.draweeView)SimpleDraweeView draweeView;
        @BindView(R.id.text_name)TextView mTextName;
        @BindView(R.id.text_date)TextView mTextDate;
        @BindView(R.id.text_status)TextView mTextStatus;
        @BindView(R.id.text_love)TextView mTextLove;
        @BindView(R.id.text_content)TextView mTextContent;
        @BindView(R.id.text_num)TextView mTextNum;
        @BindView(R.id.relative_question)RelativeLayout mLayoutQus;
        @BindView(R.id.photo_question)PhotoContents photoQus;

        private Res165002.MyQuestion question;


        public QuestionHolder(View view) {
            super(view);
            // photoQus is used right after super(view), so its binding must already be in place by
            // then; the listener is set once per holder, not on each bind.
            photoQus.setmOnItemClickListener(this);
        }

        public void bindData(int position){
            // Kept in a field because the row and image click handlers read it at tap time, so
            // they act on the entry most recently bound to this recycled holder.
            question = items.get(position);
            draweeView.setImageURI(question.headImage);
            // Question types 1 and 3 take the ask-style name format; every other type uses the
            // plain name-and-department format.
            if(question.questionType==1||question.questionType==3) {
                mTextName.setText(String.format(context.getString(R.string.format_ask_name_dept), question.doctorName, question.dept2Name));
            }else{
                mTextName.setText(String.format(context.getString(R.string.format_name_dept), question.doctorName, question.dept2Name));
            }
            mTextDate.setText(question.questionTime);
            mTextStatus.setText(getStatusText(question.status));
            mTextLove.setText(Html.fromHtml(String.format(context.getString(R.string.format_html_love_num),question.loveValue)));
            mTextContent.setText(question.content);

            // The study count line is shown only for status 1; GONE also frees its space in the
            // row.
            if(question.status!=1){
                mTextNum.setVisibility(View.GONE);
            }else{
                mTextNum.setVisibility(View.VISIBLE);
                mTextNum.setText(Html.fromHtml(String.format(context.getString(R.string.format_study_num),question.questionStudy)));
            }

            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, QAActivity.class);
                    // A set parentId wins: parentId 42 with id 57 opens 42, while a null parentId
                    // opens 57.
                    mIntent.putExtra("id", question.parentId==null?question.id:question.parentId);
                    context.startActivity(mIntent);
                }
            });
            if(ListUtils.isEmpty(question.questionImages)){
                mLayoutQus.setVisibility(View.GONE);
            }else{
                mLayoutQus.setVisibility(View.VISIBLE);
                // A new QuestionImageAdapter is built on every bind, so a recycled row shows this
                // entry's images rather than the previous one's.
                photoQus.setAdapter(new QuestionImageAdapter(context, question.questionImages));
            }
            //空button
            mLayoutHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public void onItemClick(ImageView iv, int position) {
            PhotoInfo mInfo = new PhotoInfo();
            mInfo.urls = question.getUrls();
            // The detail screen gets the URL list and a one-based position: tapping the first
            // image (position 0) sends 1. The cast requires the holder's context to be an
            // Activity.
            mInfo.position = position;
            mInfo.localRects = photoQus.getContentViewsDrawableRects();
            ((Activity) context).startActivity(new Intent(context, ImageDetailsActivity.class).putStringArrayListExtra("image_path", new ArrayList<>(mInfo.urls)).putExtra("current_image_position", mInfo.position + 1));
        }

        private String getStatusText(int status){
            // Codes 0, 1, 2, 3 and 9 each map to a fixed label; any other code, such as 5, yields
            // an empty status text.
            return status==1?"已回答":status==2?"被婉拒": status==0?"待回答":status==3?"已过期":status==9?"已屏蔽":"";
        }
    }
}
