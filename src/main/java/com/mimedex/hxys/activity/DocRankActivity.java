/*
 * Shows a ranking list of doctors loaded by one GET request, and opens a doctor's home page when a
 * row is tapped. prepareContentView builds the XRecyclerView with its adapter, divider and click
 * handler. prepareContentData, which the loading listener also calls, sends the request. The error
 * callbacks, and a success that carries a non-null list, end the list's loading states and call
 * showEmpty, which shows either the list or the empty placeholder. One adapter instance feeds the
 * list, decides where dividers go and is read by showEmpty, so all three always see the same
 * items.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.DocRankAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res168009;
import com.mimedex.hxys.util.ListUtils;

public class DocRankActivity extends ToolBarActivity {
    private XRecyclerView mXRecyclerView;
    private DocRankAdapter mAdapter;
    private LinearLayout mRecycler_empty;
    private TextView mTextEmpty;
    /**
     * No page or offset is passed on either path, so refresh and load-more both ask for the same
     * whole list again.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            prepareContentData();
        }

        @Override
        public void onLoadMore() {
            prepareContentData();
        }

    };


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the shared back-button toolbar layout; the back icon simply closes this screen.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText(R.string.doc_rank);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the recycler_empty, tv_msg and xRecyclerView ids that
        // prepareContentView looks up.
        return R.layout.activity_my_attention;
    }

    @Override
    public void prepareContentView() {
        mAdapter = new DocRankAdapter(this);
        mRecycler_empty = (LinearLayout) this.findViewById(R.id.recycler_empty);
        mTextEmpty = (TextView) this.findViewById(R.id.tv_msg);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        //设置线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both switched off here.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setLoadingListener(loadingListener);
        mXRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setStatusTextColor(R.color.color_898989);
        mXRecyclerView.setAdapter(mAdapter);
        // The adapter doubles as the divider's visibility provider, so the adapter decides for
        // each position whether a divider line is drawn under it.
        mXRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mAdapter).sizeResId(R.dimen.line_height)
                .color(getResources().getColor(R.color.color_d9d9d9)).build());
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tapping a row opens OtherHomePageActivity and passes the row's id under the "id" extra.
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res168009.DataBean>() {
            @Override
            public void onItemClick(View view, int position, Res168009.DataBean item) {
                Intent intent = new Intent(DocRankActivity.this,
                        OtherHomePageActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        });

        mXRecyclerView.setRefreshing(false);

    }


    @Override
    public void prepareContentData() {
        // Single entry point for loading, reached from the screen setup and from both
        // loading-listener callbacks.
        getData168002();
    }


    private void getData168002() {
        // A GET with no extra parameters, whose body is parsed into Res168009.
        RequestHelper.getInstance().get(ApiUrls.GET_DOCTOR_RANK_URL,
                Res168009.class, null, new ResponseCallback<Res168009>() {
                    @Override
                    public void onSuccess(Res168009 response) {
                        // A null data list returns at once, leaving the shown items, the loading
                        // indicators and the empty view as they were.
                        if (response.data == null || !(response.data.size() >= 0))
                            return;
                        // Both indicators are closed because one callback serves both the refresh
                        // and the load-more path.
                        mXRecyclerView.refreshComplete();
                        mXRecyclerView.loadMoreComplete();
                        mAdapter.setItems(response.data);
                        // Runs after setItems so that the visibility check reads the newly set
                        // items.
                        showEmpty();
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        // On a failure the adapter keeps its earlier items, so showEmpty still
                        // shows the old list if there was one, or else the placeholder.
                        mXRecyclerView.refreshComplete();
                        mXRecyclerView.loadMoreComplete();
                        showEmpty();

                    }

                    @Override
                    public void onError(VolleyError err) {
                        mXRecyclerView.refreshComplete();
                        mXRecyclerView.loadMoreComplete();
                        showEmpty();
                    }
                });
    }

    /**
     * A list with items hides the placeholder. An empty list sets the placeholder text and hides
     * the list instead, so exactly one of the two is visible.
     */
    private void showEmpty() {
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            mRecycler_empty.setVisibility(View.GONE);
            mXRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无信息");
            mRecycler_empty.setVisibility(View.VISIBLE);
            mXRecyclerView.setVisibility(View.GONE);
        }

    }

}
