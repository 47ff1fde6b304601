/*
 * Lets the user pick a hospital in the province, city and county passed in the launching intent,
 * and returns the choice as the activity result. prepareContentView builds a pull-to-refresh list
 * of Res00025.CodeItem rows; prepareContentData reads the ids and calls getList00025, which is
 * also run again on every pull. Each response, whether success or failure, ends in showEmpty,
 * which shows either the list or the empty panel depending on what the adapter holds. Picking a
 * row returns its id and name, while the separate "none" entry returns only a name.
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
import com.mimedex.hxys.adapter.HospitalAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res00025;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 医院选择
 */
public class HospitalActivity extends ToolBarActivity implements View.OnClickListener {
    private XRecyclerView mXrv_city_list;

    private HospitalAdapter mCityListDetailAdapter; // RecyclerView适配器
    private String provinceId;
    private String cityId;
    /**
     * Read from the intent extra "countryId" but sent to the server under the key "countyId".
     */
    private String countryId;
    private LinearLayout mRecycler_empty;
    private TextView mTextEmpty;
    private TextView mHospitalNone; // 无

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView bar_back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView text_title = (TextView) toolbar.findViewById(R.id.text_title);
        text_title.setText(R.string.ident_doc);
        bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HospitalActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital;
    }

    @Override
    public void prepareContentView() {
        mHospitalNone = (TextView) findViewById(R.id.tv_hospital_none);
        mHospitalNone.setOnClickListener(this);
        mCityListDetailAdapter = new HospitalAdapter(this);
        mRecycler_empty = (LinearLayout) findViewById(R.id.recycler_empty);
        mTextEmpty = (TextView) findViewById(R.id.tv_msg);
        mXrv_city_list = (XRecyclerView) findViewById(R.id.xrv_city_list);
        mXrv_city_list.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh reloads the whole list. Loading more is disabled, although the listener
        // would also reload the whole list if it were called.
        mXrv_city_list.setPullRefreshEnabled(true); // 下拉刷新
        mXrv_city_list.setLoadingMoreEnabled(false); // 关闭上拉加载
        mXrv_city_list.setLoadingListener(loadingListener);
        mXrv_city_list.setArrowImageView(R.mipmap.iconfont_downgrey);// 刷新
        mXrv_city_list.setRefreshProgressStyle(22);// 刷新
        mXrv_city_list.setLoadingMoreProgressStyle(7);// 上拉
        mXrv_city_list.setStatusTextColor(R.color.color_898989);
        mXrv_city_list.setAdapter(mCityListDetailAdapter);
        // The adapter is passed as the divider visibility provider, so it decides for each row
        // whether a divider is drawn.
        mXrv_city_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                this)
                .visibilityProvider(mCityListDetailAdapter)
                .sizeResId(R.dimen.line_height)
                .color(getResources().getColor(R.color.color_d9d9d9)).build());
        mXrv_city_list.setItemAnimator(new DefaultItemAnimator());
        // Returns the chosen hospital's id and name to the caller with RESULT_OK and closes the
        // picker.
        mCityListDetailAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res00025.CodeItem>() {
            @Override
            public void onItemClick(View view, int position, Res00025.CodeItem item) {
                Intent intent = new Intent();
                intent.putExtra("id", item.id);
                intent.putExtra("hospitalName", item.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mXrv_city_list.setRefreshing(false);
    }

    // 上下拉刷新都重新加载列表
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            getList00025();
        }

        @Override
        public void onLoadMore() {
            getList00025();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hospital_none:
                Intent intent = new Intent();
                // The "none" choice returns RESULT_OK with only a hospitalName extra and no id
                // extra.
                intent.putExtra("hospitalName", "无");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void prepareContentData() {
        // If the extras are missing, the ids stay null and are still put into the request map.
        if (getIntent() != null) {
            provinceId = getIntent().getStringExtra("provinceId");
            cityId = getIntent().getStringExtra("cityId");
            countryId = getIntent().getStringExtra("countryId");
        }
        getList00025();
    }

    /**
     * 获取医院盘 00025
     * <p/>
     * provinceId   省份ID
     * cityId   城市ID
     * countyId   区县ID
     * keyword
     */
    private void getList00025() {
        Map<String, String> map = new HashMap<>();
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("countyId", countryId);
        // An empty keyword is sent on every load; this screen has no search input.
        map.put("keyword", "");
        RequestHelper.getInstance().get(ApiUrls.SELECT_HOSPITAL_URL,
                Res00025.class, map, new ResponseCallback<Res00025>() {
                    @Override
                    public void onSuccess(Res00025 res) {
                        // Both completion calls are made on every path, so the refresh indicator
                        // stops however the request was started.
                        mXrv_city_list.refreshComplete();
                        mXrv_city_list.loadMoreComplete();
                        mCityListDetailAdapter.setItems(res.data);
                        // Between these two checks, every successful load ends with
                        // setNoMore(true): a non-empty list meets the first check and an empty one
                        // meets the second. A list of 25 items, for example, meets only the first.
                        if (!ListUtils.isEmpty(res.data)) {
                            mXrv_city_list.setNoMore(true);
                        }
                        if (ListUtils.isEmpty(res.data) || res.data.size() < 20) {
                            mXrv_city_list.setNoMore(true);
                        }
                        showEmpty();
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        // Errors leave the adapter's existing items in place, so showEmpty shows
                        // the old list if one was loaded earlier and the empty panel otherwise.
                        mXrv_city_list.refreshComplete();
                        mXrv_city_list.loadMoreComplete();
                        showEmpty();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        mXrv_city_list.refreshComplete();
                        mXrv_city_list.loadMoreComplete();
                        showEmpty();
                    }
                });
    }


    /**
     * 显示获取不到数据的情况
     */
    private void showEmpty() {
        // Visibility depends on the adapter's current items rather than on the latest response, so
        // the same logic serves the success and failure paths.
        if (ListUtils.isNotEmpty(mCityListDetailAdapter.getItems())) {
            mRecycler_empty.setVisibility(View.GONE);
            mXrv_city_list.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无信息");
            mRecycler_empty.setVisibility(View.VISIBLE);
            mXrv_city_list.setVisibility(View.GONE);
        }
    }
}
