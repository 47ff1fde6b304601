/*
 * Shows a list of Res165003.MyQuestion entries, one qu_de_item row each. For every row the inner
 * ViewHolder fills the avatar, the doctor name with the department, the date and the text. When
 * the question has images, it also builds a PhotoUrlAdapter for the row's image grid, and tapping
 * a grid cell opens ImageDetailsActivity on those images. The holder keeps the question it last
 * bound, so its click handler works on the row's current data, and bindData must run before any
 * image tap.
 */
package com.mimedex.hxys.academics.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.PhotoInfo;
import com.mimedex.hxys.bean.response.Res165003;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.github.com.widget.PhotoContents;

public class QuestionDetailAdapter extends BaseListAdapter<Res165003.MyQuestion, QuestionDetailAdapter.ViewHolder> {

    /**
     * Holds the grid adapter of the row bound last, because each bind replaces it. Each row's grid
     * still keeps its own adapter through setAdapter.
     */
    private PhotoUrlAdapter photoAdapter;

    public QuestionDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.qu_de_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The row content is filled after the base class has handled the position.
        holder.bindData(position);
    }

    /**
     * This is an inner, non-static class, so it can read the outer adapter's items and context.
     */
    public class ViewHolder extends BaseViewHolder implements PhotoContents.OnItemClickListener {
        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.text_love)
        TextView mTextLove;
        @BindView(R.id.btn_detail)
        Button mBtnDetail;
        @BindView(R.id.text_content)
        TextView mTextContent;
        @BindView(R.id.relative_question)
        RelativeLayout mLayoutQus;
        @BindView(R.id.photo_question)
        PhotoContents photoQus;

        public ViewHolder(View itemView) {
            super(itemView);

            // photoQus must already be assigned when this runs. The listener is set once per
            // holder and reads the question field at tap time, so it follows later rebinding.
            photoQus.setmOnItemClickListener(this);
        }

        /**
         * The question last bound to this holder. It is null until bindData runs, and onItemClick
         * reads it.
         */
        Res165003.MyQuestion question;

        public void bindData(int position) {
            question = items.get(position);

            draweeView.setImageURI(question.headImage);

            // dept2Id is turned into a string key and looked up in DictDatasModel under category 2
            // to get the department name.
            String name2 = DictDatasModel.getDataName(2, String.valueOf(question.dept2Id));

            // format_name_dept receives the doctor name first and the department name second.
            mTextName.setText(String.format(context.getString(R.string.format_name_dept), question.doctorName, name2));
            mTextContent.setText(question.content);
            mTextDate.setText(question.questionTime);
            mTextContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showMessage(context,"ddddddddddddd");
                }
            });
            // Both branches set visibility because holders are reused. Without GONE, a row with no
            // images would keep the grid of the question shown in it before.
            if(ListUtils.isNotEmpty(question.questionImages)){
                mLayoutQus.setVisibility(View.VISIBLE);
                // A new grid adapter is built from question.getUrls() on every bind.
                photoAdapter = new PhotoUrlAdapter(context, question.getUrls());
                photoQus.setAdapter(photoAdapter);
            } else {
                mLayoutQus.setVisibility(View.GONE);
            }


        }

        List<String> imageUrls = Arrays.asList(
                "http://upload-images.jianshu.io/upload_images/2305435-4cc062c9b4dd3846",
                "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
                "http://upload-images.jianshu.io/upload_images/2284556-611f170fb6529919",
                "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
                "http://upload-images.jianshu.io/upload_images/3400546-18a58daff330126f.jpg",
                "http://upload-images.jianshu.io/upload_images/2394852-4a85d0bc2c2cba11.jpeg",
                "http://upload-images.jianshu.io/upload_images/2363650-2fcd8a2c218ddc64.jpg",
                "http://upload-images.jianshu.io/upload_images/3400546-ea84647171382c82.jpeg"
        );
        /**
         * Opens ImageDetailsActivity on the question's images at the tapped one (its
         * current_image_position counts from 1). The context must be an Activity, or the cast
         * throws ClassCastException.
         */
        @Override
        public void onItemClick(ImageView v, int postion) {
            PhotoInfo info = new PhotoInfo();
            // The URLs are read from the question at tap time, so they match the row as it is now
            // bound.
            info.urls = question.getUrls();
            // postion counts from 0. Tapping the third cell gives 2 here and 3 in the extra below.
            info.position = postion;
            info.localRects = photoQus.getContentViewsDrawableRects();

            ((Activity) context).startActivity(new Intent(context, ImageDetailsActivity.class).putStringArrayListExtra("image_path", new ArrayList<>(info.urls)).putExtra("current_image_position", info.position + 1));
        }
    }
}
