/*
 * Shows one academic question-and-answer detail, chosen by the long "id" intent extra, and lets
 * the current doctor vote, collect, open the study and comment lists, answer, or refuse to answer.
 * prepareContentView wires the bottom bar, and prepareContentData builds the list and calls
 * getData. The success callback of getData stores the response in info, passes it to QAAdapter,
 * and chooses between the answer/refuse panel and the bottom action bar. The click and result
 * handlers all read info, so bottom-bar taps do nothing until a load has succeeded. Votes change
 * the screen first and are rolled back on failure, collecting changes it only after the server
 * confirms, and answering or refusing ends by reloading the detail.
 */
package com.mimedex.hxys.academics.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.adapter.QAAdapter;
import com.mimedex.hxys.activity.common.OnIdSelectedListener;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req165004;
import com.mimedex.hxys.bean.request.Req167006;
import com.mimedex.hxys.bean.request.Req167008;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167004;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.BottomView;
import com.mimedex.hxys.widget.dialog.RefuseAnswerDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QAActivity extends ToolBarActivity {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextMsg;

    private QAAdapter mAdapter;
    /**
     * Holds -1 when the intent carries no "id" extra; it is sent as the target of the vote,
     * collect, comment and study requests and of the first load.
     */
    private long id;

    @BindView(R.id.support)         //点赞
            BottomView support;
    @BindView(R.id.opp)                //踩
            BottomView opp;
    @BindView(R.id.study)           //学习
            BottomView study;
    @BindView(R.id.collect)         //收藏
            BottomView collect;
    @BindView(R.id.comment)         //评论
            BottomView comment;
    @BindView(R.id.layout_answer)
    LinearLayout mLayoutAnswer;
    @BindView(R.id.bottom)
    LinearLayout mLayoutBottom;

    private boolean collectStatus;

    /**
     * Holds the last detail from getData and is null until a load succeeds; collect() and
     * onActivityResult change its counters in place so later label text stays consistent.
     */
    private Res167004.ArticleDetail info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qa;
    }

    @Override
    public void prepareContentView() {
        initBottomView();
    }

    @Override
    public void prepareContentData() {
        id = getIntent().getLongExtra("id", -1);
        initXrecyclerView();
        // Calls initXrecyclerView first because the success callback of getData uses mAdapter.
        getData(id);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.text_title);
        titleView.setText(R.string.qa_title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化底部点赞、study。。等按钮
     */
    private void initBottomView() {
        // All five buttons share one listener that branches on the view id.
        support.setOnClickListener(onClickListener);
        opp.setOnClickListener(onClickListener);
        study.setOnClickListener(onClickListener);
        collect.setOnClickListener(onClickListener);
        comment.setOnClickListener(onClickListener);

        support.setImageResource(R.mipmap.fabulous_default_homepage);
        opp.setImageResource(R.mipmap.oppose_default_homepage);
        study.setImageResource(R.mipmap.study_default_homepage);
        collect.setImageResource(R.mipmap.collection_default);// 收藏
        comment.setImageResource(R.mipmap.discuss_default_homepage);
    }

    /**
     * Held as a field so initBottomView can attach one instance to each button.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        Intent intent = null;

        @Override
        public void onClick(View v) {
            // Taps that come before the first successful load are ignored.
            if (info == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.support://点赞
                    // Updates the screen before the server answers: with likeNumber 7 the label
                    // shows 8. Both buttons are disabled so only one vote goes out, and
                    // restoreVoteView puts back the loaded state if zan fails.
                    support.setImageResource(R.mipmap.fabulous_click_homepage);
                    support.setText(String.format(getString(R.string.format_support_num), info.likeNumber + 1));
                    support.setEnabled(false);
                    opp.setEnabled(false);
                    zan(1);
                    break;
                case R.id.opp://踩
                    // Mirrors the support branch: with dislikeNumber 3 the label shows 4, and
                    // zan(0) sends the oppose vote.
                    opp.setImageResource(R.mipmap.oppose_click_homepage);
                    opp.setText(String.format(getString(R.string.format_opp_num), info.dislikeNumber + 1));
                    support.setEnabled(false);
                    opp.setEnabled(false);
                    zan(0);
                    break;
                case R.id.study:
                    long userId = PrefsHelper.init(QAActivity.this).getUserId();
                    if (userId == info.fromDoctorId || userId == info.toDoctorId) {
                        // Uses request code 100, the same code as the comment list, so a RESULT_OK
                        // return from here also goes through the comment-count branch of
                        // onActivityResult.
                        StudyListActivity.startStudyListActivity(QAActivity.this, id, 3, 100);
                    }
                    break;
                case R.id.collect://收藏
                    collect();
                    break;
                case R.id.comment:
                    intent = new Intent(QAActivity.this, AcademicsCommentListActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("data_int", 3);
                    userId = PrefsHelper.init(QAActivity.this).getUserId();
                    // The "boolean" extra is true for either doctor in the exchange; for anyone
                    // else it is true only when isStudy is 1.
                    if (userId == info.fromDoctorId || userId == info.toDoctorId) {
                        intent.putExtra("boolean", true);
                    } else {
                        intent.putExtra("boolean", info.isStudy == 1 ? true : false);
                    }
                    // Launched with request code 100, so onActivityResult raises the comment label
                    // by one when this screen returns RESULT_OK.
                    startActivityForResult(intent, 100);
                    break;
            }
        }
    };

    /**
     * 初始化xrecyclerview
     */
    private void initXrecyclerView() {
        // Inflated with a null parent and then added to the adapter as a footer, below the
        // question rows.
        View View = LayoutInflater.from(QAActivity.this).inflate(R.layout.knowledge_value_footer, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(QAActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);// 设置下拉刷新和上拉加载更多的样式
        xRecyclerView.setLoadingListener(loadingListener);

        mAdapter = new QAAdapter(QAActivity.this);
        mAdapter.addFooterView(View);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(QAActivity.this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // This second vertical manager replaces the one set above and is the one in effect.
        xRecyclerView.setLayoutManager(layoutManager2);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        xRecyclerView.setAdapter(mAdapter);
        // The adapter reports study taps through onStudyListener, which reloads the detail.
        mAdapter.setStudyListener(onStudyListener);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more are both switched off, so content comes only from getData.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // The detail's comment count, raised by one.
                comment.setText(String.format(getString(R.string.format_commented_num), ++info.commentNumber));
            } else if (requestCode == 101 || requestCode == 102) {
                // Reloads the whole detail after an answer (102) or 101 so that the panels and
                // counts follow the server.
                getData(id);
            }
        }
    }

    /**
     * Fills the bottom bar from a detail. The bar is hidden when questionInfos has exactly one
     * entry, or two entries whose second has status 2. Otherwise each button gets its icon state
     * and count.
     */
    private void setBottomData(Res167004.ArticleDetail item) {
        mLayoutBottom.setVisibility(View.VISIBLE);//底部条
        List<Res167004.QuestionInfo> questionInfos = item.questionInfos;
        if (ListUtils.isNotEmpty(questionInfos)) {
            // With a single entry there is only the question and no answer to rate, so the bar
            // stays hidden.
            if (questionInfos.size() == 1) {
                mLayoutBottom.setVisibility(View.GONE);
                return;
            } else if (questionInfos.size() == 2) {
                // With two entries, the second one's status decides; status 2 hides the bar.
                int status = questionInfos.get(1).status;
                if (status == 2) {
                    mLayoutBottom.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // A favoriteType of 1 means the user already supported: for example, the support icon is
        // lit and both vote buttons are disabled.
        if (item.favoriteType == 1) {
            support.setImageResource(R.mipmap.fabulous_click_homepage);
            support.setEnabled(false);
            opp.setEnabled(false);
        } else {
            support.setImageResource(R.mipmap.fabulous_default_homepage);
        }

        // A favoriteType of 0 means the user already opposed; any other value lights neither icon.
        if (item.favoriteType == 0) {
            opp.setImageResource(R.mipmap.oppose_click_homepage);
            support.setEnabled(false);
            opp.setEnabled(false);
        } else {
            opp.setImageResource(R.mipmap.oppose_default_homepage);
        }
        support.setText(String.format(getString(R.string.format_support_num), item.likeNumber));
        opp.setText(String.format(getString(R.string.format_opp_num), item.dislikeNumber));
        if (item.isStudy == 1) {
            study.setImageResource(R.mipmap.study_click_homepage);
        } else {
            study.setImageResource(R.mipmap.study_default_homepage);
        }
        study.setText(String.format(getString(R.string.format_studied_num), item.studyNumber));
        // isCollection of 1 shows the collected icon; collect() toggles this value later.
        if (item.isCollection == 1) {
            collectStatus = true;
            collect.setImageResource(R.mipmap.collection_click);
        } else {
            collectStatus = false;
            collect.setImageResource(R.mipmap.collection_default);
        }
        collect.setText(String.format(getString(R.string.format_collect_num), item.collectionNumber));
        comment.setImageResource(R.mipmap.discuss_default_homepage);
        comment.setText(String.format(getString(R.string.format_commented_num), item.commentNumber));
    }

    /**
     * Left empty because refresh and load-more are disabled in initXrecyclerView.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    };

    OnIdSelectedListener onStudyListener = new OnIdSelectedListener() {
        @Override
        public void onIdSelected(long id) {
            // Reloads with the id passed by the adapter, not the activity's id field, which stays
            // as it was.
            getData(id);
        }
    };

    /**
     * 拒绝按钮
     */
    public void onRefuseClick(View view) {
        // Sends the refusal only when the dialog is confirmed, passing its remark text.
        RefuseAnswerDialog dialog = new RefuseAnswerDialog(this);
        dialog.setOnPositiveClickListener(new RefuseAnswerDialog.OnPositiveClickListener() {
            @Override
            public void onConfirm(String remark) {
                refuse(remark);
            }
        });
        dialog.show();
    }

    /**
     * 回答按钮
     */
    public void onAnswerClick(View view) {
        Intent intent = new Intent(this, AnswerActivity.class);
        intent.putExtra("data_int", 1);
        intent.putExtra("parentId", info.questionId);
        intent.putExtra("toDoctorId", info.fromDoctorId);
        intent.putExtra("questionId", info.questionId);
        startActivityForResult(intent, 102);
    }

    //================================网络数据请求====================================
    private void getData(long id) {
        // showLoading receives the current mLoadingDialog and returns the dialog to keep, so
        // repeated loads go through a single field.
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        RequestHelper.getInstance(this).get(ApiUrls.ACAD_QUESTION_DETAIL_URL,
                Res167004.class, params,
                new ResponseCallback<Res167004>() {
                    @Override
                    public void onSuccess(Res167004 response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        info = response.data;
                        // Shows the answer/refuse panel only when the question has exactly one
                        // info entry (no answer yet) and the current user is the doctor who was
                        // asked. In that case the bar is made INVISIBLE, so it keeps its space,
                        // and setBottomData is skipped.
                        if (ListUtils.isNotEmpty(info.questionInfos) && info.questionInfos.size() == 1 && info.toDoctorId == PrefsHelper.init(QAActivity.this).getUserId()) {//doctorId 为当前医生且没人回答
                            mLayoutAnswer.setVisibility(View.VISIBLE);
                            mLayoutBottom.setVisibility(View.INVISIBLE);
                        } else {
                            mLayoutAnswer.setVisibility(View.GONE);
                            mLayoutBottom.setVisibility(View.VISIBLE);
                            // In every other case the bar is filled from the new detail, and
                            // setBottomData may still hide it.
                            setBottomData(info);
                        }
                        // The adapter receives every successful detail, whichever panel is shown.
                        mAdapter.setArticle(info);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        // On failure only the dialog is closed; info keeps its previous value, or
                        // stays null before the first success.
                        DialogUtils.dismissLoading(mLoadingDialog);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                    }
                });
    }

    /**
     * 点赞 逻辑是 点赞后不能点赞也不能取消点赞
     */
    private void zan(int type) {
        // type 1 is support and 0 is oppose. On failure the caller's raised count and disabled
        // buttons are put back to the loaded state.
        Req167006 thumbs = new Req167006();
        // The thumbs request carries the activity's id with acadType 3 and the vote direction.
        thumbs.id = id;
        thumbs.acadType = 3;
        thumbs.type = type;
        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_ACAD_THUMBS_URL, thumbs, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        restoreVoteView();
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        restoreVoteView();
                        showToast("操作失败");
                    }
                });
    }

    /**
     * Restores icons and counts from info, which the vote never changed: with likeNumber 7 the
     * label shows 7 again. It also re-enables both buttons so the user can retry.
     */
    private void restoreVoteView() {
        support.setImageResource(R.mipmap.fabulous_default_homepage);
        opp.setImageResource(R.mipmap.oppose_default_homepage);
        support.setText(String.format(getString(R.string.format_support_num), info.likeNumber));
        opp.setText(String.format(getString(R.string.format_opp_num), info.dislikeNumber));
        support.setEnabled(true);
        opp.setEnabled(true);
    }

    /**
     * 收藏
     */
    private void collect() {
        // Toggles collection on the server. The screen changes only in onSuccess, based on the
        // isCollection value held in info.
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        Req167008 req = new Req167008();
        req.id = id;
        req.acadType = 3;
        RequestHelper.getInstance(this).post(ApiUrls.COLLECTION_ACAD_URL, req,
                BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        // Flips the loaded state locally: if collected with collectionNumber 5,
                        // the label shows 4 and isCollection becomes 0; if not collected, the
                        // label shows 6 and isCollection becomes 1.
                        if (info.isCollection == 1) {
                            collect.setImageResource(R.mipmap.collection_default);
                            collect.setText(String.format(getString(R.string.format_collect_num), --info.collectionNumber));
                            info.isCollection = 0;
                        } else {
                            collect.setImageResource(R.mipmap.collection_click);
                            collect.setText(String.format(getString(R.string.format_collect_num), ++info.collectionNumber));
                            info.isCollection = 1;
                        }
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        // Shows the server's message and leaves the icon and count untouched.
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast("操作失败");
                    }
                });

    }

    /**
     * Refuses the question whose id is info.questionId, sending the remark typed in
     * RefuseAnswerDialog.
     */
    private void refuse(String remark) {
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        Req165004 req = new Req165004();
        req.id = info.questionId;
        req.remark = remark;
        RequestHelper.getInstance(this).post(ApiUrls.REFUSE_TO_ANSWER_URL, req,
                BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast("操作成功");
                        // Hides the panel at once, then reloads by info.questionId so that getData
                        // decides which panel to show next.
                        mLayoutAnswer.setVisibility(View.GONE);
                        getData(info.questionId);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast("操作失败，请稍后重试");
                    }
                });
    }
}
