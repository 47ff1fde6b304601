/*
 * Shows the detail of a question the user asked. prepareContentData reads the long "id" extra (-1
 * when absent), builds a vertical list with dividers, and then getData fetches the detail and
 * passes response.data to QuestionDetailAdapter. There is no paging or refresh. A loading dialog
 * covers the single request and is dismissed on success, business error or network error, and on
 * either failure the list keeps whatever it showed before.
 */
package com.mimedex.hxys.academics.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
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
import com.mimedex.hxys.academics.adapter.QuestionDetailAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res165003;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提问详情
 */

public class QuestionDetailActivity extends ToolBarActivity {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextMsg;

    private QuestionDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareContentData() {
        // Calls initXrecyclerView before getData because the success callback writes into
        // mAdapter.
        long id = getIntent().getLongExtra("id", -1);
        initXrecyclerView();
        getData(id);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.text_title);
        titleView.setText(R.string.question_detail);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化xrecyclerview
     */
    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(QuestionDetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);// 设置下拉刷新和上拉加载更多的样式
        xRecyclerView.setLoadingListener(loadingListener);

        mAdapter = new QuestionDetailAdapter(QuestionDetailActivity.this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(QuestionDetailActivity.this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // This second vertical manager replaces the one set above and is the one the list uses.
        xRecyclerView.setLayoutManager(layoutManager2);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // The adapter acts as the divider's visibility provider, so it decides which rows get a
        // line. Colour and thickness come from color_d9d9d9 and line_height.
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .visibilityProvider(mAdapter).color(getResources().getColor(R.color.color_d9d9d9)).sizeResId(R.dimen.line_height).build());
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both gestures are off, so the empty loadingListener below has nothing to do and content
        // comes only from getData.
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
     * Sends the id as a string query parameter; showLoading reuses and returns the dialog held in
     * mLoadingDialog.
     */
    private void getData(long id) {
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        RequestHelper.getInstance(this).get(ApiUrls.GET_MY_ASK_QUESTION_DETAILED_URL,
                Res165003.class, params,
                new ResponseCallback<Res165003>() {
                    @Override
                    public void onSuccess(Res165003 response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        // Replaces the adapter's items with the response data in one call.
                        mAdapter.setItems(response.data);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        // Errors only close the dialog; no message is shown and the list is not
                        // cleared.
                        DialogUtils.dismissLoading(mLoadingDialog);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                    }
                });
    }
}
