/*
 * Feeds the home message list into a RecyclerView. Each Res162002.BltMessage picks its row layout
 * from its typeId, is drawn with a category title and icon chosen from its categoryId, and on
 * click is routed by that same categoryId to a web page, another screen or a tab change. Binding
 * tests which holder class it received rather than re-reading the type. For some categories, click
 * handling casts the adapter's context to Activity or MainActivity, so for those rows the adapter
 * must be built with such a context.
 */
package com.mimedex.hxys.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.MyQuestionActivity;
import com.mimedex.hxys.activity.BrowserActivity;
import com.mimedex.hxys.activity.HeartActivity;
import com.mimedex.hxys.activity.IdentDocActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.SetLockActivity;
import com.mimedex.hxys.bean.response.Res162002;
import com.mimedex.hxys.util.DialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 功能：首页adapter
 */

public class HomeAdapter extends BaseListAdapter<Res162002.BltMessage, BaseViewHolder> {
    /**
     * Row layout codes, compared with each message's typeId; they share no meaning with the
     * category codes below, even where the numbers coincide.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_FULL_LOGO = 3;
    private static final int TYPE_FULL_LOGO_ALT = 4;

    /**
     * Category codes, compared with each message's categoryId to choose the title, icon and click
     * action.
     */
    private static final int CATEGORY_SYSTEM = 4;
    private static final int CATEGORY_INFO = 9;
    private Dialog dialog;
    private static final int CATEGORY_BILL = 8;

    private static final int CATEGORY_MY_QUESTION = 12;
    private static final int CATEGORY_MY_ANSWER = 13;
    private static final int CATEGORY_LOVE_HEART = 14;
    private static final int CATEGORY_PENDING_REQUEST = 15;
    private static final int CATEGORY_AUTHENTICATION = 16;

    /**
     * This equals TYPE_HEADER, so a typeId of 1 is treated as a small-logo row, not a header.
     */
    private static final int TYPE_SMALL_LOGO = 1;

    public HomeAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(int position) {
        // The typeId sent with each message is used directly as the view type, so whatever value
        // arrives reaches onCreateViewHolder, and unknown values fall to its default branch.
        return items.get(position).typeId;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView recyclerView) {
        // Only position 0 satisfies position < 1, so only the first row hides its divider.
        return position < TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mapping: 2 gives the normal layout, 3 and 4 give the full-logo layout, 1 gives the
        // small-logo layout, and any other value, such as 0 or 5, also gives the full-logo layout.
        switch (viewType) {

            case TYPE_NORMAL:
                return new HomeNormalViewHolder(inflater.inflate(R.layout.item_home_normal, parent, false));

            case TYPE_FULL_LOGO:
            case TYPE_FULL_LOGO_ALT:
                return new HomeNormalFullLogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_full_logo, parent, false));
            case TYPE_SMALL_LOGO:
                return new HomeSmallLogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_logo, parent, false));
            default:
                return new HomeNormalFullLogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_full_logo, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // data is captured as final so that each click listener handles the message of the row it
        // was bound for.
        final Res162002.BltMessage data = items.get(position);

        // The three holder classes are unrelated, so for any holder this adapter created, exactly
        // one of the following instanceof branches runs.
        if (holder instanceof HomeNormalViewHolder) {

            if (data != null) {
                ((HomeNormalViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //消息点击
                        handleMessageClick(data);
                    }
                });
            }
            ((HomeNormalViewHolder) holder).mTextTitle.setText(data.msgTitle);
            ((HomeNormalViewHolder) holder).mTextSummary.setText(data.msgSummary);
            ((HomeNormalViewHolder) holder).mTextDate.setText(data.createTime);
            ((HomeNormalViewHolder) holder).mImageType.setImageResource(getCategoryIcon(data.categoryId));
            ((HomeNormalViewHolder) holder).mTextType.setText(getCategoryTitle(data.categoryId));

        }

        // Full-logo rows leave every view untouched when the message is null, so a recycled row
        // keeps its earlier contents.
        if (holder instanceof HomeNormalFullLogoViewHolder) {

            if (data != null) {

                ((HomeNormalFullLogoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //消息点击
                        handleMessageClick(data);
                    }
                });

                ((HomeNormalFullLogoViewHolder) holder).draweeView.setImageURI(data.msgLogo);
                ((HomeNormalFullLogoViewHolder) holder).mTextDate.setText(data.createTime);
                ((HomeNormalFullLogoViewHolder) holder).mTextTitle.setText(data.msgTitle);
                ((HomeNormalFullLogoViewHolder) holder).mImageType.setImageResource(getCategoryIcon(data.categoryId));
                ((HomeNormalFullLogoViewHolder) holder).mTextType.setText(getCategoryTitle(data.categoryId));

            }

        }
        // Small-logo rows attach the click handler to mLayout and mTextView rather than to
        // itemView, so tapping either one behaves the same.
        if (holder instanceof HomeSmallLogoViewHolder) {
            ((HomeSmallLogoViewHolder) holder).draweeView.setVisibility(View.VISIBLE);
            // The image is loaded when msgLogo is non-empty. Otherwise the view's image is
            // cleared.
            if (!TextUtils.isEmpty(data.msgLogo)) {
                ((HomeSmallLogoViewHolder) holder).draweeView.setImageURI(data.msgLogo);
            } else {
                ((HomeSmallLogoViewHolder) holder).draweeView.setImageURI((String) null);
            }
            ((HomeSmallLogoViewHolder) holder).mTextDate.setText(data.createTime);//消息时间
            ((HomeSmallLogoViewHolder) holder).mTextTitle.setText(data.msgTitle);//消息标题
            ((HomeSmallLogoViewHolder) holder).mImageType.setImageResource(getCategoryIcon(data.categoryId));
            ((HomeSmallLogoViewHolder) holder).mTextType.setText(getCategoryTitle(data.categoryId));
            ((HomeSmallLogoViewHolder) holder).mTextSummary.setText(data.msgSummary);
            ((HomeSmallLogoViewHolder) holder).mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(data);
                }
            });

            ((HomeSmallLogoViewHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(data);
                }
            });
        }
    }

    /**
     * Holder for type 2 rows. Its fields are package-visible so that
     * HomeAdapter$HomeNormalViewHolder_ViewBinding can assign them, and their names differ from
     * the ids they are bound to.
     */
    public class HomeNormalViewHolder extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        TextView mTextType;

        @BindView(R.id.ivType)
        ImageView mImageType;

        @BindView(R.id.tvDate)
        TextView mTextDate;

        @BindView(R.id.tvProjectName)
        TextView mTextTitle;

        @BindView(R.id.tvBillDetail)
        TextView mTextSummary;

        @BindView(R.id.tvLookIm)
        TextView mTextView;

        public HomeNormalViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 3 and 4 rows and for any unknown type;
     * HomeAdapter$HomeNormalFullLogoViewHolder_ViewBinding fills its fields.
     */
    public class HomeNormalFullLogoViewHolder extends BaseViewHolder {
        @BindView(R.id.image_type)
        ImageView mImageType;

        @BindView(R.id.text_type)
        TextView mTextType;

        @BindView(R.id.text_date)
        TextView mTextDate;

        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;

        @BindView(R.id.text_view)
        TextView mTextView;

        @BindView(R.id.image_close)
        ImageView mImageClose;

        @BindView(R.id.text_title)
        TextView mTextTitle;

        public HomeNormalFullLogoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 1 rows; compared with the full-logo holder, it adds a summary text and the
     * clickable RelativeLayout.
     */
    public class HomeSmallLogoViewHolder extends BaseViewHolder {
        @BindView(R.id.image_type)
        ImageView mImageType;
        @BindView(R.id.text_type)
        TextView mTextType;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_view)
        TextView mTextView;
        @BindView(R.id.image_close)
        ImageView mImageClose;
        @BindView(R.id.text_summary)
        TextView mTextSummary;
        @BindView(R.id.text_title)
        TextView mTextTitle;
        @BindView(R.id.relative_layout)
        RelativeLayout mLayout;

        public HomeSmallLogoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 获取分类名称
     *
     * @param categoryId 分类id
     * @return 分类名称
     */
    private String getCategoryTitle(int categoryId) {
        String categoryTitle;
        // A categoryId with no case, such as 0 or 5, gets the generic title from the default
        // branch; for example, categoryId 8 returns the bill title.
        switch (categoryId) {
            case CATEGORY_BILL:
                categoryTitle = "账单消息";
                break;
            case CATEGORY_SYSTEM:
                categoryTitle = "系统消息";
                break;
            case CATEGORY_INFO:
                categoryTitle = "资讯消息";
                break;
            case CATEGORY_LOVE_HEART:
                categoryTitle = "爱心值消息";
                break;
            case CATEGORY_PENDING_REQUEST:
                categoryTitle = "待处理请求";
                break;
            case CATEGORY_AUTHENTICATION:
                categoryTitle = "认证消息";
                break;
            case CATEGORY_MY_QUESTION:
                categoryTitle = "我的提问";
                break;
            case CATEGORY_MY_ANSWER:
                categoryTitle = "我的回答";
                break;
            default:
                categoryTitle = "消息";
                break;

        }
        return categoryTitle;
    }

    /**
     * 获取分类对应的图标
     *
     * @param categoryId 分类id
     * @return resId
     */
    private int getCategoryIcon(int categoryId) {
        // The result starts as the system icon, so category 4 and any categoryId without a case
        // both show that icon.
        int resId = R.mipmap.icon_message_system;
        switch (categoryId) {
            case CATEGORY_BILL:
                resId = R.mipmap.icon_bill;
                break;
            case CATEGORY_SYSTEM:
                resId = R.mipmap.icon_message_system;//系统消息
                break;
            case CATEGORY_INFO:
                resId = R.mipmap.icon_info;
                break;
            case CATEGORY_MY_QUESTION:
                resId = R.mipmap.question_home;//我的提问
                break;
            case CATEGORY_MY_ANSWER:
                resId = R.mipmap.answer_home;//我的回答
                break;
            case CATEGORY_LOVE_HEART:
                resId = R.mipmap.kind_home;//爱心值
                break;
            case CATEGORY_PENDING_REQUEST:
                resId = R.mipmap.pending_home;//待处理请求
                break;
            case CATEGORY_AUTHENTICATION:
                resId = R.mipmap.authentication_home;//认证通知
                break;
        }
        return resId;
    }

    /**
     * 消息点击
     *
     * @param message 需要处理的消息
     */
    private void handleMessageClick(Res162002.BltMessage message) {

        // Any categoryId outside 4, 8, 9 and 12 to 16 has no case here, so a click on such a
        // message does nothing.
        switch (message.categoryId) {
            case CATEGORY_SYSTEM://系统消息
            case CATEGORY_INFO://资讯消息
                // System and info messages carry the page address in msgContent, which is passed
                // to BrowserActivity under the key url.
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", message.msgContent);
                context.startActivity(intent);
                break;
            case CATEGORY_BILL://账单消息

                // Bill messages pass requestId under id, plus fromto set to HomeAdapter.
                Intent intent1 = new Intent(context, SetLockActivity.class);
                intent1.putExtra("id", message.requestId);
                intent1.putExtra("fromto", "HomeAdapter");
                context.startActivity(intent1);

                break;
            case CATEGORY_MY_QUESTION:
                Intent jump1 = new Intent(context, MyQuestionActivity.class);
                // MyQuestionActivity is opened with data_int 0 for my-question messages and 1 for
                // my-answer messages.
                jump1.putExtra("data_int", 0);
                context.startActivity(jump1);
                break;
            case CATEGORY_MY_ANSWER:
                Intent jump = new Intent(context, MyQuestionActivity.class);
                jump.putExtra("data_int", 1);
                context.startActivity(jump);
                break;
            case CATEGORY_LOVE_HEART://爱心值消息
                // This needs an Activity context; any other Context makes the cast throw.
                DialogUtils.startActivity(((Activity) context), HeartActivity.class);
                break;
            // Instead of opening a screen, this case switches the host MainActivity to indicator
            // 1, so the adapter's context must be a MainActivity or the cast fails.
            case CATEGORY_PENDING_REQUEST://待处理请求
                ((MainActivity) context).setFragmentIndicator(1);
                break;
            case CATEGORY_AUTHENTICATION://认证消息
                DialogUtils.startActivity((Activity) (context), IdentDocActivity.class);
                break;
        }

    }

}
