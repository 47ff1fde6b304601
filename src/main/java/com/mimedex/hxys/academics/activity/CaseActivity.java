/*
 * Shows one case detail, fetched by its id. The screen has the author header with a follow button,
 * a list fed the whole response through CaseAdapter, and a bottom bar for support, oppose, study,
 * collect and comment. getData loads the detail into info, and setHeaderData and setBottomData
 * draw from it. One shared click listener routes every header and bar tap, and it ignores them
 * until info is set. Follow, vote and collect each post a request and then update the views. Votes
 * change the screen before the reply and restoreVoteView undoes that on failure, while follow and
 * collect change it only on success.
 */
package com.mimedex.hxys.academics.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.adapter.CaseAdapter;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.activity.common.OnIdSelectedListener;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req167005;
import com.mimedex.hxys.bean.request.Req167006;
import com.mimedex.hxys.bean.request.Req167008;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167003;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.BottomView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class CaseActivity extends ToolBarActivity {

    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;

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
    BottomView support;

    @BindView(R.id.opp)
    BottomView opp;

    @BindView(R.id.study)
    BottomView study;

    @BindView(R.id.collect)
    BottomView collect;

    @BindView(R.id.comment)
    BottomView comment;

    /**
     * Case id from the launching intent's "id" extra. getData, zan, collect and the study and
     * comment taps all send this value.
     */
    private long id;

    /**
     * True while the signed-in user follows the case's author. It is set from isAttention in
     * setHeaderData, sent as the request type by attention, and flipped only after that request
     * succeeds.
     */
    private boolean attentionStatus;
    private boolean collectStatus;

    /**
     * Last successfully loaded detail. It stays null until the first load succeeds, and the click
     * listener returns early while it is null. Later loads replace it, and collect and
     * onActivityResult change its counts in place.
     */
    private Res167003.CottomsDetail info;

    private CaseAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_case;
    }

    @Override
    public void prepareContentView() {
        // A missing extra yields -1, and that value is still sent as the id by every request
        // below.
        id = getIntent().getLongExtra("id", -1);

        initXrecyclerView();
        initHeaderView();
        initBottomView();

    }

    @Override
    public void prepareContentData() {
        getData(id);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView textTitle = (TextView) toolbar.findViewById(R.id.text_title);
        textTitle.setText(R.string.case_detail);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch into this same instance brings a new id. It replaces the field and the detail
        // is loaded again, so later votes, collects and comments use the new case.
        id = intent.getLongExtra("id", -1);
        getData(id);
    }

    private void initHeaderView() {
        mLayoutHeader.setOnClickListener(onClickListener);
    }

    private void initBottomView() {
        support.setOnClickListener(onClickListener);
        opp.setOnClickListener(onClickListener);
        study.setOnClickListener(onClickListener);
        collect.setOnClickListener(onClickListener);
        comment.setOnClickListener(onClickListener);

        support.setImageResource(R.mipmap.fabulous_default_homepage);
        opp.setImageResource(R.mipmap.oppose_default_homepage);
        study.setImageResource(R.mipmap.study_default_homepage);
        collect.setImageResource(R.mipmap.collection_default);
        comment.setImageResource(R.mipmap.discuss_default_homepage);
    }

    private void initXrecyclerView() {
        // Inflated without a parent; it is attached below as the adapter's footer.
        View headerView = LayoutInflater.from(this).inflate(R.layout.knowledge_value_footer, null);
        LinearLayoutManager linearLayoutManager_1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager_1.setOrientation(1);
        xRecyclerView.setLayoutManager(linearLayoutManager_1);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(loadingListener);

        mAdapter = new CaseAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(1);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // Dividers are margin_10 thick in color_f0. Passing the adapter as the visibility provider
        // lets CaseAdapter decide which rows get no divider.
        xRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mAdapter).color(getResources().getColor(R.color.color_f0)).sizeResId(R.dimen.margin_10).build());
        mAdapter.addFooterView(headerView);
        xRecyclerView.setAdapter(mAdapter);
        // Choosing an id inside the list reloads this screen through onStudyListener.
        mAdapter.setOnCaseChangeListener(onStudyListener);
        xRecyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        // Pull-to-refresh and load-more are both switched off, so the empty loadingListener has
        // nothing to serve.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setRefreshing(false);
    }

    /**
     * Fills the author photo, the name-and-department line and the follow button. A null detail
     * changes nothing.
     */
    private void setHeaderData(Res167003.CottomsDetail detail) {
        if (detail != null){
            // For the signed-in user's own case the button is shown without setting its text or
            // style, and attentionStatus keeps its previous value.
            if (detail.doctorId == PrefsHelper.init(this).getUserId()){
                mTextType.setVisibility(View.GONE);
                mBtnSerial.setVisibility(View.VISIBLE);
            }else {
                mTextType.setVisibility(View.GONE);
                mBtnSerial.setVisibility(View.VISIBLE);
                // isAttention 0 means not followed, so the button offers to follow. Any other
                // value is treated as followed.
                if (detail.isAttention == 0){
                    mBtnSerial.setText(R.string.attention);
                    mBtnSerial.setBackgroundResource(R.drawable.bg_serial_selector);
                    mBtnSerial.setTextColor(ContextCompat.getColor(this, R.color.white));
                    attentionStatus = false;
                }else {
                    mBtnSerial.setBackgroundResource(R.drawable.bg_e60012);
                    mBtnSerial.setTextColor(ContextCompat.getColor(this, R.color.color_e60012));
                    mBtnSerial.setText(R.string.not_attention);
                    attentionStatus = true;
                }
            }
            mBtnSerial.setOnClickListener(onClickListener);
            draweeView.setImageURI(detail.doctorImage);
            // deptOverall 1 shows the fixed label 全科 in place of dept2Name.
            String dept = detail.deptOverall == 1 ? "全科" : detail.dept2Name;
            mTextName.setText(String.format(getString(R.string.format_name_dept), detail.doctorName, dept));
        }
    }

    /**
     * Draws the five bottom buttons from detail. Its one caller passes the freshly loaded info,
     * because fields are read here without a null check.
     */
    private void setBottomData(Res167003.CottomsDetail detail){

        // favoriteType tells which vote is already cast: 1 marks support and 0 marks oppose.
        // Either one disables both buttons so no second vote can be sent. Any other value shows
        // both default icons and leaves the enabled state as it was.
        if (detail.favoriteType == 1){
            support.setImageResource(R.mipmap.fabulous_click_homepage);
            support.setEnabled(false);
            opp.setEnabled(false);
        }else {
            support.setImageResource(R.mipmap.fabulous_default_homepage);
        }

        if (detail.favoriteType == 0){
            opp.setImageResource(R.mipmap.oppose_click_homepage);
            support.setEnabled(false);
            opp.setEnabled(false);
        }else {
            opp.setImageResource(R.mipmap.oppose_default_homepage);
        }

        support.setText(String.format(getString(R.string.format_support_num), detail.likeNumber));
        opp.setText(String.format(getString(R.string.format_opp_num), detail.dislikeNumber));

        if (detail.isStudy == 1){
            study.setImageResource(R.mipmap.study_click_homepage);
        }else {
            study.setImageResource(R.mipmap.study_default_homepage);
        }
        study.setText(String.format(getString(R.string.format_studied_num), detail.studyNumber));

        // collectStatus mirrors isCollection here. collect() itself reads and flips
        // info.isCollection instead.
        if (detail.isCollection == 1){
            collectStatus = true;
            collect.setImageResource(R.mipmap.collection_click);
        }else {
            collectStatus = false;
            collect.setImageResource(R.mipmap.collection_default);
        }
        collect.setText(String.format(getString(R.string.format_collect_num), detail.collectionNumber));

        comment.setImageResource(R.mipmap.discuss_default_homepage);
        comment.setText(String.format(getString(R.string.format_commented_num), detail.commentNumber));
    }


    /*---------------------------加载事件处理-----------------------------------------*/
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        // Both callbacks are empty. Refresh and load-more are turned off in initXrecyclerView.
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    };




    /*---------------------------其它事件处理-----------------------------------------*/

    OnIdSelectedListener onStudyListener = new OnIdSelectedListener() {
        @Override
        public void onIdSelected(long did) {
            // Fired by CaseAdapter with a case id. It reloads the header, bar and list for did
            // through getData.
            getData(did);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        // Shared by every tap. Only the comment branch assigns it, and each time it gets a new
        // Intent.
        Intent intent = null;

        @Override
        public void onClick(View v) {

            // Every branch reads info, so every tap is ignored until the first detail load
            // succeeds.
            if (info == null) {
                return;
            }
            switch (v.getId()){
                case R.id.layout_header:
                    OtherHomePageActivity.startOtherHomeActivity(CaseActivity.this,info.doctorId);
                    break;
                case R.id.btn_serial:
                    // With isBuilder 1 the button opens PublishCaseActivity for this case's
                    // cottomsId. Otherwise it toggles following of the author.
                    if(info.isBuilder ==1) {
                        PublishCaseActivity.startPublishCaseActivity(CaseActivity.this,info.cottomsId);
                    }else{
                        attention(info.doctorId);
                    }
                    break;
                case R.id.support:
                    // The UI updates before the outcome of zan() is known; a failed vote puts it
                    // back. info.likeNumber is not changed, so 7 likes display as 8 while info
                    // still holds 7.
                    support.setImageResource(R.mipmap.fabulous_click_homepage);
                    support.setEnabled(false);
                    support.setText(String.format(getString(R.string.format_support_num), info.likeNumber + 1));
                    opp.setEnabled(false);
                    zan(1);
                    break;
                case R.id.opp:
                    // Mirrors support: the dislike count shows one more than info.dislikeNumber,
                    // and both buttons lock before zan(0) replies.
                    opp.setImageResource(R.mipmap.oppose_click_homepage);
                    support.setEnabled(false);
                    opp.setText(String.format(getString(R.string.format_opp_num), info.dislikeNumber + 1));
                    opp.setEnabled(false);
                    zan(0);
                    break;
                case R.id.study:
                    // The study button opens the study list only when isBuilder is 1. Otherwise
                    // the tap does nothing.
                    if(info.isBuilder ==1) {
                        StudyListActivity.startStudyListActivity(CaseActivity.this, id,2,100);
                    }
                    break;
                case R.id.collect:
                    collect();
                    break;
                case R.id.comment:
                    intent = new Intent(CaseActivity.this,AcademicsCommentListActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("data_int",2);
                    // The "boolean" extra is true for the case's author, and for anyone else only
                    // when isStudy is 1. The result of this screen comes back in onActivityResult.
                    if(PrefsHelper.init(CaseActivity.this).getUserId()==info.doctorId){
                        intent.putExtra("boolean",true);
                    }else{
                        intent.putExtra("boolean",info.isStudy==1? true : false);
                    }
                    startActivityForResult(intent,100);
                    break;
            }
        }
    };

    /**
     * Shows the shared loading dialog and GETs the detail with id as a string parameter. Every
     * outcome dismisses the dialog. Only success updates the adapter, info and both view areas, so
     * a failed load keeps whatever was shown before.
     */
    private void getData(long id){
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        Map<String, String> map = new HashMap<>();
        map.put("id",String.valueOf(id));

        RequestHelper.getInstance(this).get(ApiUrls.ACAD_COTTOMS_DETAIL_URL, Res167003.class, map, new ResponseCallback<Res167003>() {
            @Override
            public void onSuccess(Res167003 res) {
                // The adapter receives the whole response, while the header and bar use its data
                // field.
                mAdapter.setData(res);
                info = res.data;
                setHeaderData(info);
                setBottomData(info);
                DialogUtils.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoading(mLoadingDialog);
            }
        });

    }

    /**
     * Posts a follow change for updateDoctorId. type carries the current state, 1 while following
     * and 0 otherwise. Only on success does attentionStatus flip and the button restyle; for
     * example, true becomes false and the button shows the attention text on the selector
     * background. Failures only close the dialog.
     */
    private void attention(long updateDoctorId){
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        Req167005 req = new Req167005();
        req.updateDoctorId = updateDoctorId;
        req.type = attentionStatus ? 1 : 0;
        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_ACAD_ATTENTION_URL, req, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                attentionStatus = !attentionStatus;
                if (attentionStatus){
                    mBtnSerial.setText(R.string.not_attention);
                    mBtnSerial.setBackgroundResource(R.drawable.bg_e60012);
                    mBtnSerial.setTextColor(ContextCompat.getColor(CaseActivity.this, R.color.color_e60012));
                }else {
                    mBtnSerial.setText(R.string.attention);
                    mBtnSerial.setBackgroundResource(R.drawable.bg_serial_selector);
                    mBtnSerial.setTextColor(ContextCompat.getColor(CaseActivity.this, R.color.white));
                }
                DialogUtils.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoading(mLoadingDialog);
            }
        });
    }

    /**
     * No loading dialog. On failure the vote buttons are put back to the loaded state.
     */
    private void zan(int zan){
        // The request carries this case's id, acadType 2 and the vote type: 1 for support or 0 for
        // oppose, as passed by the click handler.
        Req167006 req167006 = new Req167006();
        req167006.id = id;
        req167006.acadType = 2;
        req167006.type = zan;
        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_ACAD_THUMBS_URL, req167006, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            // Nothing to do on success, because the click handler already shows the vote.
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
     * Puts both vote buttons back to their default icons, shows the counts held in info and
     * re-enables both. It runs after a failed vote.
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
     * Posts this case's id with acadType 2, and the request holds no add or remove flag. On
     * success the local state flips from info.isCollection. For example, with isCollection 1 and 5
     * collections the button shows 4 and isCollection becomes 0; otherwise the count rises by one
     * and it becomes 1. Failures close the dialog and show a toast, leaving the button unchanged.
     */
    private void collect(){
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        Req167008 req167008 = new Req167008();
        req167008.id = id;
        req167008.acadType = 2;
        RequestHelper.getInstance(this).post(ApiUrls.COLLECTION_ACAD_URL, req167008, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogUtils.dismissLoading(mLoadingDialog);
                if(info.isCollection ==1){
                    collect.setImageResource(R.mipmap.collection_default);
                    collect.setText(String.format(getString(R.string.format_collect_num), --info.collectionNumber));
                    info.isCollection = 0;
                }else {
                    collect.setImageResource(R.mipmap.collection_click);
                    collect.setText(String.format(getString(R.string.format_collect_num), ++info.collectionNumber));
                    info.isCollection = 1;
                }
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismissLoading(mLoadingDialog);
                showToast(response.message);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoading(mLoadingDialog);
                showToast("操作失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any OK result reaching this screen counts one new comment,
        // whatever the request code.
        if(resultCode==-1){
            // The count is the detail's comment count, raised by one.
            comment.setText(String.format(getString(R.string.format_commented_num), ++info.commentNumber));
        }
    }
}
