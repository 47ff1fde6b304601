/*
 * Shows one paged list of the user's shares, viewed items or collected items, chosen by the
 * "data_int" extra. onCreateCustomToolBar sets the title and request url for that list.
 * initXrecyclerView sets up the list and starts a refresh, which calls getData with no cursor;
 * load-more calls getData with the last item's publishTime. Each response replaces or extends the
 * adapter's items, ends paging on a short page, and then shows either the list or the empty
 * message. getData reads url, so the toolbar callback has to run before the first request is sent.
 */
package com.mimedex.hxys.academics.activity;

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
import com.mimedex.hxys.academics.adapter.MyShareAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res168004;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的分享，我的浏览，我的收藏
 */
public class MyShareActivity extends ToolBarActivity {

    /**
     * 我的分享
     */
    public static final int MY_SHARE = 1001;

    /**
     * 我的浏览
     */
    public static final int MY_HISTORY = 1002;

    /**
     * 我的收藏
     */
    public static final int MY_COLLECTION = 1003;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;

    @BindView(R.id.tv_msg)
    TextView mTextEmpty;

    /**
     * Sent with each request and compared with the returned count to decide when paging ends.
     */
    private int pageSize = 20;
    private MyShareAdapter mAdapter;
    private String url;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    public void prepareContentView() {
        initXrecyclerView();
    }

    @Override
    public void prepareContentData() {

    }

    @Override
    public void onCreateCustomToolBar(final Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // A missing extra defaults to MY_SHARE. Any value that is neither MY_SHARE nor MY_HISTORY,
        // such as MY_COLLECTION or 0, falls through to the collection list.
        type = getIntent().getIntExtra("data_int", MY_SHARE);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView iv_back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView mTextTitle = (TextView) toolbar.findViewById(R.id.text_title);
        if (type == MY_SHARE) {
            mTextTitle.setText(R.string.my_share_title);
            url = ApiUrls.GET_MY_PUBLISH_LIST_URL;
        } else if (type == MY_HISTORY) {
            mTextTitle.setText(R.string.my_see_title);
            url = ApiUrls.GET_MY_READ_LIST_URL;
        } else { //我的收藏
            mTextTitle.setText(R.string.my_collect_title);
            url = ApiUrls.GET_MY_COLLECTION_LIST_URL;
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
    }

    /**
     * Refresh asks for the first page with an empty cursor. Load-more passes the publish time of
     * the adapter's last item, so it needs the list to hold at least one item.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            getData("");
        }

        @Override
        public void onLoadMore() {
            getData(mAdapter.getLastItem().publishTime);
        }
    };

    private void initXrecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        int orientation = LinearLayoutManager.VERTICAL;
        manager.setOrientation(orientation);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(loadingListener);

        mAdapter = new MyShareAdapter(this);
        LinearLayoutManager mLiner = new LinearLayoutManager(this);
        mLiner.setOrientation(orientation);
        xRecyclerView.setLayoutManager(mLiner);

        xRecyclerView.setStatusTextColor(R.color.color_898989);

        // The adapter also acts as the visibility provider, so it decides which items get the
        // color_f0 divider of margin_10 height.
        HorizontalDividerItemDecoration.Builder ItemDecoration = new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mAdapter).color(getResources().getColor(R.color.color_f0)).sizeResId(R.dimen.margin_10);
        xRecyclerView.addItemDecoration(ItemDecoration.build());
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // Starting the refresh here triggers onRefresh, so the first page loads without a pull
        // gesture.
        xRecyclerView.setRefreshing(true);  //开始刷新数据
    }

    private void getData(final String lastTime) {
        Map<String, String> map = new HashMap<>();
        // An empty cursor leaves lastTime out, which marks a first-page load; the same empty check
        // later decides between replacing and appending items.
        if (!TextUtils.isEmpty(lastTime))
            map.put("lastTime", lastTime);
        map.put("pageSize", String.valueOf(pageSize));
        RequestHelper.getInstance(this).get(url, Res168004.class, map, new ResponseCallback<Res168004>() {
            @Override
            public void onSuccess(final Res168004 res) {
                // Both indicators are stopped on every outcome, because the same callback serves
                // refresh and load-more.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                if (TextUtils.isEmpty(lastTime))
                    mAdapter.setItems(res.data);
                else
                    mAdapter.addItems(res.data);
                // A page shorter than pageSize ends paging. For example, 7 items with
                // pageSize 20 sets no-more, and so does an empty page.
                if (!ListUtils.isNotEmpty(res.data) || res.data.size() < pageSize)
                    xRecyclerView.setNoMore(true);
                showEmpty();
            }

            @Override
            public void onBusinessError(final BaseResponse response) {
                // On a business or network error the existing items are kept, and showEmpty
                // reflects only what the adapter already holds.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }

            @Override
            public void onError(final VolleyError error) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }
        });
    }

    /**
     * Visibility follows the adapter's items rather than the last response, so a failed load-more
     * keeps the earlier pages visible.
     */
    private void showEmpty() {
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无消息");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }

}
