/*
 * Province picker. It fetches the province list when opened, shows it with dividers and passes the
 * user's choice back to the caller. Tapping a province opens CityListDetailActivity with its
 * provinceId under request code 30. When that screen returns result code 40, its data intent is
 * passed on unchanged with result code 20 and this screen closes. The "all cities" text returns
 * result code 20 directly, with the city_all label and an empty cityId. Every request callback
 * stops the refresh indicator, dismisses the loading dialog and updates the list or empty-view
 * state.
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
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.CityListAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res162010;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;

import java.util.Map;

public class CityListActivity extends ToolBarActivity implements View.OnClickListener {
    /**
     * These views are found with findViewById in prepareContentView, not through binding
     * annotations. They are null until that method runs.
     */
    private CityListAdapter mCityListAdapter;
    private TextView cityAll;
    private LinearLayout mRecycler_empty;
    private TextView mTextEmpty;
    private XRecyclerView mXrv_city_list;


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleText = (TextView) toolbar.findViewById(R.id.text_title);
        titleText.setText(R.string.citylist_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_citylist;
    }

    @Override
    public void prepareContentView() {
        cityAll = (TextView)findViewById(R.id.tv_city_all);
        mCityListAdapter = new CityListAdapter(this);
        mRecycler_empty = (LinearLayout)findViewById(R.id.recycler_empty);
        mTextEmpty = (TextView)findViewById(R.id.tv_msg);
        mXrv_city_list = (XRecyclerView)findViewById(R.id.xrv_city_list);
        mXrv_city_list.setLayoutManager(new LinearLayoutManager(this));
        mXrv_city_list.setPullRefreshEnabled(false);
        mXrv_city_list.setLoadingMoreEnabled(false);
        mXrv_city_list.setLoadingListener(loadingListener);
        mXrv_city_list.setArrowImageView(R.mipmap.iconfont_downgrey);
        mXrv_city_list.setRefreshProgressStyle(22);
        mXrv_city_list.setLoadingMoreProgressStyle(7);
        mXrv_city_list.setStatusTextColor(R.color.color_898989);
        mXrv_city_list.setAdapter(mCityListAdapter);
        // The adapter acts as the divider visibility provider, so it decides which rows get no
        // divider line.
        mXrv_city_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mCityListAdapter)
                        .sizeResId(R.dimen.line_height)
                        .color(getResources().getColor(R.color.color_d9d9d9))
                        .build()
        );
        mXrv_city_list.setItemAnimator(new DefaultItemAnimator());
        mCityListAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res162010.ProvinceInfo>() {
            @Override
            public void onItemClick(View view, int position, Res162010.ProvinceInfo item) {
                Intent intent = new Intent(CityListActivity.this, CityListDetailActivity.class);
                // The chosen province's id goes to the detail screen as "provinceId". The 30
                // request code is matched again in onActivityResult.
                intent.putExtra("provinceId", item.provinceId);
                startActivityForResult(intent, 30);
            }
        });
        mXrv_city_list.setRefreshing(false);
        cityAll.setOnClickListener(this);
    }

    @Override
    public void prepareContentData() {
        getCityList162010();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_all:
                Intent intent = new Intent();
                // The caller receives the city_all label as "city" and an empty "cityId" when no
                // single city was picked.
                intent.putExtra("city", getResources().getString(R.string.city_all));
                intent.putExtra("cityId", "");
                setResult(20, intent);
                finish();
                break;
        }
    }

    /**
     * 下拉刷新监听对象
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            getCityList162010();
        }

        @Override
        public void onLoadMore() {
            getCityList162010();
        }
    };


    /**
     * 获取城市列表162010
     */
    private void getCityList162010() {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);

        RequestHelper requestHelper = RequestHelper.getInstance();
        // Passing null params sends the request without query parameters.
        requestHelper.get(ApiUrls.GET_PROVINCE_LIST_URL, Res162010.class, (Map<String, String>)null, new ResponseCallback<Res162010>() {
            @Override
            public void onSuccess(Res162010 response) {
                mXrv_city_list.refreshComplete();
                DialogUtils.dismissLoadingDialog(mLoadingDialog);

                mCityListAdapter.setItems(response.data);
                // No more pages is set when data is null or empty, or when it has fewer than 20
                // items. For example, 12 provinces set it, while 34 leave it unset.
                if (!ListUtils.isNotEmpty(response.data))
                    mXrv_city_list.setNoMore(true);
                if(ListUtils.isNotEmpty(response.data) && response.data.size() < 20)
                    mXrv_city_list.setNoMore(true);
                showEmpty();
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                mXrv_city_list.refreshComplete();
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // Errors leave the adapter untouched, so a failed refetch keeps any list already
                // shown, and no toast is displayed. The placeholder appears only when nothing has
                // been loaded.
                showEmpty();
            }

            @Override
            public void onError(VolleyError error) {
                mXrv_city_list.refreshComplete();
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                showEmpty();
            }
        });
    }


    /**
     * Shows the list when the adapter has items. Otherwise it sets the placeholder message and
     * shows the placeholder in place of the list.
     */
    private void showEmpty() {
        if (ListUtils.isNotEmpty(mCityListAdapter.getItems())) {
            mRecycler_empty.setVisibility(View.GONE);
            mXrv_city_list.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无信息");
            mRecycler_empty.setVisibility(View.VISIBLE);
            mXrv_city_list.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair is forwarded. Any other outcome, such as the user
        // backing out of the detail screen, keeps this screen open.
        if (requestCode == 30 &&  resultCode == 40){
            setResult(20, data);
            finish();
        }
    }

}
