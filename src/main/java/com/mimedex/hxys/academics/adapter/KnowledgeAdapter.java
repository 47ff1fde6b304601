/*
 * Lists the articles from one response in a RecyclerView, follows them with footer rows, and
 * handles the study and contribution actions for that article. setData keeps the whole Res167002
 * and chooses which articles are shown. KnowledgeHolder and FooterHolder read that shared response
 * in bind and choose text, images and buttons from the author, the love value and the study state.
 * Footer actions post study or contribution requests behind a shared loading dialog. On success
 * they either ask refreshListener to reload or update the contributor count in place.
 */
package com.mimedex.hxys.academics.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.common.OnIdSelectedListener;
import com.mimedex.hxys.academics.activity.PublishArticleActivity;
import com.mimedex.hxys.activity.BuyHeartActivity;
import com.mimedex.hxys.academics.activity.StudyListActivity;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.request.Req167007;
import com.mimedex.hxys.bean.request.Req167014;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167002;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.MultiImageView;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements
        com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider {


    private Context context;
    /**
     * Full response used by both holders and both requests: doctor id, love value, article id,
     * contribution flag and contributor count are all read from response.data.
     */
    private Res167002 response;
    /**
     * Articles currently shown; for a reader who has not studied, this may be a two-item view of
     * the response's list.
     */
    private List<Res167002.ArticleInfo> articleInfos;
    /**
     * Called with the article id after a successful study request so the host can reload.
     */
    private OnIdSelectedListener refreshListener;
    /**
     * One loading dialog shared by the study and contribution requests; each request passes the
     * previous instance to showLoadingDialog, and every callback dismisses it.
     */
    private Dialog loadingDialog;
    /**
     * Views added through addFooterView; onCreateViewHolder wraps only the first one.
     */
    private List<View> footerViews = new ArrayList<>();
    private static final int TYPE_KNOWLEDGE = 100002;
    /**
     * Kept distinct from TYPE_KNOWLEDGE so onCreateViewHolder can tell footer rows from article
     * rows.
     */
    private static final int TYPE_FOOTER = TYPE_KNOWLEDGE + 1;
    private LayoutInflater inflater;
    /**
     * True when response.data.isStudy is 1; both holders use it to decide whether a reader sees
     * the full content.
     */
    private boolean isStudy;
    public KnowledgeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setData(Res167002 response) {
        this.response = response;
        List<Res167002.ArticleInfo> infos = response.data.articleInfos;
        isStudy = response.data.isStudy==1;
        // Builders (isBuilder 1) and readers who have studied get every article.
        if (response.data.isBuilder == 1 || isStudy) {
            setArticles(infos);
        } else {
            // 未学习时只展示前两篇
            List<Res167002.ArticleInfo> articles;
            // Everyone else gets at most the first two: 5 articles become items 0 and 1, while 2
            // or fewer, or an empty or null list, pass through unchanged. subList returns a view
            // backed by infos.
            if (ListUtils.isNotEmpty(infos) && infos.size() > 2) {
                articles = infos.subList(0, 2);
            } else {
                articles = infos;
            }
            setArticles(articles);
        }
    }

    private void setArticles(List<Res167002.ArticleInfo> articles) {
        articleInfos = articles;
        notifyDataSetChanged();
    }


    public void addFooterView(View view) {
        // Refreshes the whole list because getItemCount includes footers.
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    private boolean isFooterPosition(int position) {
        return position >= getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_KNOWLEDGE) {
            return new KnowledgeHolder(inflater.inflate(R.layout.knowledge_item, parent, false));
        }

        // Footer rows exist only when footerViews is non-empty, and each one wraps
        // footerViews.get(0).
        return new FooterHolder(footerViews.get(0));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class; the footer's bind ignores the position it receives.
        if (holder instanceof KnowledgeHolder) {
            ((KnowledgeHolder) holder).bind(position);
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // No articles means no rows at all, footers included; 5 articles and 1 footer give a count
        // of 6.
        if (ListUtils.isNotEmpty(articleInfos)) {
            return ListUtils.isNotEmpty(footerViews) ? articleInfos.size() + footerViews.size() : articleInfos.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last article are footers: with 5 articles, position 5 is TYPE_FOOTER.
        return position < articleInfos.size() ? TYPE_KNOWLEDGE : TYPE_FOOTER;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Hides the divider for the first row and for the row right after the last article, which
        // is the first footer; with 5 articles these are positions 0 and 5.
        return (position == 0) || position == articleInfos.size();
    }

    /**
     * Article row: bind fills in the texts and uses the shared response to decide how much of the
     * article a viewer sees.
     */
    public class KnowledgeHolder extends BaseViewHolder {
        @BindView(R.id.text_title)
        TextView mTextTitle;

        @BindView(R.id.text_content)
        TextView mTextContent;

        @BindView(R.id.text_date)
        TextView mTextDate;

        @BindView(R.id.multiImage)
        MultiImageView multiImageView;

        @BindView(R.id.text_update)
        TextView mTextUpdate;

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

        public KnowledgeHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            final Res167002.ArticleInfo info = articleInfos.get(position);
            mTextDate.setText(info.publishTime);
            mTextTitle.setText(info.title);
            mTextContent.setText(info.content);
            // The author (doctorId equal to the stored user id) sees the full text, all images and
            // an edit link that opens the publish screen with this article.
            if (response.data.doctorId == PrefsHelper.init(context).getUserId()) {
                mTextUpdate.setVisibility(View.VISIBLE);
                mTextUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishArticleActivity.startPublishArticleActivity(context,info);
                    }
                });
                // Resets to unlimited lines because the row may be recycled from a reader row
                // limited to 3.
                mTextContent.setMaxLines(Integer.MAX_VALUE);
                multiImageView.setVisibility(View.VISIBLE);
                multiImageView.setImageUrls(context, info.getUrls());
            } else {
                // Articles with a loveValue of 0 are shown in full to every reader.
                if (response.data.loveValue==0) {
                    mTextContent.setMaxLines(Integer.MAX_VALUE);
                    multiImageView.setVisibility(View.VISIBLE);
                    multiImageView.setImageUrls(context, info.getUrls());
                } else {
                    // Paid and not yet studied: a three-line preview without images. After
                    // studying: full text and images.
                    if (!(isStudy)) {
                        mTextContent.setMaxLines(3);
                        multiImageView.setVisibility(View.GONE);
                    } else {
                        mTextContent.setMaxLines(Integer.MAX_VALUE);
                        multiImageView.setVisibility(View.VISIBLE);
                        multiImageView.setImageUrls(context, info.getUrls());
                    }
                }
                // Only the author gets the edit link; hiding it here also clears it on recycled
                // rows.
                mTextUpdate.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Footer row: bind shows the love value, the contribution button and the contributor count for
     * the same author and reader cases as the article rows, and its buttons start study or
     * contribution requests.
     */
    public class FooterHolder extends BaseViewHolder {
        @BindView(R.id.text_value)
        TextView mTextValue;

        @BindView(R.id.text_contribution)
        TextView mTextCon;

        @BindView(R.id.btn_footer)
        Button mBtnFooter;

        public FooterHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            // Author view: for a free article the button is shown disabled and tapping the
            // contributor count opens the study list; for a paid article only the love value text
            // is shown.
            if (response.data.doctorId == PrefsHelper.init(context).getUserId()) {
                if (response.data.loveValue==0) {
                    mTextValue.setVisibility(View.GONE);
                    mBtnFooter.setVisibility(View.VISIBLE);
                    mBtnFooter.setText("贡献爱心");
                    mBtnFooter.setEnabled(false);
                    mTextCon.setVisibility(View.VISIBLE);
                    mTextCon.setTextColor(ContextCompat.getColor(context,R.color.color_e60012));
                    mTextCon.setText(String.format(context.getString(R.string.format_contribution_num),
                            response.data.contributeNumber));
                    mTextCon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StudyListActivity.startStudyListActivity(context,response.data.articleId,1,101);
                        }
                    });
                } else {
                    mTextValue.setVisibility(View.VISIBLE);
                    mTextValue.setText(String.format(context.getString(R.string.format_love_num),
                            response.data.loveValue));
                    mBtnFooter.setVisibility(View.GONE);
                    mTextCon.setVisibility(View.GONE);
                }
            } else {
                // Reader view of a paid article: after studying only the love value is shown;
                // before that the enabled button shows the price and asks for confirmation before
                // studying.
                if (response.data.loveValue != 0) {
                    if (isStudy) {
                        mTextValue.setVisibility(View.VISIBLE);
                        mTextValue.setText(String.format(context.getString(R.string.format_love_num),
                                response.data.loveValue));
                        mBtnFooter.setVisibility(View.GONE);
                        mTextCon.setVisibility(View.GONE);
                    } else {
                        mTextValue.setVisibility(View.GONE);
                        mBtnFooter.setText(String.format(context.getString(R.string.format_contri_love_num),
                                response.data.loveValue));
                        mBtnFooter.setEnabled(true);
                        mTextCon.setVisibility(View.GONE);
                        mBtnFooter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardConfirmDialog(response.data.loveValue);
                            }
                        });
                    }
                } else {
                    // Free article for a reader: the enabled button opens a dialog to contribute
                    // any amount, and the contributor count uses a different text color from the
                    // author view.
                    mTextValue.setVisibility(View.GONE);
                    mBtnFooter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFreeContributionDialog();
                        }
                    });
                    mBtnFooter.setText("贡献爱心");
                    mBtnFooter.setEnabled(true);
                    mTextCon.setVisibility(View.VISIBLE);
                    mTextCon.setText(String.format(context.getString(R.string.format_contribution_num),
                            response.data.contributeNumber));
                    mTextCon.setTextColor(ContextCompat.getColor(context,R.color.color_727171));
                }
            }
        }

        /**
         * Asks the reader to confirm spending loveNum to study; the positive button dismisses the
         * dialog first, then calls submitStudy.
         */
        private void showRewardConfirmDialog(final int loveNum) {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(R.string.dialog_title);
            dialog.setMessage(String.format(context.getString(R.string.format_html_give_love_to_study),
                    loveNum));
            dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    dialog.dismiss();
                    submitStudy();
                }
            });
            dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                @Override
                public void onNegativeClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


        private void showFreeContributionDialog() {
            View view = LayoutInflater.from(context).inflate(R.layout.edit_love_value, null, true);
            // The root of the inflated layout is itself the EditText, so it is cast directly and
            // added to the dialog.
            final EditText editText = (EditText) view;
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle("自由贡献");
            dialog.addView(editText);
            dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    String loveVale = editText.getText().toString().trim();
                    dialog.dismiss();
                    // Empty or blank input closes the dialog without sending anything; otherwise
                    // the trimmed text is parsed as an int and contributed.
                    if (!TextUtils.isEmpty(loveVale)) {
                        submitContribution(Integer.parseInt(loveVale));
                    }

                }
            });
            dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                @Override
                public void onNegativeClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

        /**
         * 使用爱心值学习
         */
        private void submitStudy() {
            // Reuses or creates the shared loading dialog; each of the three callbacks below
            // dismisses it.
            loadingDialog = DialogUtils.showLoadingDialog(context, loadingDialog);
            Req167007 req = new Req167007();
            req.id = response.data.articleId;
            req.acadType = 1;
            String url = ApiUrls.STUDY_ACAD_URL;
            RequestHelper.getInstance(context).post(url, req, BaseResponse.class,
                    new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            DialogUtils.dismissDialog(loadingDialog);
                            if (refreshListener != null) {
                                // The callback parameter named response shadows the adapter field,
                                // so the adapter's response is reached through
                                // KnowledgeAdapter.this.
                                refreshListener.onIdSelected(KnowledgeAdapter.this.response.data.articleId);
                            }
                        }

                        @Override
                        public void onBusinessError(BaseResponse response) {
                            DialogUtils.dismissDialog(loadingDialog);
                            // This specific business error code opens the recharge dialog; any
                            // other business error shows the server's message as a toast.
                            if (response.code.equals("HXD160018")) {
                                showRechargeDialog();
                            } else {
                                DialogUtils.showToast(context, response.message);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            DialogUtils.dismissDialog(loadingDialog);
                            DialogUtils.showToast(context, "学习失败，请稍后重试");
                        }
                    });
        }

        private void submitContribution(final int loveValue) {
            loadingDialog = DialogUtils.showLoadingDialog(context, loadingDialog);
            Req167014 req = new Req167014();
            req.id = response.data.articleId;
            req.acadType = 1;
            // Sends the amount the reader entered in the free contribution dialog.
            req.loveValue = loveValue;
            String url = ApiUrls.REWARD_ACAD_URL;
            RequestHelper.getInstance(context).post(url, req, BaseResponse.class,
                    new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            DialogUtils.dismissDialog(loadingDialog);
                            DialogUtils.showToast(context, "成功贡献 "+loveValue+" 个爱心值");
                            // contributeNumber counts people: a first contribution adds the
                            // reader to the stored count, which is then displayed.
                            if (KnowledgeAdapter.this.response.data.isContribute == 0) {
                                KnowledgeAdapter.this.response.data.isContribute = 1;
                                KnowledgeAdapter.this.response.data.contributeNumber++;
                            }
                            // Updates the count text in place without notifyDataSetChanged, and a
                            // later rebind reads the same stored value. Example: isContribute 0
                            // with count 12 becomes isContribute 1 with count 13, and a second
                            // contribution leaves it at 13.
                            mTextCon.setText(String.format(context.getString(R.string.format_contribution_num),
                                    KnowledgeAdapter.this.response.data.contributeNumber));
                        }

                        @Override
                        public void onBusinessError(BaseResponse response) {
                            DialogUtils.dismissDialog(loadingDialog);
                            if (response.code.equals("HXD160018")) {
                                showRechargeDialog();
                            } else {
                                DialogUtils.showToast(context, response.message);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            DialogUtils.dismissDialog(loadingDialog);
                            DialogUtils.showToast(context, "贡献失败，请稍后重试");
                        }
                    });
        }

        /**
         * Shown when either request returns that business error code; the positive button opens
         * BuyHeartActivity through a cast of context to Activity.
         */
        private void showRechargeDialog() {
            final CustomDialog dialog2 = new CustomDialog(context);
            dialog2.setTitle(R.string.dialog_title);
            dialog2.setMessage(R.string.love_num_not_enough);
            dialog2.setOnPositiveClickListener(context.getString(R.string.go_recharge),
                    new DialogListeners.PositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            DialogUtils.startActivity((Activity) context, BuyHeartActivity.class);
                        }
                    });
            dialog2.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                @Override
                public void onNegativeClick(View view) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }

    }


    /**
     * Set by the host; while it is null, a successful study request triggers no reload.
     */
    public void setRefreshListener(OnIdSelectedListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
