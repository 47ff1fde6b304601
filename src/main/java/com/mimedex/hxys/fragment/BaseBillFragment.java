/*
 * Loads a paged bill list for the state given by getState into an XRecyclerView. Refresh requests
 * the first page and replaces the adapter's items. Load-more passes the adapter's last time as a
 * cursor and appends the new page. Every response, success or failure, ends in updateUI, which
 * stops the spinners and shows either the list or the empty view.
 */
package com.mimedex.hxys.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.adapter.BillAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res161001;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBillFragment extends BaseListFragment {
	/**
	 * Sent as pageSize with every request and used by updateUI to detect the last page.
	 */
	private int pageSize = 20;
	/**
	 * Starts true and is cleared by the first successful response.
	 */
	private boolean firstIn = true;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_base_bill;
	}

	@Override
	protected void prepareContentView() {
		initXrecyclerView();
	}

	@BindView(R.id.xRecyclerView)
	XRecyclerView xRecyclerView;
	@BindView(R.id.recycler_empty)
	LinearLayout recycler_empty;
	private BillAdapter mAdapter;

	private void initXrecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xRecyclerView.setLayoutManager(layoutManager);
		//设置刷新样式
		xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
		xRecyclerView.setRefreshProgressStyle(22);
		xRecyclerView.setLoadingMoreProgressStyle(7);
		//设置上拉刷新监听事件
		xRecyclerView.setLoadingListener(loadingListener);
		mAdapter = new BillAdapter(getActivity());
		LinearLayoutManager manyLinearLayoutManager = new LinearLayoutManager(getActivity());
		manyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xRecyclerView.setLayoutManager(manyLinearLayoutManager);
		xRecyclerView.setStatusTextColor(R.color.color_898989);
		xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).visibilityProvider(mAdapter).color(getResources().getColor(R.color.color_d9d9d9)).sizeResId(R
				.dimen
				.line_height).build
				());
		xRecyclerView.setAdapter(mAdapter);

		xRecyclerView.setItemAnimator(new DefaultItemAnimator());
		xRecyclerView.setPullRefreshEnabled(true);
		xRecyclerView.setLoadingMoreEnabled(true);
		// Placed last, once the listener and adapter are attached, so the list opens in its
		// refreshing state with somewhere to deliver results.
		xRecyclerView.setRefreshing(true);
	}

	private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
		@Override
		public void onRefresh() {
			getData(getState(), "");
		}

		@Override
		public void onLoadMore() {
			// The adapter's last time is the paging cursor; getData sends it as lastTime so the
			// server returns the following page.
			getData(getState(), mAdapter.getLastTime());
		}
	};

	protected abstract String getState();

	private void getData(final String state, final String lastTime) {
		Map<String, String> map = new HashMap<>();
		map.put("state", state);
		map.put("pageSize", pageSize + "");
		// An empty lastTime marks a first-page request: the key is left out and onSuccess replaces
		// the list instead of appending.
		if (!TextUtils.isEmpty(lastTime)) {
			map.put("lastTime", lastTime);
		}

		RequestHelper.getInstance(getActivity()).get(ApiUrls.GET_BILL_LIST_URL, Res161001.class, map, new
				ResponseCallback<Res161001>() {
					@Override
					public void onSuccess(Res161001 res) {
						if (res != null) {
							if (res.data != null) {
								// Each bill is stamped with this fragment's state as an int, e.g.
								// state "1" gives payStatus 1.
								for (Res161001.BillInfo info : res.data) {
									info.payStatus = Integer.parseInt(getState());
								}
							}
						}

						if (TextUtils.isEmpty(lastTime)) {
							mAdapter.setItems(res.data);
						} else {
							mAdapter.addItems(res.data);
						}
						// The position given to setSelectedPosition is applied to the first
						// successful load only; every later load clears the selection with -1.
						if (firstIn) {
							firstIn = false;
							mAdapter.setSelectedId(getSelectedPosition());
						} else {
							mAdapter.setSelectedId(-1);
						}
						updateUI(res.data);
					}

					@Override
					public void onBusinessError(BaseResponse response) {
						showToast(response.message);
						updateUI(null);
					}

					@Override
					public void onError(VolleyError error) {
						updateUI(null);
					}
				});

	}

	long position = -1;

	public void setSelectedPosition(long id) {
		position = id;
	}

	public long getSelectedPosition() {
		return position;
	}

	/**
	 * Shared by the success path and both failure paths; a null result counts as an empty page.
	 */
	private void updateUI(List<Res161001.BillInfo> result) {
		xRecyclerView.refreshComplete();
		xRecyclerView.loadMoreComplete();
		DialogUtils.dismissDialog(mLoadingDialog);
		if (!ListUtils.isNotEmpty(mAdapter.getItems())) {
			xRecyclerView.setVisibility(View.GONE);
			recycler_empty.setVisibility(View.VISIBLE);
		} else {
			xRecyclerView.setVisibility(View.VISIBLE);
			recycler_empty.setVisibility(View.GONE);
		}
		// Load-more is switched off when a page is empty or short: with pageSize 20, a page of 20
		// rows leaves it on, a page of 7 turns it off.
		if (ListUtils.isNotEmpty(result)) {
			if (result.size() < pageSize) {
				xRecyclerView.setNoMore(true);
			}
		} else {
			xRecyclerView.setNoMore(true);
		}
	}
}
