/*
 * Shows a mixed list of academic entries, where each entry's dataType decides both the row layout
 * and what a tap opens. getItemViewType hands dataType to the list as the view type, and
 * onCreateViewHolder turns that type into one of two holder classes. onBindViewHolder calls the
 * base adapter first, then dispatches to that holder's bindData. bindData reads the item at the
 * position from the shared items list, fills the views and replaces each click listener.
 * getTypeIcon picks the type badge from dataType and the recommend flag for both holders.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.response.Res167001;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Rows read items, inflater and context from BaseListAdapter. Every row is a Res167001.SolrAcad
 * record.
 */
public class AcademicsAdapter extends BaseListAdapter<Res167001.SolrAcad, BaseViewHolder> {

    public AcademicsAdapter(Context context) {
        super(context);
    }

    /**
     * Type 1 (article) and type 2 (case) share the article layout, and type 3 (question and
     * answer) gets its own layout. Any other value also falls back to ArticleHolder, so an unknown
     * type still shows a row but taps on it do nothing.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1://文章
            case 2://病例
                return new ArticleHolder(inflater.inflate(R.layout.academics_article_item, parent, false));
            case 3://问答
                return new QAHolder(inflater.inflate(R.layout.academics_qa_item, parent, false));
            default:
                return new ArticleHolder(inflater.inflate(R.layout.academics_article_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base adapter's binding runs before the row is filled, so anything it sets on the
        // holder can be overwritten by bindData.
        super.onBindViewHolder(holder, position);
        // Holders come only from onCreateViewHolder, so one of these two branches always matches.
        if (holder instanceof ArticleHolder) {
            ((ArticleHolder) holder).bindData(position);
        } else if (holder instanceof QAHolder) {
            ((QAHolder) holder).bindData(position);
        }
    }

    /**
     * The raw dataType is the view type. For example, an item with dataType 3 makes the list
     * request a QAHolder for that position.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).dataType;
    }

    @Override
    protected int[] getSectionBounds() {
        return new int[]{0};
    }

    /**
     * Holds rows of types 1 and 2 and of any unrecognised type.
     */
    public class ArticleHolder extends BaseViewHolder {
        @BindView(R.id.layout_header)
        RelativeLayout mLayoutHeader;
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
        @BindView(R.id.image_type)
        ImageView mImageType;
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

        public ArticleHolder(View view) {
            super(view);
        }

        /**
         * Fills the header, title, excerpt, optional image and count row from the item, then sets
         * two click listeners. The listeners capture this item, so they are set again on every
         * bind to replace those from the row's previous use.
         */
        public void bindData(int position) {
            final Res167001.SolrAcad item = items.get(position);
            // A null item leaves every view showing whatever the recycled row held before.
            if (item != null) {
                // An empty avatar URL clears the image view.
                if (!ListUtils.isEmpty(item.doctorImage)) {
                    draweeView.setImageURI(item.doctorImage);
                } else {
                    draweeView.setImageURI((String) null);
                }
                // The formatted name and department string is parsed as HTML, so markup in the
                // format resource or in either value is rendered rather than shown as text.
                mTextName.setText(Html.fromHtml(
                        String.format(context.getString(R.string.format_name_dept), item.doctorName, item.dept2Name)));
                // isUpdate 0 shows publishTime as it is. Any other value wraps it in the
                // format_update string.
                if (item.isUpdate == 0) {
                    mTextDate.setText(item.publishTime);
                } else {
                    mTextDate.setText(String.format(context.getString(R.string.format_update), item.publishTime));
                }
                // The badge is made visible before the icon is chosen. For a type with no icon
                // (getTypeIcon gives -1), the badge keeps the image from the row's previous use.
                mImageType.setVisibility(View.VISIBLE);
                if ((getTypeIcon(item) != -1)) {
                    mImageType.setImageResource(getTypeIcon(item));
                }
                // A null or empty title or excerpt becomes an empty string rather than being
                // passed to Html.fromHtml. Otherwise its HTML is rendered.
                mTextTitle.setText(TextUtils.isEmpty(item.title) ? "" : Html.fromHtml(item.title));
                mTextContent.setText(TextUtils.isEmpty(item.contentLittle) ? "" : Html.fromHtml(item.contentLittle));
                // The image row is hidden when there is no image URL, and for all but articles
                // (dataType 1).
                if (ListUtils.isEmpty(item.image) || item.dataType != 1) {
                    mImageShow.setVisibility(View.GONE);
                } else {//文章
                    // The URL is set before the view is shown, so a recycled row does not flash
                    // its previous image.
                    mImageShow.setImageURI(item.image);
                    mImageShow.setVisibility(View.VISIBLE);
                }
                // String.valueOf turns each count into text. If these counts are ints, passing one
                // straight to setText would look it up as a string resource id.
                mTextZan.setText(String.valueOf(item.likeNumber));
                mTextCai.setText(String.valueOf(item.dislikeNumber));
                mTextCollect.setText(String.valueOf(item.collectionNumber));
                // Study and comment counts go through format resources, while like, dislike and
                // collection counts are shown bare.
                mTextLearnNum.setText(String.format(context.getString(R.string.format_learn_num), item.studyNumber));
                mTextCommentNum.setText(String.format(context.getString(R.string.format_comment_num), item.commentNumber));

                //头像和昵称
                mLayoutHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the header opens the doctor's home page only when the doctor is
                        // not the signed-in user, whose id comes from PrefsHelper. Tapping your
                        // own header does nothing.
                        if (item.doctorId != PrefsHelper.init(context).getUserId()) {
                            Intent intent = new Intent(context, OtherHomePageActivity.class);
                            intent.putExtra("id", item.doctorId);
                            context.startActivity(intent);
                        }
                    }
                });
                //item
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The no-argument getItemViewType belongs to the holder and gives the type
                        // it was created with. Type 1 opens KnowledgeActivity and type 2 opens
                        // CaseActivity, each passing item.id as "id". Any other type does nothing
                        // on tap.
                        if (getItemViewType() == 1) {
                            Intent intent = new Intent(context, KnowledgeActivity.class);
                            intent.putExtra("id", item.id);
                            context.startActivity(intent);
                        } else if (getItemViewType() == 2) {
                            Intent intent = new Intent(context, CaseActivity.class);
                            intent.putExtra("id", item.id);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds rows of type 3. The top half shows the asker and the question, and the lower half
     * shows the answering doctor.
     */
    public class QAHolder extends BaseViewHolder {
        @BindView(R.id.layout_header)
        RelativeLayout mLayoutHeader;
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
        @BindView(R.id.image_type)
        ImageView mImageType;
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

        public QAHolder(View view) {
            super(view);
        }

        /**
         * Fills the asker part, the question text, the answerer part and the count row, then
         * replaces every click listener with ones bound to this item.
         */
        public void bindData(int position) {
            final Res167001.SolrAcad item = items.get(position);
            if (!ListUtils.isEmpty(item.doctorImage)) {
                draweeView.setImageURI(item.doctorImage);
            } else {
                draweeView.setImageURI((String) null);
            }
            // Same HTML parsing as the article header, but with the format_ask_name_dept format.
            mTextName.setText(Html.fromHtml(
                    String.format(context.getString(R.string.format_ask_name_dept), item.doctorName, item.dept2Name)));
            // Unlike article rows, the date is always shown as it is, whatever isUpdate holds.
            mTextDate.setText(item.publishTime);
            mImageType.setVisibility(View.VISIBLE);
            mImageType.setImageResource(getTypeIcon(item));
            // The full content field is rendered here, where article rows use contentLittle. Null
            // or empty content becomes an empty string.
            mTextContent.setText(TextUtils.isEmpty(item.content) ? "" : Html.fromHtml(item.content));
            // The answerer's avatar is cleared when no URL is given, so a recycled row does not
            // keep another answerer's picture.
            if (!ListUtils.isEmpty(item.answerDoctorImage)) {
                AdraweeView.setImageURI(item.answerDoctorImage);
            } else {
                AdraweeView.setImageURI((String) null);
            }
            // The answerer's name and department use format_from_name_dept and are rendered as
            // HTML.
            mTextAName.setText(Html.fromHtml(String.format(context.getString(R.string.format_from_name_dept),
                    item.answerDoctorName, item.answerDoctorDept2Name)));
            mTextADate.setText(item.answerTime);
            mTextZan.setText(String.valueOf(item.likeNumber));
            mTextCai.setText(String.valueOf(item.dislikeNumber));
            mTextCollect.setText(String.valueOf(item.collectionNumber));
            mTextLearnNum.setText(String.format(context.getString(R.string.format_learn_num), item.studyNumber));
            mTextCommentNum.setText(String.format(context.getString(R.string.format_comment_num), item.commentNumber));
            // The asker's avatar and the header both open the asker's home page, with the same
            // check that skips the signed-in user.
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.doctorId != PrefsHelper.init(context).getUserId()) {
                        Intent intent = new Intent(context, OtherHomePageActivity.class);
                        intent.putExtra("id", item.doctorId);
                        context.startActivity(intent);
                    }
                }
            });
            //头像和昵称
            mLayoutHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.doctorId != PrefsHelper.init(context).getUserId()) {
                        Intent intent = new Intent(context, OtherHomePageActivity.class);
                        intent.putExtra("id", item.doctorId);
                        context.startActivity(intent);
                    }
                }
            });
            // Any other tap on the row opens QAActivity with item.id as "id".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, QAActivity.class);
                    intent.putExtra("id", item.id);
                    context.startActivity(intent);
                }
            });
            //头像和昵称
            AdraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherHomePageActivity.startOtherHomeActivity(context, item.answerDoctorId);
                }
            });
            // The answerer's avatar, name and date all open the answerer's page through
            // OtherHomePageActivity.startOtherHomeActivity, with no check against the signed-in
            // user here.
            mTextAName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherHomePageActivity.startOtherHomeActivity(context, item.answerDoctorId);
                }
            });
            mTextADate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherHomePageActivity.startOtherHomeActivity(context, item.answerDoctorId);
                }
            });
        }
    }

    private String getTypeLabel(int dataType) {
        if (dataType == 1) {
            return "文章";
        } else if (dataType == 2) {
            return "病例";
        } else if (dataType == 3) {
            return "问答";
        }
        return "";
    }

    /**
     * Chooses the red icon when recommend is 1 and the blue one otherwise, by type. For example,
     * dataType 2 with recommend 0 gives leixing_case_blue.
     */
    private int getTypeIcon(Res167001.SolrAcad item) {
        int dataType = item.dataType;
        int recommend = item.recommend;
        if (dataType == 1) {//文章
            return (recommend == 1) ? R.mipmap.leixing_text_red : R.mipmap.leixing_text_blue;
        } else if (dataType == 2) {//病例
            return (recommend == 1) ? R.mipmap.leixing_case_red : R.mipmap.leixing_case_blue;
        } else if (dataType == 3) {//问答
            return (recommend == 1) ? R.mipmap.leixing_answer_red : R.mipmap.leixing_answer_blue;
        }
        // -1 marks a type with no icon, and ArticleHolder checks for it before setting the image.
        return -1;
    }
}
