/*
 * Shows another doctor's public profile: a header with their photo, department, job title,
 * hospital and introduction, then a paged list of their posts. getData168003 fetches one page at a
 * time; each reply rebuilds the header through initHeaderView and feeds the adapter, while
 * pull-to-refresh and load-more move pageIndex and call it again. The follow button sends a toggle
 * request and flips the shared isAttention flag. The ask button first fetches the user's own love
 * value and compares it with the doctor's asking price before opening the question screen or a
 * recharge prompt.
 */
package com.mimedex.hxys.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.academics.activity.AskActivity;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.activity.BuyHeartActivity;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.OtherItemAdapter;
import com.mimedex.hxys.bean.request.Req167005;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res160013;
import com.mimedex.hxys.bean.response.Res168003;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.dictdata.DictDatasModelBean;
import com.mimedex.hxys.util.Constants;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.dialog.OneButtonAndLongDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 其他医生主页
 */

public class OtherHomePageActivity extends ToolBarActivity implements View.OnClickListener {
    private SimpleDraweeView other_head_img;
    private TextView tv_other_follow;
    private TextView otherName;
    private TextView tv_other_dept;
    private TextView tv_other_hospital;
    private TextView tv_other_dept_position;
    /**
     * Holds the inflated header as its first row and the post items after it; pull-to-refresh and
     * load-more both end in getData168003.
     */
    private XRecyclerView xrv_other_list;
    private OtherItemAdapter otherAdapter;
    private TextView title;
    private TextView tv_other_introduce;
    private Button btn_other_ask;
    private LinearLayout mRecycler_empty;
    private TextView mTextEmpty;
    /**
     * Doctor whose page is shown, read from the "id" extra; stays -1 when the extra is absent.
     */
    private long docId;
    /**
     * Latest profile payload; null until the first successful load, so handlers that read it must
     * wait for that reply.
     */
    private Res168003.DataBeanX mOtherData;
    /**
     * Follow state as a boolean, mirrored into mOtherData.isAttention as 1 or 0 after every
     * toggle.
     */
    private boolean isAttention;
    /**
     * Zero-based page being requested: refresh resets it to 0, load-more adds 1, and a failed
     * load-more takes it back.
     */
    private int pageIndex = 0;
    /**
     * Page size sent to the server, and also the threshold for deciding that no further page
     * exists.
     */
    private int pageSize = 20;
    private PrefsHelper preferencesUtil;


    /**
     * Items of the most recently received page only, not the whole list; showEmpty and the no-more
     * checks read it.
     */
    private ArrayList<Res168003.DataBeanX.DynamicListBean.DataBean> mOtherList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_homepage;
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The title view is kept in a field because initHeaderView later replaces "专家主页" with the
        // doctor's name.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText("专家主页");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void prepareContentView() {
        if (getIntent() != null) {
            docId = getIntent().getLongExtra("id", -1);
        }
        Constants.debugMode = false;
        preferencesUtil = PrefsHelper.init(this);
        // The adapter must exist before initXRecycler, which attaches it to the list and uses it
        // as the divider visibility provider.
        otherAdapter = new OtherItemAdapter(this);
        mRecycler_empty = (LinearLayout) findViewById(R.id.recycler_empty);
        mTextEmpty = (TextView) findViewById(R.id.tv_msg);
        // Starts empty so showEmpty can show the empty message if the very first request fails.
        mOtherList = new ArrayList<>();
        initXRecycler();
    }

    @Override
    public void prepareContentData() {
        // First load runs with pageIndex at 0, so the adapter is filled with setItems rather than
        // appended to.
        getData168003();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_follow:
                postData167005();
                break;
            case R.id.btn_other_ask:
                // Users flagged as normal users are sent to doctor verification instead of being
                // allowed to ask.
                if (preferencesUtil.getBoolean("isNormalUser")) {
                    showDialogIdent(R.string.dialog_ident_doc, R.string.dialog_go_ident);
                    return;
                }
                getDocLove();
                break;
        }
    }

    /**
     * Fetches the current user's love value and compares it with the doctor's askLoveValue.
     * Business and network errors are ignored, so a failed call leaves the screen unchanged.
     */
    private void getDocLove() {
        RequestHelper.getInstance(this).get(ApiUrls.GET_DOCTOR_LOVE_URL, Res160013.class, null, new ResponseCallback<Res160013>() {
            @Override
            public void onBusinessError(BaseResponse error) {

            }

            @Override
            public void onSuccess(Res160013 response) {
                if (response == null) {
                    return;
                }
                // Without a loaded profile there is no asking price to compare against, so the tap
                // does nothing.
                if (mOtherData == null) {
                    return;
                }
                // For example, a balance of 30 against an askLoveValue of 20 opens the ask screen,
                // while 10 against 20 shows the recharge dialog; an equal balance is enough.
                if (response.data >= mOtherData.askLoveValue) {
                    LogUtil.d("lynet", "loveValue");

                    Intent intent = new Intent(OtherHomePageActivity.this, AskActivity.class);
                    intent.putExtra("data_int", 0);
                    intent.putExtra("parentId", -1);//问题分类id 默认-1
                    intent.putExtra("toDoctorId", docId);//问诊医生id
                    intent.putExtra("questionId", -1);//追问时候传递问题id
                    // Request code 100; the result returns through onActivityResult, which opens
                    // the question and answer screen.
                    startActivityForResult(intent, 100);
                } else {
                    showDialogRecharge();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 关注与取消关注
     */
    private void postData167005() {
        // Toggles following for docId. This reads mOtherData, so it depends on a profile having
        // loaded already.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        Req167005 request = new Req167005();
        request.updateDoctorId = docId;
        // Sends type 1 when the profile currently marks the doctor as followed and 0 otherwise, so
        // the request type always reflects the state before the toggle.
        request.type = 1 == mOtherData.isAttention ? 1 : 0;
        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_ACAD_ATTENTION_URL, request, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onBusinessError(BaseResponse error) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);

            }

            @Override
            public void onSuccess(BaseResponse response) {
                Constants.debugMode = !Constants.debugMode;
                // The new state is derived by inverting the local flag, not read from the
                // response, so the header only stays correct if every toggle is applied exactly
                // once.
                isAttention = !isAttention;
                mOtherData.isAttention = isAttention ? 1 : 0;
                if (isAttention) {
                    setTvFollow(true, true);
                } else {
                    setTvFollow(false, true);
                }
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);

            }
        });

    }

    /**
     * Styles the follow button. true shows the not_attention label in red on the outlined
     * background; false shows the attention label in white on the red background. isShoToast adds
     * a confirmation toast, which is used only after a user-triggered toggle.
     */
    private void setTvFollow(boolean isAttention, boolean isShoToast) {
        if (isAttention) {
            tv_other_follow.setText(R.string.not_attention);
            tv_other_follow.setTextColor(getResources().getColor(R.color.color_e60012));
            tv_other_follow.setBackgroundColor(getResources().getColor(R.color.white));
            // setBackground with the drawable replaces the plain colour set on the previous line.
            tv_other_follow.setBackground(getResources().getDrawable(R.drawable.bg_e60012));
            if (isShoToast) {
                DialogUtils.showToast(this, "关注成功");
            }
        } else {
            tv_other_follow.setText(R.string.attention);
            tv_other_follow.setTextColor(getResources().getColor(R.color.white));
            tv_other_follow.setBackgroundColor(getResources().getColor(R.color.color_e60012));
            tv_other_follow.setBackground(getResources().getDrawable(R.drawable.bg_e60012_red));
            if (isShoToast) {
                DialogUtils.showToast(this, "取消关注完成");
            }
        }
    }

    /**
     * Loads one page of profile and posts for docId. The loading dialog is dismissed in every
     * callback, and both list indicators are completed on every path so the list never stays in a
     * refreshing state.
     */
    private void getData168003() {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        // Captures the page number this request is for, so the failure handlers can tell whether
        // pageIndex has moved since the request was sent.
        final int page = pageIndex;
        Map<String, String> map = new HashMap<>();
        map.put("otherDoctorId", String.valueOf(docId));
        map.put("page", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        RequestHelper.getInstance().get(ApiUrls.GET_OTHER_HOME_PAGE_INFO_URL, Res168003.class, map, new ResponseCallback<Res168003>() {
            @Override
            public void onBusinessError(BaseResponse error) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // Rolls back a failed load-more so the next one retries the same page. For
                // example, if page 2 fails, pageIndex drops to 1 and the next onLoadMore asks for
                // 2 again. If a refresh has reset pageIndex to 0 in the meantime, it is left
                // alone.
                if (page > 0 && pageIndex == page) {
                    pageIndex--;
                }
                xrv_other_list.refreshComplete();
                xrv_other_list.loadMoreComplete();
                // On failure the list shows only if the last good page had items; a failed first
                // load hides the list, header included, behind the "暂无信息" message.
                showEmpty();

            }

            @Override
            public void onSuccess(Res168003 response) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);

                mOtherData = response.data;
                // Replaced with just this page's items, not merged with earlier pages.
                mOtherList = response.data.dynamicList.data;
                // The header is rebuilt from every page's reply, so follow state and profile text
                // follow the newest response.
                initHeaderView();
                xrv_other_list.refreshComplete();
                xrv_other_list.loadMoreComplete();
                // Page 0 replaces the adapter contents, which makes a refresh discard earlier
                // pages; later pages append.
                if (pageIndex == 0) {
                    otherAdapter.setItems(response.data.dynamicList.data);
                } else {
                    otherAdapter.addItems(response.data.dynamicList.data);
                }

                if (!ListUtils.isNotEmpty(mOtherList)) {
                    xrv_other_list.setNoMore(true);
                }

                // A short page ends paging. With pageSize 20, a reply of 13 items sets no-more; a
                // reply of exactly 20 leaves load-more enabled, and an empty reply is caught by
                // the check above.
                if (ListUtils.isNotEmpty(mOtherList) && response.data.dynamicList.data.size() < pageSize) {
                    xrv_other_list.setNoMore(true);
                }

            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                if (page > 0 && pageIndex == page) {
                    pageIndex--;
                }
                xrv_other_list.refreshComplete();
                xrv_other_list.loadMoreComplete();
                showEmpty();
            }
        });

    }

    /**
     * Fills the header from mOtherData and does nothing while it is null. The photo is set only
     * when a URL is present.
     */
    private void initHeaderView() {
        if (mOtherData != null) {
            isAttention = 1 == mOtherData.isAttention;
            if (mOtherData.headImage!=null){
                other_head_img.setImageURI(mOtherData.headImage);
            }
            // setTvFollow on the next line sets the text again from string resources, so its label
            // is what finally shows.
            tv_other_follow.setText(isAttention ? "取消关注" : "关注");
            setTvFollow(isAttention, false);
            otherName.setText(mOtherData.fullName);
            title.setText(mOtherData.fullName);
            // deptOverall of 1 shows the general-practice label; otherwise dept2Id is looked up in
            // dictionary type 2, and the text is left as it was when no entry matches.
            if (mOtherData.deptOverall==1){
                tv_other_dept.setText("全科");
            }else if (!ListUtils.isEmpty(String.valueOf(mOtherData.dept2Id))) {
                if (DictDatasModel.getItem(2, String.valueOf(mOtherData.dept2Id)) != null) {
                    tv_other_dept.setText(DictDatasModel.getItem(2, String.valueOf(mOtherData.dept2Id)).name);
                }
            }

            // jobId is looked up in dictionary type 4; an unknown id clears the title instead of
            // leaving stale text.
            if (!ListUtils.isEmpty(String.valueOf(mOtherData.jobId))) {
                DictDatasModelBean item = DictDatasModel.getItem(4, String.valueOf(mOtherData.jobId));
                if (item == null) {
                    tv_other_dept_position.setText("");
                } else {
                    tv_other_dept_position.setText(item.name);
                }

            }

            tv_other_hospital.setText(mOtherData.hospitalName);
            tv_other_introduce.setText(mOtherData.introduce);
            // The ask button shows the asking price by formatting askLoveValue into the
            // text_change string.
            btn_other_ask.setText(String.format(getResources().getString(R.string.text_change), mOtherData.askLoveValue));
        }
    }

    /**
     * Builds the list: the header is inflated without being attached, its views are bound, and it
     * is then added as the list's first row so it scrolls with the posts.
     */
    private void initXRecycler() {
        xrv_other_list = (XRecyclerView) findViewById(R.id.xrv_other_list);
        View header = LayoutInflater.from(this).inflate(R.layout.activity_other_header, (ViewGroup) findViewById(R.id
                .ll_content), false);
        findHeaderView(header);

        xrv_other_list.addHeaderView(header);

        xrv_other_list.setLayoutManager(new LinearLayoutManager(this));

        xrv_other_list.setPullRefreshEnabled(true);
        xrv_other_list.setLoadingMoreEnabled(true);
        xrv_other_list.setLoadingListener(loadingListener);
        xrv_other_list.setArrowImageView(R.mipmap.iconfont_downgrey);
        xrv_other_list.setRefreshProgressStyle(22);
        xrv_other_list.setLoadingMoreProgressStyle(7);
        xrv_other_list.setStatusTextColor(R.color.color_898989);

        xrv_other_list.setAdapter(otherAdapter);
        xrv_other_list.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .visibilityProvider(otherAdapter)
                .sizeResId(R.dimen.margin_10)
                .color(getResources().getColor(R.color.color_f0))
                .build());
        xrv_other_list.setItemAnimator(new DefaultItemAnimator());

        otherAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res168003.
                DataBeanX.DynamicListBean.DataBean>() {
            @Override
            public void onItemClick(View view, int position, Res168003.
                    DataBeanX.DynamicListBean.DataBean data) {

                Intent intent = new Intent();

                // dataType picks the detail screen: 1 knowledge, 2 case, 3 question and answer.
                // Any other value does nothing on tap.
                if (1 == data.dataType) {
                    intent.setClass(OtherHomePageActivity.this, KnowledgeActivity.class);
                    intent.putExtra("id", data.id);
                    startActivity(intent);

                } else if (2 == data.dataType) {
                    intent.setClass(OtherHomePageActivity.this, CaseActivity.class);
                    intent.putExtra("id", data.id);
                    startActivity(intent);
                } else if (3 == data.dataType) {
                    intent.setClass(OtherHomePageActivity.this, QAActivity.class);
                    intent.putExtra("id", data.id);
                    startActivity(intent);
                }
            }
        });
        xrv_other_list.setRefreshing(false);

    }

    /**
     * Created as a field initializer, so it already exists when initXRecycler registers it.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // A refresh always requests page 0, which replaces the adapter contents on success.
            pageIndex = 0;
            getData168003();
        }

        @Override
        public void onLoadMore() {
            // Incremented before the request; the failure handlers undo this when the load fails.
            pageIndex++;
            getData168003();
        }
    };

    /**
     * Binds the header's views. Follow and ask taps are routed to onClick, which tells them apart
     * by view id.
     */
    private void findHeaderView(View view) {
        other_head_img = (SimpleDraweeView) view.findViewById(R.id.other_head_img);
        tv_other_follow = (TextView) view.findViewById(R.id.tv_other_follow);
        otherName = (TextView) view.findViewById(R.id.otherName);
        tv_other_dept = (TextView) view.findViewById(R.id.tv_other_dept);
        tv_other_dept_position = (TextView) view.findViewById(R.id.tv_other_dept_position);
        tv_other_hospital = (TextView) view.findViewById(R.id.tv_other_hospital);
        tv_other_introduce = (TextView) view.findViewById(R.id.tv_other_introduce);
        btn_other_ask = (Button) view.findViewById(R.id.btn_other_ask);

        // The activity itself is the click listener, so both taps are handled in onClick.
        tv_other_follow.setOnClickListener(this);
        btn_other_ask.setOnClickListener(this);

    }

    /**
     * Switches between the list and the empty message based only on the last received page in
     * mOtherList.
     */
    private void showEmpty() {
        if (ListUtils.isNotEmpty(mOtherList)) {
            mRecycler_empty.setVisibility(View.GONE);
            xrv_other_list.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无信息");
            mRecycler_empty.setVisibility(View.VISIBLE);
            xrv_other_list.setVisibility(View.GONE);
        }
    }

    //问诊过后跳转到问答
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of RESULT_OK is handled, whatever the request code; the returned "id" extra,
        // defaulting to -1, opens that question.
        if (resultCode == RESULT_OK) {
            long id = data.getLongExtra("id", -1);
            Intent intent = new Intent(this, QAActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Opens a doctor's page, but only when docId differs from the logged-in user's id; tapping
     * one's own profile does nothing.
     */
    public static void startOtherHomeActivity(Context context, long docId) {
        PrefsHelper preferencesUtil = PrefsHelper.init(context);
        if (preferencesUtil.getUserId() != docId) {
            Intent intent = new Intent(context, OtherHomePageActivity.class);
            intent.putExtra("id", docId);
            context.startActivity(intent);
        }
    }

    /**
     * Shows a one-button dialog with the given message and button text; its button opens doctor
     * verification.
     */
    private void showDialogIdent(int messageId, int btnText) {
        OneButtonAndLongDialog dialog = new OneButtonAndLongDialog(this);
        dialog.setMessage(messageId);
        dialog.setButtonText(btnText);
        dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
            @Override
            public void onPositiveClick(View v) {
                Intent intent = new Intent(OtherHomePageActivity.this, IdentDocActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Prompts for a recharge when the love value is too low: the positive button opens the heart
     * purchase screen and the negative button only closes the dialog.
     */
    private void showDialogRecharge() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(R.string.love_num_not_enough);
        dialog.setOnPositiveClickListener(getString(R.string.go_recharge), new DialogListeners
                .PositiveClickListener() {
            @Override
            public void onPositiveClick(View v) {
                DialogUtils.startActivity(OtherHomePageActivity.this, BuyHeartActivity.class);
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
