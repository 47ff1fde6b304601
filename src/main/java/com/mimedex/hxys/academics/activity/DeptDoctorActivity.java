/*
 * Shows a paged, pull-to-refresh list of doctors for one department, optionally filtered by city,
 * with both filters read from the launching intent. prepareContentData reads the extras and then
 * configures the XRecyclerView. getData is reached only through the loading listener, so
 * setRefreshing(true) at the end of setup is what starts the first load. Each response replaces
 * the items for page 0 or appends them otherwise, then switches between the list and an
 * empty-state view. The page field is shared: onLoadMore advances it before a request, and the
 * error callbacks roll it back.
 */
package com.mimedex.hxys.academics.activity;

import android.support.v4.content.ContextCompat;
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
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.DeptDoctorAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res162006;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class DeptDoctorActivity extends ToolBarActivity {

    /**
     * Holds the loaded doctors; it also decides per item whether a divider is drawn, and showEmpty
     * reads its items.
     */
    private DeptDoctorAdapter mAdapter;
    /**
     * Stays -1 when the intent has no "id" extra; only values above zero are sent as a filter.
     */
    private long deptId;
    /**
     * May be null, in which case no city filter is sent.
     */
    private String cityId;
    private TextView title;

    /**
     * Message shown inside recycler_empty when the adapter has no items.
     */
    @BindView(R.id.tv_msg)
    TextView mTextEmpty;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_doctor;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareContentData() {
        // The -1 default means no department filter, because getData skips dept2Id for any value
        // at or below zero.
        deptId = getIntent().getLongExtra("id", -1);
        cityId = getIntent().getStringExtra("cityId");
        // Must come after the extras are read, since the refresh started at the end of setup
        // passes deptId and cityId to getData.
        initXrecyclerView();

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        // This local shadows the title field, and a missing extra leaves the title blank.
        String title = getIntent().getStringExtra("data_string");
        // Inflating into the toolbar itself is what lets the findViewById calls below locate the
        // back button and title.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        this.title = (TextView) toolbar.findViewById(R.id.text_title);
        this.title.setText(title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initXrecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(mLayoutManager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        // 刷新和加载更多的动画样式
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        // 设置下拉刷新和上拉加载更多的回调  
        xRecyclerView.setLoadingListener(loadingListener);
        // 设置适配器  
        mAdapter = new DeptDoctorAdapter(this);
        // 设置布局管理器  
        LinearLayoutManager recycler_mLayoutManager2 = new LinearLayoutManager(this);
        recycler_mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(recycler_mLayoutManager2);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // The adapter is passed as the visibility provider, so it decides which rows get a
        // divider.
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.line_height)
                .visibilityProvider(mAdapter)
                .color(ContextCompat.getColor(this, R.color.color_d9d9d9))
                .marginResId(R.dimen.left_right_margin)
                .build());

        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setPullRefreshEnabled(true);//是否可以下拉刷新
        xRecyclerView.setLoadingMoreEnabled(true);//是否可以上拉加载
        // Triggers the loading listener's refresh, which issues the first request for page 0.
        xRecyclerView.setRefreshing(true);
    }
    /**
     * Zero-based index of the most recently requested page, shared by the listener and the request
     * callbacks.
     */
    private int page = 0;
    /**
     * Also the threshold for detecting the last page in onSuccess.
     */
    private int pageSize = 20;


    /**
     * The page parameter is captured per request, so callbacks can compare it with the field to
     * tell whether a later refresh or load has moved the page since.
     */
    private void getData(final int page, long deptId, String cityId) {

        Map<String, String> params = new HashMap<>();
        // For example, the third load-more sends page=3 and pageSize=20.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        if (deptId > 0)
            params.put("dept2Id", String.valueOf(deptId));


        RequestHelper.getInstance(this)
                .get(ApiUrls.GET_DOCTOR_INFO_BY_DEPT_URL,
                        Res162006.class,
                        params,
                        new ResponseCallback<Res162006>() {
                            @Override
                            public void onSuccess(Res162006 res) {

                                // Both indicators are stopped because the callback does not know
                                // whether a pull or a scroll started this request.
                                xRecyclerView.refreshComplete();
                                xRecyclerView.loadMoreComplete();
                                // Page 0 comes from a refresh, so it replaces the list; any later
                                // page extends it.
                                if (page == 0) {
                                    mAdapter.setItems(res.data);
                                } else {
                                    mAdapter.addItems(res.data);
                                }
                                showEmpty();

                                // A short page, for example 13 items against a size of 20, means
                                // nothing remains, so load-more is switched off.
                                if (res.data.size() < pageSize) {
                                    xRecyclerView.setNoMore(true);
                                }
                            }

                            @Override
                            public void onBusinessError(BaseResponse result) {

                                // Undoes the increment from onLoadMore so the same page is
                                // retried. For example, a load moves the page from 2 to 3 and
                                // fails; the field is still 3, so it goes back to 2. If a refresh
                                // reset the page to 0 meanwhile, the values differ and the field
                                // is left alone.
                                if (page > 0 && DeptDoctorActivity.this.page == page) DeptDoctorActivity.this.page--;
                                xRecyclerView.refreshComplete();
                                xRecyclerView.loadMoreComplete();
                                showEmpty();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Network failures get the same rollback and indicator reset as
                                // business errors.
                                if (page > 0 && DeptDoctorActivity.this.page == page) DeptDoctorActivity.this.page--;
                                xRecyclerView.refreshComplete();
                                xRecyclerView.loadMoreComplete();
                                showEmpty();
                            }
                        }
                );
    }

    /**
     * Chooses the visible view from the adapter's contents, not from the last response, so a
     * failed load-more keeps the rows already shown.
     */
    private void showEmpty() {

        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);

        } else {
            mTextEmpty.setText("暂无数据");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }


    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes onSuccess replace the list rather than append to it.
            page = 0;
            getData(page, deptId, cityId);

        }

        @Override
        public void onLoadMore() {
            // Incremented before the request, so the callbacks' captured page equals the field
            // unless another request intervenes.
            page++;
            getData(page, deptId, cityId);
        }
    };

}
