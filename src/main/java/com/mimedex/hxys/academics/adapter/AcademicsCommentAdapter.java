/*
 * Shows a list of doctor comments, each with an optional grid of images that opens a full-screen
 * viewer on tap. Every row uses the single comment layout and CommentHolder. bindData fills the
 * name line, text and date, then swaps the holder's url list for the item's urls and builds a
 * fresh PhotoUrlAdapter for the grid when there are any. The holder itself listens for grid taps
 * and sends its current url list and the tapped index to ImageDetailsActivity.
 */
package com.mimedex.hxys.academics.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.PhotoInfo;
import com.mimedex.hxys.bean.response.Res167010;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.util.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.github.com.widget.PhotoContents;

public class AcademicsCommentAdapter extends BaseListAdapter<Res167010.DoctorComment, BaseViewHolder> {

    /**
     * Shared by all holders of this adapter. Each bind that has images replaces it with the
     * adapter for that row.
     */
    private PhotoUrlAdapter photoAdapter;

    public AcademicsCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(inflater.inflate(R.layout.academics_comment_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds CommentHolder.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindCommentHolder((CommentHolder) holder, position);
    }

    /**
     * Runs the base adapter's binding before filling the row, so bindData can override what the
     * base class set.
     */
    public void bindCommentHolder(CommentHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    @Override
    protected int[] getSectionBounds() {
        return new int[]{0, items.size()};
    }

    /**
     * Acts as the click listener for its own photo grid, so a tap reads the urls stored by this
     * holder's latest bind.
     */
    public class CommentHolder extends BaseViewHolder implements PhotoContents.OnItemClickListener {
        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.text_content)
        TextView mTextContent;
        @BindView(R.id.content)
        RelativeLayout mLayoutContent;
        @BindView(R.id.photocontents)
        PhotoContents photoContents;

        /**
         * bindData overwrites this list on every bind, and onItemClick reads whatever the most
         * recent bind stored.
         */
        List<String> urls = Arrays.asList("http://upload-images.jianshu.io/upload_images/2305435-4cc062c9b4dd3846",
                "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
                "http://upload-images.jianshu.io/upload_images/2284556-611f170fb6529919",
                "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
                "http://upload-images.jianshu.io/upload_images/3400546-18a58daff330126f.jpg",
                "http://upload-images.jianshu.io/upload_images/2394852-4a85d0bc2c2cba11.jpeg",
                "http://upload-images.jianshu.io/upload_images/2363650-2fcd8a2c218ddc64.jpg",
                "http://upload-images.jianshu.io/upload_images/3400546-ea84647171382c82.jpeg");

        /**
         * photoContents must already be set when the super constructor returns. The grid listener
         * is registered once per holder, not on every bind.
         */
        public CommentHolder(View view) {
            super(view);
            photoContents.setmOnItemClickListener(this);
        }

        public void bindData(int position) {
            Res167010.DoctorComment item = items.get(position);
            draweeView.setImageURI(item.headImage);
            // An unidentified commenter (isIdentified 0) shows the bare name. Otherwise the name
            // is combined with a department label through format_name_dept.
            if (item.isIdentified == 0) {
                mTextName.setText(item.fullName);
            } else {
                // deptOverall 1 uses the fixed label 全科. Any other value looks up dept2Id in the
                // dictionary data with category 2.
                String dept = (item.deptOverall == 1) ? "全科" :
                        DictDatasModel.getDataName(2,
                                String.valueOf(item.dept2Id));
                mTextName.setText(
                        String.format(context.getString(R.string.format_name_dept),
                                item.fullName, dept));
            }
            mTextContent.setText(item.commentContent);
            mTextDate.setText(item.updateTime);
            // The item's url list replaces the holder's list here, which is what later grid taps
            // will read.
            urls = item.getUrls();
            // With images, the container is shown and the grid gets a new adapter. With a null or
            // empty list, the whole container is hidden and the grid keeps its old adapter out of
            // sight.
            if (ListUtils.isNotEmpty(urls)) {
                mLayoutContent.setVisibility(View.VISIBLE);
                photoAdapter = new PhotoUrlAdapter(context, urls);
                photoContents.setAdapter(photoAdapter);
            } else {
                mLayoutContent.setVisibility(View.GONE);
            }
        }

        /**
         * The stored urls go to ImageDetailsActivity as an ArrayList under "image_path". The index
         * goes under "current_image_position" shifted to count from 1, so tapping the third image
         * (position 2) sends 3. The context must be an Activity, or the cast throws
         * ClassCastException.
         */
        @Override
        public void onItemClick(ImageView iv, int position) {
            PhotoInfo info = new PhotoInfo();
            info.urls = urls;
            info.position = position;
            info.localRects = photoContents.getContentViewsDrawableRects();
            ((Activity) context).startActivity(new Intent(context, ImageDetailsActivity.class).putStringArrayListExtra("image_path", new ArrayList<>(info.urls)).putExtra("current_image_position", info.position + 1));
        }
    }

}
