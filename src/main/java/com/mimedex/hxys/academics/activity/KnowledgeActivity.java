/*
 * Shows one academic article. The id from the launching intent is fetched, and the reply fills the
 * author header, the bottom bar of vote, study, collect and comment counts, and the list adapter.
 * The loaded detail is kept in info, which the click handler reads and which collect and
 * onActivityResult change in place. Clicks therefore do nothing until the first load succeeds.
 * Following, voting and collecting post to the server and then update the views; voting changes
 * the views before the reply and undoes them on failure.
 */
package com.mimedex.hxys.academics.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.academics.adapter.KnowledgeAdapter;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.activity.common.OnIdSelectedListener;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req167005;
import com.mimedex.hxys.bean.request.Req167006;
import com.mimedex.hxys.bean.request.Req167008;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167002;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.BottomView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class KnowledgeActivity extends ToolBarActivity {
    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;//top
    @BindView(R.id.draweeView)
    SimpleDraweeView draweeView;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.image_hot)
    ImageView mImageHot;
    @BindView(R.id.text_type)
    TextView mTextType;
    @BindView(R.id.btn_serial)
    Button mBtnSerial;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextMsg;
    @BindView(R.id.support)
    BottomView support;//点赞
    @BindView(R.id.opp)
    BottomView opp;//反对
    @BindView(R.id.study)
    BottomView study;//学习
    @BindView(R.id.collect)
    BottomView collect;//收藏
    @BindView(R.id.comment)
    BottomView comment;//评论

    /**
     * Article id from the intent extra "id", or -1 when the extra is absent. It is sent with the
     * detail, vote and collect requests and passed to the comment and study screens; onNewIntent
     * replaces it, but the adapter refresh callback does not.
     */
    private long id;
    /**
     * Author id copied from each loaded detail in setHeaderData; the follow button sends this
     * value.
     */
    private long doctorId;
    /**
     * True while the current user follows the author. It is set from info.isAttention on load,
     * flipped after each successful follow request, and it chooses that request's type.
     */
    private boolean attentionStatus;
    /**
     * Set from info.isCollection on each load; collect() decides on info.isCollection itself, not
     * on this flag.
     */
    private boolean collectStatus;
    private KnowledgeAdapter mAdapter;
    /**
     * Last successfully loaded detail, null until the first reply arrives; a failed reload leaves
     * the earlier value in place.
     */
    private Res167002.ArticleDetail info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge;
    }

    @Override
    public void prepareContentView() {
        // A missing extra gives -1, which is still sent to the server as the string "-1".
        id = getIntent().getLongExtra("id", -1);
        initHeaderView();
        initBottomView();
        initXrecyclerView();
    }

    @Override
    public void prepareContentData() {
        getData(id);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText(R.string.knowledge_title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same views and listeners are reused; only the id and the loaded data change. While
        // this request runs, info still holds the previous article.
        id = intent.getLongExtra("id", -1);
        getData(id);
    }

    /**
     * One listener serves the header, the follow button and all five bottom views, dispatching on
     * view id. The intent field is used only by the comment case.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        Intent intent = null;
        @Override
        public void onClick(View view) {
            // Before the first successful load there is nothing to act on, so every click is
            // ignored.
            if (info == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.layout_header://头像点击
                    OtherHomePageActivity.startOtherHomeActivity(KnowledgeActivity.this, info.doctorId);
                    break;
                case R.id.btn_serial://创作列表／关注
                    // isBuilder 1 opens the publish screen for this article. Any other value makes
                    // the button follow or unfollow the author id saved by setHeaderData.
                    if (info.isBuilder == 1) {
                        PublishArticleActivity.startPublishArticleActivity(KnowledgeActivity.this, info.articleId);
                    } else {
                        attention(doctorId);
                    }
                    break;
                // The count is raised locally before any reply. With likeNumber 4 the label shows
                // 5. If the vote fails, zan puts the label and buttons back.
                case R.id.support://点赞
                    support.setImageResource(R.mipmap.fabulous_click_homepage);
                    support.setText(String.format(getString(R.string.format_support_num), info.likeNumber + 1));
                    support.setEnabled(false);
                    opp.setEnabled(false);
                    zan(1);
                    break;
                case R.id.opp://反对
                    opp.setImageResource(R.mipmap.oppose_click_homepage);
                    support.setEnabled(false);
                    opp.setText(String.format(getString(R.string.format_opp_num), info.dislikeNumber + 1));
                    opp.setEnabled(false);
                    zan(0);
                    break;
                case R.id.study://学习记录
                    // When isBuilder is not 1 the study button does nothing.
                    if(info.isBuilder == 1){
                        StudyListActivity.startStudyListActivity(KnowledgeActivity.this, id, 1,100);
                    }
                    break;
                case R.id.collect://收藏
                    collect();
                    break;
                case R.id.comment://评论
                    // Request code 100 brings the result back to onActivityResult. The "boolean"
                    // extra is true for the article's author; for anyone else it is true only when
                    // isStudy is 1.
                    intent = new Intent(KnowledgeActivity.this, AcademicsCommentListActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("data_int", 1);
                    if (PrefsHelper.init(KnowledgeActivity.this).getUserId() == info.doctorId) {
                        intent.putExtra("boolean", true);//文章作者
                    } else {
                        intent.putExtra("boolean", info.isStudy == 1);
                    }
                    startActivityForResult(intent, 100);
                    break;
            }
        }
    };

    private void initHeaderView() {
        mLayoutHeader.setOnClickListener(onClickListener);
    }

    private void initBottomView() {
        support.setOnClickListener(onClickListener);
        opp.setOnClickListener(onClickListener);
        study.setOnClickListener(onClickListener);
        collect.setOnClickListener(onClickListener);
        comment.setOnClickListener(onClickListener);

        // Default icons stay until setBottomData swaps in the selected ones after the first load.
        support.setImageResource(R.mipmap.fabulous_default_homepage);
        opp.setImageResource(R.mipmap.oppose_default_homepage);
        study.setImageResource(R.mipmap.study_default_homepage);
        collect.setImageResource(R.mipmap.collection_default);
        comment.setImageResource(R.mipmap.discuss_default_homepage);
    }


    private void initXrecyclerView() {
        // This footer is added to the adapter below the article content.
        View toolBarPositionView = LayoutInflater.from(this).inflate(R.layout.knowledge_value_footer, null);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull-refresh and load-more are switched off further down, so this listener's empty
        // callbacks are not triggered.
        xRecyclerView.setLoadingListener(loadingListener);
        mAdapter = new KnowledgeAdapter(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);//添加分割线
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(mLayoutManager);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // The adapter acts as the visibility provider, so it decides which rows get the
        // margin_10-sized divider.
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mAdapter)
                .color(getResources().getColor(R.color.color_f0))
                .sizeResId(R.dimen.margin_10).build());

        mAdapter.addFooterView(toolBarPositionView);
        xRecyclerView.setAdapter(mAdapter);
        // Lets the adapter ask for a reload of the article through onStudyListener.
        mAdapter.setRefreshListener(onStudyListener);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setRefreshing(false);
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * 刷新文章详情
     */
    OnIdSelectedListener onStudyListener = new OnIdSelectedListener() {
        @Override
        public void onIdSelected(long id) {
            getData(id);
        }
    };

    /**
     * Fills the author header and the follow button; a null detail leaves the header as it was.
     * For the user's own article the button is shown without changing its text or colours. For
     * another author, isAttention 0 gives the follow style, and any other value gives the followed
     * style, with attentionStatus kept in step.
     */
    private void setHeaderData(Res167002.ArticleDetail info) {
        if (info != null) {
            doctorId = info.doctorId;
            String dept = "";
            if (info.doctorId == PrefsHelper.init(this).getUserId()) {
                mTextType.setVisibility(View.GONE);
                mBtnSerial.setVisibility(View.VISIBLE);
            } else {
                mTextType.setVisibility(View.GONE);
                mBtnSerial.setVisibility(View.VISIBLE);
                if (info.isAttention == 0) {
                    mBtnSerial.setText(R.string.attention);
                    attentionStatus = false;
                    mBtnSerial.setBackgroundResource(R.drawable.bg_serial_selector);
                    mBtnSerial.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    mBtnSerial.setBackgroundResource(R.drawable.bg_e60012);
                    mBtnSerial.setTextColor(ContextCompat.getColor(this, R.color.color_e60012));
                    mBtnSerial.setText(R.string.not_attention);
                    attentionStatus = true;
                }
            }
            // The listener is attached on every load; the click handler checks isBuilder to choose
            // between publishing and following.
            mBtnSerial.setOnClickListener(onClickListener);


            draweeView.setImageURI(info.doctorImage);
            // deptOverall 1 shows the fixed 全科 label; any other value uses dept2Name. doctorName
            // and the chosen department then fill the two slots of format_name_dept.
            if (info.deptOverall == 1) {
                dept = "全科";
            } else {
                dept = info.dept2Name;
            }
            mTextName.setText(String.format(getString(R.string.format_name_dept), info.doctorName, dept));
        }
    }

    /**
     * Fills the five bottom views from the detail. The detail must be non-null because it is read
     * without a check. favoriteType 1 marks a like and 0 an objection, and either one disables
     * both vote buttons; any other value shows both in the default state. This method only ever
     * disables the vote buttons and never enables them.
     */
    private void setBottomData(Res167002.ArticleDetail detail) {
        if (detail.favoriteType == 1) {//点赞
            support.setImageResource(R.mipmap.fabulous_click_homepage);
            support.setEnabled(false);
            opp.setEnabled(false);
        } else {
            support.setImageResource(R.mipmap.fabulous_default_homepage);
        }

        if (detail.favoriteType == 0) {//反对
            opp.setImageResource(R.mipmap.oppose_click_homepage);
            support.setEnabled(false);
            opp.setEnabled(false);
        } else {
            opp.setImageResource(R.mipmap.oppose_default_homepage);
        }

        // Counts come straight from the detail; after a vote, the click handler shows these values
        // plus one.
        support.setText(String.format(getString(R.string.format_support_num), detail.likeNumber));
        opp.setText(String.format(getString(R.string.format_opp_num), detail.dislikeNumber));

        if (detail.isStudy == 1) {//学习
            study.setImageResource(R.mipmap.study_click_homepage);
        } else {
            study.setImageResource(R.mipmap.study_default_homepage);
        }
        study.setText(String.format(getString(R.string.format_studied_num), detail.studyNumber));
        if (detail.isCollection == 1) {//收藏
            collectStatus = true;
            collect.setImageResource(R.mipmap.collection_click);
        } else {
            collectStatus = false;
            collect.setImageResource(R.mipmap.collection_default);
        }
        collect.setText(String.format(getString(R.string.format_collect_num), detail.collectionNumber));
        comment.setImageResource(R.mipmap.discuss_default_homepage);
        comment.setText(String.format(getString(R.string.format_commented_num), detail.commentNumber));
    }

    /**
     * 文章详情接口
     */
    private void getData(long id) {
        // Reassigns the shared loading dialog; every callback below dismisses it.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        String url = ApiUrls.ACAD_ARTICLE_DETAIL_URL;
        // Sends a GET with the id as a string parameter.
        RequestHelper.getInstance(this).get(url, Res167002.class, params,
                new ResponseCallback<Res167002>() {
                    @Override
                    public void onSuccess(Res167002 response) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        // Stored first, because the header, the bottom bar and later clicks all
                        // read this field.
                        info = response.data;
                        setHeaderData(info);
                        setBottomData(info);
                        // The adapter receives the whole response, not only the detail.
                        mAdapter.setData(response);
                    }

                    @Override
                    public void onBusinessError(BaseResponse baseResponse) {
                        // On either error the dialog closes with no message, and the old views and
                        // info stay as they were.
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    }
                });
    }

    /**
     * 关注／取消关注
     */
    private void attention(long doctorId) {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        Req167005 request = new Req167005();
        request.updateDoctorId = doctorId;
        // Sends 1 while the author is followed and 0 while not, so the request asks for the
        // opposite of the current state.
        request.type = attentionStatus ? 1 : 0;

        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_ACAD_ATTENTION_URL, request, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Flipped only after the server accepts, so a failed request leaves the
                        // button and flag unchanged.
                        attentionStatus = !attentionStatus;
                        if (attentionStatus) {
                            mBtnSerial.setText(R.string.not_attention);
                            mBtnSerial.setBackgroundResource(R.drawable.bg_e60012);
                            mBtnSerial.setTextColor(ContextCompat.getColor(KnowledgeActivity.this, R.color.color_e60012));
                        } else {
                            mBtnSerial.setText(R.string.attention);
                            mBtnSerial.setBackgroundResource(R.drawable.bg_serial_selector);
                            mBtnSerial.setTextColor(ContextCompat.getColor(KnowledgeActivity.this, R.color.white));
                        }
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    }

                    @Override
                    public void onBusinessError(BaseResponse baseResponse) {
                        // Failures here only close the dialog; unlike collect and zan, no toast is
                        // shown.
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    }
                });
    }

    /**
     * 点赞／反对
     */
    private void zan(int type) {
        // No loading dialog here; the UI was already updated by the click handler, and a failure
        // puts the vote buttons back to the loaded state.
        Req167006 request = new Req167006();
        // Votes on the id field, with acadType 1 as collect also sends; type is 1 from the like
        // button and 0 from the oppose button.
        request.id = id;
        request.acadType = 1;
        request.type = type;

        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_ACAD_THUMBS_URL, request, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }

                    @Override
                    public void onBusinessError(BaseResponse baseResponse) {
                        restoreVoteView();
                        showToast(baseResponse.message);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        restoreVoteView();
                        showToast("操作失败");
                    }
                });
    }

    /**
     * Puts both vote buttons back to the default icons and re-enables them, taking counts from
     * info, which the click handler never changed. For example, with likeNumber 4, a failed like
     * shows 5 and then resets to 4.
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
     * 收藏／取消收藏
     */
    private void collect() {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        Req167008 request = new Req167008();
        request.id = id;
        request.acadType = 1;
        RequestHelper.getInstance(this).post(ApiUrls.COLLECTION_ACAD_URL, request, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        // The toggle follows info.isCollection and changes info in place, so
                        // repeated successes alternate. For example, isCollection 1 with
                        // collectionNumber 8 shows 7 and sets isCollection to 0; the next success
                        // shows 8 again.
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
                    public void onBusinessError(BaseResponse baseResponse) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        // The toast shows the server's own message.
                        showToast(baseResponse.message);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        showToast("操作失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // info is non-null here because the screens started for a result are opened only from the
        // click handler, which returns early while info is null.
        if (resultCode == RESULT_OK) {//更新评论数量
            // Any request returning RESULT_OK raises the comment count, not only code 100.
            comment.setText(String.format(getString(R.string.format_commented_num), ++info.commentNumber));
        }
    }
}
