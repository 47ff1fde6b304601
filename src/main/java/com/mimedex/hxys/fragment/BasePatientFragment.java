/*
 * Loads a paged patient list from the service-patient endpoint into an XRecyclerView, filtered by
 * whatever non-empty status a subclass returns from getStatus. Refresh and a tap on the empty view
 * request the first page and replace the adapter's items. Load-more sends the adapter's last
 * update time and appends. Any CallbackHub event puts the list back into refreshing. Tapping a row
 * opens PatientDetailActivity with that patient's id and status, and the hub listener added during
 * view setup is removed in onDestroy.
 */
package com.mimedex.hxys.fragment;

import android.content.Intent;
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
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.PatientDetailActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.PatientAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res163001;
import com.mimedex.hxys.notify.CallbackHub;
import com.mimedex.hxys.notify.api.Callback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePatientFragment extends BaseListFragment {
    /**
     * Sent as the size parameter and used by updateUI to detect the last page.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_patient;
    }

    @Override
    protected void prepareContentView() {
        initXrecyclerView();
    }

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    PatientAdapter mAdapter;
    @BindView(R.id.tv_msg)
    TextView mTextMsg;
    /**
     * Held so onDestroy can remove the same instance from CallbackHub.
     */
    private Callback refreshCallback;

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
        mAdapter = new PatientAdapter(getActivity());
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
        mAdapter.setOnItemClickListener(onItemClickListener);
        xRecyclerView.setRefreshing(true);

        // Any hub callback starts a refresh of this list, but only once the adapter exists. The
        // callback is removed when the fragment is destroyed.
        CallbackHub.getInstance().addListener(refreshCallback = new Callback() {
            @Override
            public void onCallback() {
                if (mAdapter != null) {
                    xRecyclerView.setRefreshing(true);
                }
            }
        });
        recycler_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty view shows a loading dialog, which every response path
                // of getData dismisses.
                mLoadingDialog = DialogUtils.showLoadingDialog(getActivity(), mLoadingDialog);
                getData("");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the hub listener so events after destruction no longer reach this fragment.
        CallbackHub.getInstance().removeListener(refreshCallback);
    }

    /**
     * Both gestures go through getData; only the cursor differs.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            getData("");
        }

        @Override
        public void onLoadMore() {
            // The adapter's last update time is the paging cursor sent as lastTime.
            getData(mAdapter.getLastUpdateTime());
        }
    };

    BaseListAdapter.OnItemClickListener<Res163001.Result> onItemClickListener = new BaseListAdapter.OnItemClickListener<Res163001.Result>() {
        @Override
        public void onItemClick(View view, int position, Res163001.Result item) {
            Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
            // Both extras are taken from the adapter's list at the clicked position; the status
            // goes under the key from_pass_patient.
            intent.putExtra("id", mAdapter.getItems().get(position).id);
            intent.putExtra("from_pass_patient", mAdapter.getItems().get(position).status);
            startActivity(intent);
        }
    };

    abstract protected String getStatus();

    private void getData(final String lastTime) {
        Map<String, String> map = new HashMap<>();
        map.put("size", "" + PAGE_SIZE);
        // An empty cursor marks a first-page request: lastTime is omitted and onSuccess replaces
        // the list.
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("lastTime", lastTime);
        }
        // Only a non-empty status is sent, so a subclass returning an empty string gets the
        // unfiltered list, while DealWithFragment's "1" sends status=1.
        if (!TextUtils.isEmpty(getStatus())) {
            map.put("status", getStatus());
        }

        RequestHelper.getInstance(getActivity()).get(ApiUrls.GET_SERVICE_PATIENT_URL, Res163001.class, map,
                new ResponseCallback<Res163001>() {
                    @Override
                    public void onSuccess(Res163001 res) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        List<Res163001.Result> result = res.data;

                        // A first page replaces the items; any later page is appended after them.
                        if (TextUtils.isEmpty(lastTime)) {
                            mAdapter.setItems(result);
                        } else {
                            mAdapter.addItems(result);
                        }
                        updateUI(result);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        updateUI(null);
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        updateUI(null);
                        showToast(R.string.get_data_fail);
                    }
                });
    }

    /**
     * A null result from the failure paths is treated as an empty page.
     */
    private void updateUI(List<Res163001.Result> result) {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        // Visibility depends on the adapter's whole list, not only this page, so a failed
        // load-more keeps earlier rows on screen.
        if (!ListUtils.isNotEmpty(mAdapter.getItems())) {
            xRecyclerView.setVisibility(View.GONE);
            recycler_empty.setVisibility(View.VISIBLE);
            mTextMsg.setText("数据为空，点击刷新");
        } else {
            xRecyclerView.setVisibility(View.VISIBLE);
            recycler_empty.setVisibility(View.GONE);
        }
        // A page smaller than PAGE_SIZE, or no page at all, disables load-more: 20 rows keep it
        // on, 12 rows end paging.
        if (ListUtils.isNotEmpty(result)) {
            if (result.size() < PAGE_SIZE) {
                xRecyclerView.setNoMore(true);
            }
        } else {
            xRecyclerView.setNoMore(true);
        }
    }
}
