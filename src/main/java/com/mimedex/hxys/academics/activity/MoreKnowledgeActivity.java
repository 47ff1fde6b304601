/*
 * Shows a paged, pull-to-refresh list of recommended academic items from the server, with no
 * filter. The list is configured in prepareContentView, and the last step of that setup starts the
 * first refresh. Refresh and load-more then both go through getData. getData replaces or appends
 * adapter items, rolls the shared page counter back on failure, and toggles between the list and
 * an empty placeholder.
 */
package com.mimedex.hxys.academics.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.mimedex.hxys.academics.adapter.KnowledgeMoreAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res162008;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class MoreKnowledgeActivity extends ToolBarActivity {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextEmpty;
    private KnowledgeMoreAdapter mAdapter;

    /**
     * Zero-based index of the most recently requested page. It is static and shared by every
     * instance of this class, and it is separate from MoreDoctorActivity's counter.
     */
    private static int page = 0;
    /**
     * Requested page length; a shorter reply marks the end of the list.
     */
    private static int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_more;
    }

    @Override
    public void prepareContentView() {
        // Setup, and with it the first fetch, happens in this hook, which leaves
        // prepareContentData empty.
        initXrecyclerView();
    }

    @Override
    public void prepareContentData() {

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titile = (TextView) toolbar.findViewById(R.id.text_title);
        titile.setText(R.string.knowledge_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    private void initXrecyclerView() {
        LinearLayoutManager linearLayoutManagerger = new LinearLayoutManager(this);
        linearLayoutManagerger.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManagerger);
        //自定义下拉箭头
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        //下拉刷新指示器的样式
        xRecyclerView.setRefreshProgressStyle(22);
        //自定义底部的上拉加载刷新效果
        xRecyclerView.setLoadingMoreProgressStyle(7);
        // The listener must be in place before setRefreshing(true) at the end of this method,
        // because that call invokes its onRefresh.
        xRecyclerView.setLoadingListener(loadingListener);

        mAdapter = new KnowledgeMoreAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this); //上下滑动,纵向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // The adapter serves as the divider visibility provider, so it is created above before the
        // builder uses it.
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.line_height).visibilityProvider(mAdapter).color(ContextCompat.getColor(this,R.color.color_d9d9d9)).marginResId(R.dimen.left_right_margin).build());


        xRecyclerView.setAdapter(mAdapter);

        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        mAdapter.setOnItemClickListener(onItemClickListener);
        // With pull refresh enabled and the listener set, this calls onRefresh and loads page 0.
        xRecyclerView.setRefreshing(true);

    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // A refresh restarts at page 0, so its reply replaces the adapter's items.
            page=0;
            getData(page);
        }

        @Override
        public void onLoadMore() {

            // The increment happens before the request. A failed request decrements it again, so
            // the next load-more retries the same page.
            ++page;
            getData(page);
        }
    };


    BaseListAdapter.OnItemClickListener onItemClickListener = new BaseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {

        }
    };


    /**
     * Only page and pageSize are sent here; there is no city or other filter.
     */
    private void getData(final int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        RequestHelper.getInstance(this).get(ApiUrls.GET_RCMD_ACAD_BY_MORE_URL, Res162008.class, params, new ResponseCallback<Res162008>() {
            @Override
            public void onSuccess(Res162008 result) {
                // Both completion calls are made because either a refresh or a load-more may have
                // led here.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // pageNum is the page captured for this request, so a page-0 reply replaces the
                // list even if page has moved on.
                if (pageNum == 0) {
                    mAdapter.setItems(result.data);
                } else
                    mAdapter.addItems(result.data);
                // A page shorter than pageSize ends the list. With pageSize 20, 13 items turn off
                // load-more, and so do 0 items.
                if (!ListUtils.isNotEmpty(result.data) || result.data.size() < pageSize) {
                    xRecyclerView.setNoMore(true);

                }
                // Runs after the no-more check and looks at the adapter's accumulated items, not
                // just this reply.
                showEmpty();
            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {
                // Undo the increment only if this failed load-more is still the latest. If page 4
                // fails while page is 4, page becomes 3. If a refresh has reset page to 0, it
                // stays 0.
                if (pageNum > 0 && pageNum == page) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }

            @Override
            public void onError(VolleyError error) {
                if (pageNum > 0 && pageNum == page) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        // Chooses by the adapter's contents, so a failed load-more keeps the loaded rows, and only
        // an empty adapter shows the placeholder.
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无学习者");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }
}
