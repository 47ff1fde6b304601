/*
 * Base for screens that list service-patient records of one status, fetched page by page.
 * Subclasses supply the adapter, the item listeners and the status value sent to the server.
 * Pull-to-refresh resets pageIndex to 0 and asks without a cursor. Load-more increments pageIndex
 * and passes the last shown item's updateTime as lastTime. The response replaces the list on page
 * 0 and is appended otherwise, and showEmpty then swaps between the list and the empty message.
 */
package com.mimedex.hxys.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res163001;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseHomeTopActivity extends ToolBarActivity {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextEmpty;

    protected BaseListAdapter<Res163001.Result, BaseViewHolder> mAdapter;
    /**
     * Page size sent as "size"; a page with fewer items than this marks the end of the data.
     */
    protected static final int PAGESIZE = 20;
    /**
     * Only tells the first page (0) from later ones when a response arrives; the number itself is
     * never sent to the server.
     */
    protected int pageIndex = 0;
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            pageIndex = 0;
            getServicePatient163001("");
        }

        @Override
        public void onLoadMore() {
            pageIndex++;
            // Paging is cursor-based: the next page starts after the updateTime of the item
            // currently shown last.
            getServicePatient163001(mAdapter.getLastItem().updateTime);
        }
    };

    protected abstract BaseListAdapter<Res163001.Result, BaseViewHolder> getAdapter();

    protected abstract void setItemListener();

    protected abstract int getStatus();

    @Override
    public int getLayoutId() {
        return R.layout.activity_success_serve_pending_intent;
    }

    @Override
    public void prepareContentView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // 设置下拉刷新监听
        xRecyclerView.setLoadingListener(loadingListener);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // The adapter must exist before the divider is built, because the decoration uses it as
        // its visibility provider.
        mAdapter = getAdapter();
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .visibilityProvider(mAdapter)
                .sizeResId(R.dimen.line_height)
                .color(getResources().getColor(R.color.color_d9d9d9))
                .build());
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // prepareContentData is empty, so nothing else in this class asks for the first page; the
        // initial load has to come from this refresh state.
        xRecyclerView.setRefreshing(true);
        setItemListener();
    }

    @Override
    public void prepareContentData() {

    }

    protected void getServicePatient163001(String releaseTime) {
        // The dialog is kept in the shared mLoadingDialog field, and each of the three callbacks
        // dismisses it.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, null);
        Map<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(PAGESIZE));
        // A refresh passes "", so lastTime is left out and the server is asked from the start; a
        // load-more always carries a cursor.
        if (!TextUtils.isEmpty(releaseTime)) {
            params.put("lastTime", releaseTime);
        }
        params.put("status", String.valueOf(getStatus()));
        RequestHelper.getInstance().get(ApiUrls.GET_SERVICE_PATIENT_URL, Res163001.class, params, new ResponseCallback<Res163001>() {
            @Override
            public void onSuccess(Res163001 response) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // Both indicators are stopped whatever the request type, so the caller need not
                // track which one is active.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // For example, a refresh sets pageIndex to 0 and the result replaces the list;
                // after two load-mores pageIndex is 2 and results are appended.
                if (pageIndex == 0) {
                    mAdapter.setItems(response.data);
                } else {
                    mAdapter.addItems(response.data);
                }
                if (ListUtils.isEmpty(response.data)) {
                    xRecyclerView.setNoMore(true);
                }
                // A short page, say 12 items when 20 were asked, also disables load-more. A full
                // page of 20 leaves it on, and the next load-more may then come back empty.
                if (!ListUtils.isEmpty(response.data) && response.data.size() < Integer.valueOf(PAGESIZE)) {
                    xRecyclerView.setNoMore(true);
                }
                showEmpty();
            }

            @Override
            public void onBusinessError(BaseResponse baseResponse) {
                // On either kind of failure the list is left as it was, and only the indicators
                // and empty state are refreshed.
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }
        });
    }

    /**
     * Decides from everything the adapter holds, not the latest response, so an empty or failed
     * load-more keeps the earlier rows visible.
     */
    private void showEmpty() {
        if (!ListUtils.isEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无数据");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }

}
