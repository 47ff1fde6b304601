/*
 * Feeds a RecyclerView with the records of one case response, followed by footer rows, and drives
 * the footer's love-value actions. setData stores the response, derives isStudy from it and hands
 * its record list to setCottomsInfos, which refreshes the list; footer views must be registered
 * through addFooterView before a footer position is created. CaseHolder renders one record and
 * shows its details and photos only when isBuilder is 1 or isStudy holds. FooterHolder picks one
 * of several button states from the owner check and loveValue, and posts study or contribute
 * requests through RequestHelper. Both holders read the adapter's response, isStudy, context and
 * listener fields, so the adapter is their shared state.
 */
package com.mimedex.hxys.academics.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.PublishCaseActivity;
import com.mimedex.hxys.activity.BuyHeartActivity;
import com.mimedex.hxys.academics.activity.StudyListActivity;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.activity.common.OnIdSelectedListener;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.PhotoInfo;
import com.mimedex.hxys.bean.request.Req167007;
import com.mimedex.hxys.bean.request.Req167014;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167003;
import com.mimedex.hxys.bean.response.Res167003.CottomsInfo;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.github.com.widget.PhotoContents;

/**
 * Also tells the divider decoration which rows get no divider, via shouldHideDivider.
 */
public class CaseAdapter extends RecyclerView.Adapter implements com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider {

    /**
     * View type ids: getItemViewType returns one of them, and onCreateViewHolder chooses the
     * holder class by comparing against TYPE_CASE.
     */
    private static final int TYPE_CASE = 100002;
    private static final int TYPE_FOOTER = 100003;

    /**
     * Whole response from setData; both holders read response.data for doctorId, loveValue,
     * contributeNumber and cottomsId, so it must be set before any row binds.
     */
    private Res167003 response;
    /**
     * Rows of the list, one CaseHolder each, in list order.
     */
    private List<CottomsInfo> cottomsInfos;
    /**
     * Views appended after the records; positions depend only on how many there are.
     */
    private List<View> footerViews = new ArrayList<>();

    /**
     * Set by studyCase through DialogUtils.showLoading, which receives the previous instance, and
     * dismissed in the callbacks of both requests.
     */
    private Dialog loadingDialog;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on each CaseHolder bind that has photos, so these hold the adapters of the last
     * row bound, not of every row.
     */
    private PhotoUrlAdapter clinicalAdapter;
    private PhotoUrlAdapter visitAdapter;
    private OnIdSelectedListener listener;
    /**
     * True when response.data.isStudy is 1; unlocks case details in CaseHolder and changes which
     * footer state a non-owner sees.
     */
    private boolean isStudy;

    public CaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Precondition: response and response.data are non-null. isStudy is computed only here, so it
     * refreshes through setData, not through setCottomsInfos.
     */
    public void setData(Res167003 response) {
        this.response = response;
        this.isStudy = response.data.isStudy == 1;
        setCottomsInfos(response.data.cottomsInfos);
    }

    /**
     * Replaces the records and redraws all rows; footer rows read response, so this alone is not
     * enough before setData has run once.
     */
    public void setCottomsInfos(List<CottomsInfo> cottomsInfos) {
        this.cottomsInfos = cottomsInfos;
        notifyDataSetChanged();
    }


    /**
     * Does not notify the adapter; register footers before data arrives, or refresh afterwards,
     * for the new row count to be seen.
     */
    public void addFooterView(View footerView) {
        footerViews.add(footerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == CaseAdapter.TYPE_CASE ? new CaseHolder(inflater.inflate(R.layout.case_item, null)) :
                new FooterHolder(footerViews.get(0));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CaseHolder) {
            ((CaseHolder) holder).bind(position);
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // No records means zero rows, even if footers exist; otherwise records plus footers, e.g.
        // 3 records and 1 footer give 4.
        return ListUtils.isNotEmpty(cottomsInfos) ? ListUtils.isNotEmpty(footerViews) ?
                cottomsInfos.size() + footerViews.size() : cottomsInfos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are records and the rest are footers; with 3 records and 1 footer,
        // position 3 is TYPE_FOOTER. Positions exist only when getItemCount is above 0, so
        // cottomsInfos is non-null here.
        return position < cottomsInfos.size() ? CaseAdapter.TYPE_CASE : CaseAdapter.TYPE_FOOTER;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Hides the divider for the first record and the first footer row; with 3 records these
        // are positions 0 and 3.
        return position == 0 || position == cottomsInfos.size();
    }

    /**
     * The listener receives the case id from studyCase once a study request succeeds.
     */
    public void setOnCaseChangeListener(OnIdSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Footer row showing the case's love value and contributor count, with one button whose text,
     * enabled state and click action depend on who is viewing.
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

        /**
         * Four main states, chosen by whether the current user's stored id equals
         * response.data.doctorId (the owner check) and whether loveValue is 0.
         */
        public void bind(int position) {
            if (response.data.doctorId == PrefsHelper.init(context).getUserId()) {
                // Owner with loveValue 0: a disabled button, and a contributor count in
                // color_e60012 that opens StudyListActivity for this case with the arguments 2 and
                // 101.
                if (response.data.loveValue == 0) {
                    mTextValue.setVisibility(View.GONE);
                    mBtnFooter.setVisibility(View.VISIBLE);
                    mBtnFooter.setText("贡献爱心");
                    mBtnFooter.setEnabled(false);
                    mTextCon.setVisibility(View.VISIBLE);
                    mTextCon.setText(String.format(context.getString(R.string.format_contribution_num), response.data.contributeNumber));
                    mTextCon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StudyListActivity.startStudyListActivity(context, response.data.cottomsId, 2, 101);
                        }
                    });
                    mTextCon.setTextColor(ContextCompat.getColor(context,
                            R.color.color_e60012));

                } else {
                    // Owner with a non-zero loveValue: only the love value text.
                    mTextValue.setVisibility(View.VISIBLE);
                    mTextValue.setText(String.format(context.getString(R.string.format_love_num), response.data.loveValue));
                    mBtnFooter.setVisibility(View.GONE);
                    mTextCon.setVisibility(View.GONE);
                }
            } else {
                if (response.data.loveValue != 0) {
                    // Non-owner with a non-zero loveValue: when isStudy holds, only the value
                    // shows; otherwise the button carries the value and asks for confirmation
                    // before studyCase.
                    if (isStudy) {
                        mTextValue.setVisibility(View.VISIBLE);
                        mTextValue.setText(String.format(context.getString(R.string.format_love_num), response.data.loveValue));
                        mBtnFooter.setVisibility(View.GONE);
                        mTextCon.setVisibility(View.GONE);
                    } else {
                        mTextValue.setVisibility(View.GONE);
                        mBtnFooter.setText(String.format(context.getString(R.string.format_contri_love_num), response.data.loveValue));
                        mBtnFooter.setEnabled(true);
                        mTextCon.setVisibility(View.GONE);
                        mBtnFooter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showGiveLoveDialog(response.data.loveValue);
                            }
                        });
                    }
                } else {
                    // Non-owner with loveValue 0: the button opens a dialog for an amount the user
                    // types in, and the count is shown in color_727171 instead of the owner's
                    // color_e60012.
                    mTextValue.setVisibility(View.GONE);
                    mBtnFooter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFreeContributeDialog();
                        }
                    });
                    mBtnFooter.setText("贡献爱心");
                    mTextCon.setVisibility(View.VISIBLE);
                    mTextCon.setText(String.format(context.getString(R.string.format_contribution_num), response.data.contributeNumber));
                    mTextCon.setTextColor(ContextCompat.getColor(context,
                            R.color.color_727171));
                    mBtnFooter.setEnabled(true);
                }
            }
        }

        /**
         * Confirmation dialog; only the positive button sends the study request, after closing the
         * dialog.
         */
        private void showGiveLoveDialog(int loveNum) {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(R.string.dialog_title);
            dialog.setMessage(String.format(context.getString(R.string.format_html_give_love_to_study), loveNum));
            dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    dialog.dismiss();
                    studyCase();
                }
            });
            dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * The root of edit_love_value must be an EditText because of the cast.
         */
        private void showFreeContributeDialog() {
            final EditText editText = (EditText) LayoutInflater.from(context).inflate(R.layout.edit_love_value, null);
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle("自由贡献");
            dialog.addView(editText);
            dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    // Text is trimmed first, so " 5 " contributes 5; empty or non-numeric text
                    // throws NumberFormatException before any request, shows a toast and returns,
                    // leaving the dialog open for correction.
                    String value = editText.getText().toString().trim();
                    try {
                        contribute(Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        DialogUtils.showToast(context, "请输入正确的爱心值");
                        return;
                    }
                    // Reached only when parsing succeeded and contribute has been called.
                    dialog.dismiss();
                }
            });
            dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Posts a study request for this case. Success dismisses the loading dialog and reports
         * the case id to the listener; one specific business code opens the recharge dialog, and
         * any other business error shows the server message.
         */
        private void studyCase() {
            loadingDialog = DialogUtils.showLoading(context, loadingDialog);
            final Req167007 req = new Req167007();
            req.id = response.data.cottomsId;
            // contribute sends the same acadType value 2.
            req.acadType = 2;
            RequestHelper.getInstance(context).post(ApiUrls.STUDY_ACAD_URL, req, BaseResponse.class
                    , new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            DialogUtils.dismissLoading(loadingDialog);
                            if (listener != null) {
                                // CaseAdapter.this is needed because the callback parameter named
                                // response shadows the adapter field.
                                listener.onIdSelected(CaseAdapter.this.response.data.cottomsId);
                            }

                        }

                        @Override
                        public void onBusinessError(BaseResponse response) {
                            DialogUtils.dismissLoading(loadingDialog);
                            // Only this exact code opens the recharge dialog; every other business
                            // error just shows response.message.
                            if (response.code.equals("HXD160018")) {
                                showRechargeDialog();
                            } else {
                                DialogUtils.showToast(context, response.message);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            DialogUtils.dismissLoading(loadingDialog);
                            DialogUtils.showToast(context, "学习失败，请稍后重试");
                        }
                    });
        }

        /**
         * Posts the chosen amount for this case. On success it updates this holder's contributor
         * text in place instead of refreshing the adapter; errors are handled as in studyCase.
         */
        private void contribute(final int value) {
            Req167014 req = new Req167014();
            req.id = response.data.cottomsId;
            req.acadType = 2;
            req.loveValue = value;
            RequestHelper.getInstance(context).post(ApiUrls.REWARD_ACAD_URL, req, BaseResponse.class
                    , new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            DialogUtils.dismissLoading(loadingDialog);
                            DialogUtils.showToast(context, "成功贡献 " + value + " 个爱心值");
                            // contributeNumber counts people: a first contribution adds the
                            // viewer to the stored count, which is then displayed.
                            if (CaseAdapter.this.response.data.isContribute == 0) {
                                CaseAdapter.this.response.data.isContribute = 1;
                                CaseAdapter.this.response.data.contributeNumber++;
                            }
                            // The text is rewritten every time, so a repeat contributor sees the
                            // unchanged count again.
                            mTextCon.setText(String.format(context.getString(R.string.format_contribution_num), CaseAdapter.this.response.data.contributeNumber));
                        }

                        @Override
                        public void onBusinessError(BaseResponse response) {
                            DialogUtils.dismissLoading(loadingDialog);
                            if (response.code.equals("HXD160018")) {
                                showRechargeDialog();
                            } else {
                                DialogUtils.showToast(context, response.message);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            DialogUtils.dismissLoading(loadingDialog);
                            DialogUtils.showToast(context, "贡献失败，请稍后重试");
                        }
                    });
        }

        /**
         * Shown when the server returns that business code. context must be an Activity for the
         * cast when starting BuyHeartActivity.
         */
        private void showRechargeDialog() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(R.string.dialog_title);
            dialog.setMessage(R.string.love_num_not_enough);
            dialog.setOnPositiveClickListener(context.getString(R.string.go_recharge),
                    new DialogListeners.PositiveClickListener() {
                        @Override
                        public void onPositiveClick(View v) {
                            DialogUtils.startActivity((Activity) context, BuyHeartActivity.class);
                        }
                    });
            dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Row for one record: its text fields are always filled, while the detail block, photo grids
     * and edit link depend on access.
     */
    public class CaseHolder extends BaseViewHolder {

        @BindView(R.id.layout_visible)
        LinearLayout mLayoutVisible;//当医生不可见此病例并且没购买的时候隐藏
        @BindView(R.id.text_title)
        TextView mTextTitle;
        @BindView(R.id.text_clinical)
        TextView mTextClinical;
        @BindView(R.id.text_exam)
        TextView mTextExam;
        @BindView(R.id.text_diagnosis)
        TextView mTextDiagnosis;
        @BindView(R.id.text_therapeutic)
        TextView mTextTherapeutic;
        @BindView(R.id.text_dis)
        TextView mTextDis;
        @BindView(R.id.relative_clinical)
        RelativeLayout mLayoutClinical;
        @BindView(R.id.photo_clinical)
        PhotoContents photoClinical;
        @BindView(R.id.relative_dis)
        RelativeLayout mLayoutDis;
        @BindView(R.id.photo_dis)
        PhotoContents photoDis;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.text_update)
        TextView mTextUpdate;

        List<String> sampleUrls = Arrays.asList("http://upload-images.jianshu.io/upload_images/2305435-4cc062c9b4dd3846",
                "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
                "http://upload-images.jianshu.io/upload_images/2284556-611f170fb6529919",
                "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
                "http://upload-images.jianshu.io/upload_images/3400546-18a58daff330126f.jpg",
                "http://upload-images.jianshu.io/upload_images/2394852-4a85d0bc2c2cba11.jpeg",
                "http://upload-images.jianshu.io/upload_images/2363650-2fcd8a2c218ddc64.jpg",
                "http://upload-images.jianshu.io/upload_images/3400546-ea84647171382c82.jpeg");

        public CaseHolder(View itemView) {
            super(itemView);

        }

        /**
         * position indexes cottomsInfos directly, which holds because getItemViewType gives
         * TYPE_CASE only for positions below its size.
         */
        public void bind(int position) {
            final CottomsInfo cottomsInfo = cottomsInfos.get(position);

            mTextTitle.setText(cottomsInfo.title);
            mTextClinical.setText(cottomsInfo.clinicInfo);
            mTextDiagnosis.setText(cottomsInfo.diagnoseInfo);
            mTextDis.setText(cottomsInfo.visitInfo);
            mTextExam.setText(cottomsInfo.inspectInfo);
            mTextTherapeutic.setText(cottomsInfo.cureInfo);
            mTextDate.setText(cottomsInfo.publishTime);

            // Details show when isBuilder is 1 or isStudy holds; otherwise the block and the edit
            // link are hidden.
            if (response.data.isBuilder == 1 || isStudy) {
                mLayoutVisible.setVisibility(View.VISIBLE);
                final List<String> inspectUrls = cottomsInfo.getInspectUrl();
                final List<String> visitUrl = cottomsInfo.getVisitUrl();
                // A null or empty URL list hides the whole clinical photo section; visibility is
                // set both ways because rows are recycled.
                if (ListUtils.isNotEmpty(inspectUrls)) {
                    mLayoutClinical.setVisibility(View.VISIBLE);
                    // A new adapter is built on every bind and replaces the adapter-level
                    // clinicalAdapter field.
                    clinicalAdapter = new PhotoUrlAdapter(context, inspectUrls);
                    photoClinical.setAdapter(clinicalAdapter);
                    photoClinical.setmOnItemClickListener(new PhotoContents.OnItemClickListener() {
                        // Opens ImageDetailsActivity with the URLs copied into an ArrayList, which
                        // putStringArrayListExtra requires, and a one-based index: tapping the
                        // third photo (position 2) sends 3. context must be an Activity for the
                        // cast.
                        @Override
                        public void onItemClick(ImageView iv, int position) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.urls = inspectUrls;
                            photoInfo.position = position;
                            photoInfo.localRects = photoClinical.getContentViewsDrawableRects();
                            ((Activity) context).startActivity(new Intent(context, ImageDetailsActivity.class).putStringArrayListExtra("image_path", new ArrayList<>(photoInfo.urls)).putExtra("current_image_position", photoInfo.position + 1));
                        }
                    });
                } else {
                    mLayoutClinical.setVisibility(View.GONE);
                }

                // Visit photos follow the same rules as the inspection photos above, using
                // visitAdapter and photoDis.
                if (ListUtils.isNotEmpty(visitUrl)) {
                    mLayoutDis.setVisibility(View.VISIBLE);
                    visitAdapter = new PhotoUrlAdapter(context, visitUrl);
                    photoDis.setAdapter(visitAdapter);
                    photoDis.setmOnItemClickListener(new PhotoContents.OnItemClickListener() {
                        @Override
                        public void onItemClick(ImageView iv, int position) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.urls = visitUrl;
                            photoInfo.position = position;
                            photoInfo.localRects = photoDis.getContentViewsDrawableRects();
                            ((Activity) context).startActivity(new Intent(context, ImageDetailsActivity.class).putStringArrayListExtra("image_path", new ArrayList<>(photoInfo.urls)).putExtra("current_image_position", photoInfo.position + 1));
                        }
                    });
                } else {
                    mLayoutDis.setVisibility(View.GONE);
                }

                // Only the owner, matched by the stored user id, gets the edit link, which opens
                // PublishCaseActivity with this record.
                if (response.data.doctorId == PrefsHelper.init(context).getUserId()) {
                    mTextUpdate.setVisibility(View.VISIBLE);
                    mTextUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PublishCaseActivity.startPublishCaseActivity(context, cottomsInfo);
                        }
                    });
                } else {
                    mTextUpdate.setVisibility(View.GONE);
                }

            } else {
                // Hiding mTextUpdate here too keeps a recycled row from showing an edit link set
                // by an earlier bind.
                mLayoutVisible.setVisibility(View.GONE);
                mTextUpdate.setVisibility(View.GONE);
            }
        }
    }

}
