/*
 * Shows a feed of Res168003 dynamic entries in a RecyclerView, with every row using the item_other
 * layout. onCreateViewHolder inflates that layout into an OtherHolder, which caches its child
 * views. onBindViewHolder hands the holder to bindOtherItem, which picks one of three branches by
 * the entry's dataType and fills in author, time, type label, body and counters. Holders are
 * recycled, so each branch sets the visibility of every optional view (title, article image,
 * divider, answer block) and nothing from a previous row shows through. Row clicks go to the
 * inherited itemClickListener with the row view, position and entry.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res168003;
import com.mimedex.hxys.util.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class OtherItemAdapter  extends BaseListAdapter<Res168003.DataBeanX.DynamicListBean.DataBean, BaseViewHolder>{

    /**
     * dataType codes compared in bindOtherItem: 1 selects the article branch, 2 the case branch
     * and 3 the question branch; any other value matches no branch.
     */
    public int typeArticle = 1;
    public int typeCase = 2;
    public int typeQuestion = 3;
    /**
     * Binding goes through bindOtherItem. The cast only holds because onCreateViewHolder
     * always builds an OtherHolder.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindOtherItem((OtherItemAdapter.OtherHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOtherHolder(parent, viewType);
    }

    /**
     * The inflater used by createOtherHolder and the items list read during binding are inherited
     * from BaseListAdapter.
     */
    public OtherItemAdapter(Context context) {
        super(context);
    }


    /**
     * viewType is ignored, so every row gets the same layout. Inflating with parent but
     * attachToRoot false lets the root's layout params resolve against the RecyclerView, while
     * leaving the attaching to RecyclerView itself.
     */
    public OtherItemAdapter.OtherHolder createOtherHolder(ViewGroup parent, int viewType) {
        return new OtherItemAdapter.OtherHolder(inflater.inflate(R.layout.item_other, parent, false));
    }

    /**
     * Position 0 always hides its divider; every other position follows the base class's rule.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return position == 0 || super.shouldHideDivider(position, parent);
    }


    /**
     * Fills holder from items.get(position), and position must be a valid index into items. An
     * empty list or a null entry returns without touching the holder at all. An unmatched dataType
     * only replaces the click listener, so in these cases the recycled row keeps what it last
     * showed.
     */
    public void bindOtherItem(final OtherHolder holder, final int position) {
        if (ListUtils.isNotEmpty(this.items)) {
            final Res168003.DataBeanX.DynamicListBean.DataBean itemMsg = this.items.get(position);
            if (itemMsg != null) {
                int dataType = itemMsg.dataType;
                if ((typeArticle == dataType)) {//文章刷新
                    // With an image URL the avatar loads from it. Otherwise the URI is cleared so
                    // a recycled row drops the previous picture, and the avatar_middle placeholder
                    // is drawn as the background. The (String) cast picks setImageURI's String
                    // overload, which a bare null could not select.
                    if (!ListUtils.isEmpty(itemMsg.doctorImage)) {
                        holder.doctorAvatar.setImageURI(itemMsg.doctorImage);
                    } else {
                        holder.doctorAvatar.setImageURI((String) null);
                        holder.doctorAvatar.setBackgroundResource(R.mipmap.avator_middle);
                    }
                    // The author line joins the two names with an underscore, e.g. doctorName "N"
                    // and dept2Name "D" give "N_D"; a null field prints as "null".
                    holder.deptText.setText(String.format("%s_%s", itemMsg.doctorName,itemMsg.dept2Name));
                    holder.timeText.setText(itemMsg.publishTime);
                    holder.typeText.setText("文章");
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(itemMsg.title);
                    // The article image is shown only when the entry has one. Otherwise it is
                    // explicitly hidden, because the view may still be visible from an earlier
                    // bind.
                    if (!ListUtils.isEmpty(itemMsg.image)) {
                        holder.articleImage.setImageURI(itemMsg.image);
                        holder.articleImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.articleImage.setVisibility(View.GONE);
                    }
                    holder.contentText.setText(itemMsg.contentLittle);
                    // Articles and cases hide the divider and the whole answer block; only the
                    // question branch shows them.
                    holder.divider.setVisibility(View.GONE);
                    holder.answerAvatar.setVisibility(View.GONE);
                    holder.answerDeptText.setVisibility(View.GONE);
                    holder.answerTimeText.setVisibility(View.GONE);
                    holder.answerContentText.setVisibility(View.GONE);

                    holder.praiseText.setText(String.valueOf(itemMsg.likeNumber));
                    // Each bind resets the praise, oppose and collection buttons to their default
                    // icons; no per-user state is read from the entry here.
                    holder.praiseButton.setBackgroundResource(R.mipmap.fabulous_default_homepage);
                    holder.unpraiseText.setText(String.valueOf(itemMsg.dislikeNumber));
                    holder.unpraiseButton.setBackgroundResource(R.mipmap.oppose_default_homepage);
                    holder.collectionText.setText(String.valueOf(itemMsg.collectionNumber));
                    holder.collectionButton.setBackgroundResource(R.mipmap.collection_default);
                    // %d needs an integral studyNumber, e.g. 5 renders as "5学习"; the comment
                    // counter follows the same pattern with "评论".
                    holder.studyText.setText(String.format("%d%s", itemMsg.studyNumber, "学习"));
                    holder.commentText.setText(String.format("%d%s", itemMsg.commentNumber, "评论"));
                } else if ((typeCase == dataType)) {//病例刷新
                    if (!ListUtils.isEmpty(itemMsg.doctorImage)) {
                        holder.doctorAvatar.setImageURI(itemMsg.doctorImage);
                    } else {
                        holder.doctorAvatar.setImageURI((String) null);
                        holder.doctorAvatar.setBackgroundResource(R.mipmap.avator_middle);
                    }
                    holder.deptText.setText(String.format("%s_%s", itemMsg.doctorName,itemMsg.dept2Name));
                    holder.timeText.setText(itemMsg.publishTime);
                    holder.typeText.setText("病例");
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(itemMsg.title);
                    // Cases keep the title but never show the article image, even if the entry
                    // carries one.
                    holder.articleImage.setVisibility(View.GONE);
                    holder.contentText.setText(itemMsg.contentLittle);
                    holder.divider.setVisibility(View.GONE);
                    holder.answerAvatar.setVisibility(View.GONE);
                    holder.answerDeptText.setVisibility(View.GONE);
                    holder.answerTimeText.setVisibility(View.GONE);
                    holder.answerContentText.setVisibility(View.GONE);

                    holder.praiseText.setText(String.valueOf(itemMsg.likeNumber));
                    holder.praiseButton.setBackgroundResource(R.mipmap.fabulous_default_homepage);
                    holder.unpraiseText.setText(String.valueOf(itemMsg.dislikeNumber));
                    holder.unpraiseButton.setBackgroundResource(R.mipmap.oppose_default_homepage);
                    holder.collectionText.setText(String.valueOf(itemMsg.collectionNumber));
                    holder.collectionButton.setBackgroundResource(R.mipmap.collection_default);
                    holder.studyText.setText(String.format("%d%s", itemMsg.studyNumber, "学习"));
                    holder.commentText.setText(String.format("%d%s", itemMsg.commentNumber, "评论"));
                } else if ((typeQuestion == dataType)) {//问答刷新
                    if (!ListUtils.isEmpty(itemMsg.doctorImage)) {
                        holder.doctorAvatar.setImageURI(itemMsg.doctorImage);
                    } else {
                        holder.doctorAvatar.setImageURI((String) null);
                        holder.doctorAvatar.setBackgroundResource(R.mipmap.avator_middle);
                    }
                    // Questions prefix the author line with a fixed label, e.g. "问题来自 : N_D", and
                    // hide the title row.
                    holder.deptText.setText(String.format("问题来自 : %s_%s", itemMsg.doctorName,itemMsg.dept2Name));
                    holder.timeText.setText(itemMsg.publishTime);
                    holder.typeText.setText("问答");
                    holder.titleText.setVisibility(View.GONE);

                    holder.articleImage.setVisibility(View.GONE);
                    // Questions show the full content field rather than the contentLittle used by
                    // the other two branches.
                    holder.contentText.setText(itemMsg.content);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.answerAvatar.setVisibility(View.VISIBLE);
                    // The answering doctor's avatar follows the same load-or-placeholder rule as
                    // the author avatar above.
                    if (!ListUtils.isEmpty(itemMsg.answerDoctorImage)) {
                        holder.answerAvatar.setImageURI(itemMsg.answerDoctorImage);
                    } else {
                        holder.answerAvatar.setImageURI((String) null);
                        holder.answerAvatar.setBackgroundResource(R.mipmap.avator_middle);
                    }
                    holder.answerDeptText.setVisibility(View.VISIBLE);
                    // Built by concatenation, so a null answerDoctorName or answerDoctorDept2Name
                    // appears as "null", e.g. "回答来自:N_null".
                    holder.answerDeptText.setText("回答来自:"+itemMsg.answerDoctorName+"_"+itemMsg.answerDoctorDept2Name);
                    holder.answerTimeText.setVisibility(View.VISIBLE);
                    holder.answerTimeText.setText(itemMsg.answerTime);
                    holder.answerContentText.setVisibility(View.VISIBLE);
                    holder.answerContentText.setText(itemMsg.answerContent);

                    holder.praiseText.setText(String.valueOf(itemMsg.likeNumber));
                    holder.praiseButton.setBackgroundResource(R.mipmap.fabulous_default_homepage);
                    holder.unpraiseText.setText(String.valueOf(itemMsg.dislikeNumber));
                    holder.unpraiseButton.setBackgroundResource(R.mipmap.oppose_default_homepage);
                    holder.collectionText.setText(String.valueOf(itemMsg.collectionNumber));
                    holder.collectionButton.setBackgroundResource(R.mipmap.collection_default);
                    holder.studyText.setText(String.format("%d%s", itemMsg.studyNumber, "学习"));
                    holder.commentText.setText(String.format("%d%s", itemMsg.commentNumber, "评论"));
                }
                // A new listener is set on every bind and replaces the one from the row's previous
                // item. It reports the position and entry captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // itemClickListener is read when the click happens, so it may be set or
                        // cleared after rows are bound.
                        if (OtherItemAdapter.this.itemClickListener != null) {
                            OtherItemAdapter.this.itemClickListener.onItemClick(holder.itemView, position, itemMsg);
                        }
                    }
                });
            }
        }
    }


    /**
     * Caches the child views of item_other so each bind works on stored references instead of
     * searching the view tree again.
     */
    class OtherHolder extends BaseViewHolder {
        SimpleDraweeView doctorAvatar;
        TextView deptText;
        TextView timeText;
        TextView typeText;
        TextView titleText;
        SimpleDraweeView articleImage;
        TextView contentText;
        View divider;
        SimpleDraweeView answerAvatar;
        TextView answerDeptText;
        TextView answerTimeText;
        TextView answerContentText;
        TextView praiseText;
        ImageButton praiseButton;
        TextView unpraiseText;
        ImageButton unpraiseButton;
        TextView collectionText;
        ImageButton collectionButton;
        TextView studyText;
        TextView commentText;
        /**
         * Runs once per inflated row. Each cast must match the view class declared in item_other,
         * or construction throws ClassCastException.
         */
        public OtherHolder(View v) {
            super(v);
            doctorAvatar = (SimpleDraweeView) v.findViewById(R.id.iv_case);
            deptText = (TextView) v.findViewById(R.id.tv_other_doc_dept);
            timeText = (TextView) v.findViewById(R.id.tv_other_time);
            typeText = (TextView) v.findViewById(R.id.tv_other_type);
            titleText = (TextView) v.findViewById(R.id.tv_other_item_case_content1);
            articleImage = (SimpleDraweeView) v.findViewById(R.id.iv_other_artical);
            contentText = (TextView) v.findViewById(R.id.tv_other_item_content2);
            divider = v.findViewById(R.id.view_other_item_line);
            answerAvatar = (SimpleDraweeView)v.findViewById(R.id.iv_case_ask);
            answerDeptText = (TextView) v.findViewById(R.id.tv_other_doc_dept_ask);
            answerTimeText = (TextView) v.findViewById(R.id.tv_other_time_ask);
            answerContentText = (TextView) v.findViewById(R.id.tv_other_item_ask_content);
            praiseText = (TextView) v.findViewById(R.id.tv_other_praise);
            praiseButton = (ImageButton)v.findViewById(R.id.ivbtn_other_praise);
            unpraiseText = (TextView) v.findViewById(R.id.tv_other_unpraise);
            unpraiseButton = (ImageButton) v.findViewById(R.id.ivbtn_other_unpraise);
            collectionText = (TextView) v.findViewById(R.id.tv_other_collection);
            collectionButton = (ImageButton) v.findViewById(R.id.ivbtn_other_collection);
            studyText = (TextView) v.findViewById(R.id.tv_other_study);
            commentText = (TextView) v.findViewById(R.id.tv_other_comment);
        }
    }



}
