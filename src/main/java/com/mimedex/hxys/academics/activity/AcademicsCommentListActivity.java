/*
 * Shows a paged list of comments for the item named by the "id" and "data_int" extras, and lets
 * the user open the comment editor. Pull-to-refresh calls getData with an empty lastTime, which
 * loads the first page and replaces the adapter's items. Load-more passes the last item's
 * updateTime as a cursor, and the results are appended. A page shorter than pageSize turns
 * load-more off, and showEmpty switches between the list and the empty view after every reply. The
 * bottom bar opens AcademicsCommentActivity only when the "boolean" extra was true, and a posted
 * comment reloads the list.
 */
package com.mimedex.hxys.academics.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.academics.adapter.AcademicsCommentAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167010;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表
 */

public class AcademicsCommentListActivity extends ToolBarActivity {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private AcademicsCommentAdapter mAdapter;
    /**
     * Id of the item whose comments are listed, sent as the "id" parameter; it is -1 when the
     * extra is missing.
     */
    private long id;
    /**
     * Sent as "acadType" on every request and passed on to the comment editor as "data_int"; it is
     * -1 when the extra is missing.
     */
    private int acadType;
    /**
     * Page size requested from the server and also the end-of-list test: asking for 20 and getting
     * 13 back means the last page has been reached.
     */
    private int pageSize = 20;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextEmpty;
    /**
     * Decides whether the bottom bar may open the editor; it is false unless the "boolean" extra
     * says otherwise.
     */
    private boolean isStudy = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aca_comment_list;
    }

    @Override
    public void prepareContentView() {
        // The extras must be read before initXrecyclerView, because that method ends by starting a
        // refresh, and the refresh sends id and acadType.
        id =getIntent().getLongExtra("id",-1);
        acadType = getIntent().getIntExtra("data_int",-1);
        isStudy = getIntent().getBooleanExtra("boolean",false);
        initXrecyclerView();
    }

    /**
     * Loading starts from the refresh triggered in initXrecyclerView, so nothing is needed here.
     */
    @Override
    public void prepareContentData() {

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView iv_back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView text_title = (TextView) toolbar.findViewById(R.id.text_title);

        text_title.setText(R.string.knowledge_comment_list);

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One listener drives both kinds of load; getData tells them apart only by whether lastTime is
     * empty.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            getData( "",acadType,id);
        }

        @Override
        public void onLoadMore() {
            // The cursor for the next page is the updateTime of the last comment shown, so the
            // server returns what comes after it.
            Res167010.DoctorComment item = mAdapter.getLastItem();
            getData(item.updateTime,acadType,id);
        }
    };
    private void initXrecyclerView() {


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);

        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(loadingListener);

        mAdapter = new AcademicsCommentAdapter(this);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager1);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // The adapter is the visibility provider, so it decides which rows draw a divider.
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .visibilityProvider(mAdapter)
                .color(getResources().getColor(R.color.color_d9d9d9))//分割线颜色
                .marginResId(R.dimen.left_right_margin)//分割线左右间距
                .sizeResId(R.dimen.line_height)//分割线高度
                .build());
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置是否禁用下拉刷新功能
        xRecyclerView.setPullRefreshEnabled(true);
        // 设置是否禁用加载更多功能
        xRecyclerView.setLoadingMoreEnabled(true);
        // Starts the first load through the same path as a user pull-to-refresh.
        xRecyclerView.setRefreshing(true);

    }

    /**
     * Builds the query from its arguments and pageSize, then fetches one page; whether lastTime is
     * empty decides between replacing and appending the items.
     */
    private void getData(final String lastTime, int acadType, long id) {

        Map<String, String> map = new HashMap<>();
        // An empty or null lastTime leaves the parameter out, so the server returns the first
        // page.
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("lastTime", lastTime);
        }
        map.put("acadType", String.valueOf(acadType));
        map.put("id", String.valueOf(id));
        map.put("pageSize", String.valueOf(pageSize));

        RequestHelper.getInstance(this).get(ApiUrls.GET_COMMENT_LIST_URL, Res167010.class, map, new ResponseCallback<Res167010>() {
            @Override
            public void onSuccess(Res167010 response) {
                //刷新或加载更多成功
                xRecyclerView.refreshComplete();
                // Both completion calls are made because this callback serves both refresh and
                // load-more, and the code does not track which one is running.
                xRecyclerView.loadMoreComplete();

                //数据处理
                if (TextUtils.isEmpty(lastTime)) {
                    // A refresh replaces everything already loaded, so stale comments disappear.
                    mAdapter.setItems(response.data);
                } else {
                    mAdapter.addItems(response.data);
                }

                //处理已经全部加载完成的情况
                if (response.data == null || (response.data.size() < pageSize)) {
                    // Both a null list and a short page count as the end; for example, 13 items
                    // against a pageSize of 20 stops further load-more.
                    xRecyclerView.setNoMore(true);
                }
                // This runs after the items change so the empty view matches the new contents.
                showEmpty();

            }

            @Override
            public void onBusinessError(BaseResponse response) {
                //刷新或加载更多失败
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                //展示空白页
                showEmpty();
            }

            @Override
            public void onError(VolleyError e) {
                //刷新或加载更多失败
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }
        });
    }

    //空白展示页
    private void showEmpty() {
        // The list stays visible whenever the adapter holds items; otherwise the empty view
        // replaces it with a fixed message.
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无消息");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }

    }

    /*底部输入评论栏的点击事件*/
    public void onBottomClick(View view){
        // Only users flagged by the "boolean" extra may comment; everyone else gets a toast.
        if(isStudy){
            Intent intent = new Intent(this,AcademicsCommentActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("data_int",acadType);
            // onActivityResult checks only the result code, so the request code 1011 is not
            // compared there.
            startActivityForResult(intent,1011);
        }else {
            showToast("您还未学习，不能评论");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A posted comment (RESULT_OK from the editor) reloads the list from the first page and makes
        // this screen report RESULT_OK to its own caller, which counts the comment.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            //刷新数据
            xRecyclerView.setRefreshing(true);
        }

    }
}
