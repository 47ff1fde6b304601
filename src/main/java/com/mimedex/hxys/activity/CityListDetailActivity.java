/*
 * Shows the cities of one province and hands the picked city back to the caller.
 * prepareContentData reads "provinceId" from the launching intent and calls getCityList162011,
 * which sends a GET request and, in every callback, ends the list's loading indicators and calls
 * showEmpty to switch between the list and the empty panel. The callbacks use the list view and
 * adapter created in prepareContentView, so that method must run before any request is sent.
 * Tapping a row puts the city and province names and ids into a result intent with result code 40
 * and closes the screen.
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
import com.mimedex.hxys.adapter.CityListDetailAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res162011;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class CityListDetailActivity extends ToolBarActivity {
	private LinearLayout mRecycler_empty;
	private TextView mTextEmpty, cityAll;
	
	
	private XRecyclerView mXrv_city_list;
	private CityListDetailAdapter mCityListDetailAdapter;
	/**
	 * Both pull-to-refresh and load-more send the same request with the same provinceId and no
	 * page parameter, so neither one asks the server for a different slice of cities.
	 */
	XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
		@Override
		public void onRefresh() {
			getCityList162011();
		}
		
		@Override
		public void onLoadMore() {
			getCityList162011();
		}
	};
	/**
	 * Sent as the "provinceId" query value. It stays null when the launching intent has no such
	 * extra.
	 */
	private String provinceId;
	private String province;
	
	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
		ImageView bar_back = toolbar.findViewById(R.id.bar_back);
		TextView text_title = toolbar.findViewById(R.id.text_title);
		text_title.setText(R.string.citylist_title);
		bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
		cityAll = findViewById(R.id.tv_city_all);
		// The "all cities" header from the shared layout is hidden on this screen.
		cityAll.setVisibility(View.GONE);
		mCityListDetailAdapter = new CityListDetailAdapter(this);
		mRecycler_empty = findViewById(R.id.recycler_empty);
		mTextEmpty = findViewById(R.id.tv_msg);
		mXrv_city_list = findViewById(R.id.xrv_city_list);
		mXrv_city_list.setLayoutManager(new LinearLayoutManager(this));
		// Pull-to-refresh and load-more are both switched off here, so the first load comes from
		// prepareContentData rather than from the listener set below.
		mXrv_city_list.setPullRefreshEnabled(false);
		mXrv_city_list.setLoadingMoreEnabled(false);
		mXrv_city_list.setLoadingListener(loadingListener);
		
		mXrv_city_list.setArrowImageView(R.mipmap.iconfont_downgrey);
		mXrv_city_list.setRefreshProgressStyle(22);
		mXrv_city_list.setLoadingMoreProgressStyle(7);
		mXrv_city_list.setStatusTextColor(R.color.color_898989);
		mXrv_city_list.setAdapter(mCityListDetailAdapter);
		// The adapter is passed as the visibility provider, so the adapter decides which rows get
		// a divider.
		mXrv_city_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
				.visibilityProvider(mCityListDetailAdapter)
				.sizeResId(R.dimen.line_height)
				.color(getResources().getColor(R.color.color_d9d9d9))
				.build());
		
		mXrv_city_list.setItemAnimator(new DefaultItemAnimator());
		mCityListDetailAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res162011.CityInfo>() {
			@Override
			public void onItemClick(View view, int position, Res162011.CityInfo item) {
				// The caller reads the four extras "city", "cityId", "province" and "provinceId"
				// together with result code 40.
				Intent data = new Intent();
				data.putExtra("city",item.cityName);
				data.putExtra("cityId",item.cityId);
				data.putExtra("province", item.provinceName);
				data.putExtra("provinceId", item.provinceId);
				setResult(40, data);
				finish();
			}
		});
		mXrv_city_list.setRefreshing(false);
	}
	
	@Override
	public void prepareContentData() {
		
		// If the extras are missing, provinceId stays null and the request below is still sent
		// with that null value.
		if (null != getIntent()) {
			provinceId = getIntent().getStringExtra("provinceId");
			province = getIntent().getStringExtra("province");
		}
		getCityList162011();
	}
	
	/**
	 * 根据省份id获取下属城市列表
	 */
	private void getCityList162011() {
		Map<String, String> maps = new HashMap<>();
		maps.put("provinceId", provinceId);
		RequestHelper.getInstance().get(
				ApiUrls.GET_CITY_LIST_BY_PROVINCE_ID_URL, Res162011.class,
				maps,
				new ResponseCallback<Res162011>() {
					@Override
					public void onSuccess(Res162011 response) {
						// Both indicators are ended in every callback, so the list never stays in
						// a loading state, whatever the outcome.
						mXrv_city_list.refreshComplete();
						mXrv_city_list.loadMoreComplete();
						mCityListDetailAdapter.setItems(response.data);
						
						// An empty list or a list of fewer than 20 cities turns off further
						// loading. For example, 12 cities sets noMore, but exactly 20 cities does
						// not.
						if (!ListUtils.isNotEmpty(response.data)) {
							mXrv_city_list.setNoMore(true);
						}
						if (ListUtils.isNotEmpty(response.data) && response.data.size() < 20) {
							mXrv_city_list.setNoMore(true);
						}
						showEmpty();
					}
					
					@Override
					public void onBusinessError(BaseResponse response) {
						// On a business error or a network error the adapter is left unchanged, so
						// showEmpty reflects whatever list was shown before.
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
	 * The adapter's current items decide which view is shown. If there are any, the list is
	 * visible; if not, the list is hidden and the panel shows the "no information" message.
	 */
	private void showEmpty() {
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
