/*
 * Shows a list of recommended departments for a city. prepareContentView builds the list and its
 * adapter. prepareContentData picks the city id from the intent or saved preferences and sends one
 * GET, and a non-empty reply becomes the adapter's items. There is no paging or refresh.
 */
package com.mimedex.hxys.academics.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.DeptMoreAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res162005;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeptActivity extends ToolBarActivity {

    /**
     * Last non-empty department list received. An empty reply leaves both this field and the
     * display unchanged.
     */
    private List<Res162005.DataBean> infos;
    private DeptMoreAdapter mAdapter;
    private XRecyclerView mRv_dept;

    private PrefsHelper preferencesUtil;
    /**
     * City for the request, taken first from the intent's "cityId" extra and otherwise from the
     * saved "cityId" preference.
     */
    private String cityId="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept;
    }

    @Override
    public void prepareContentView() {

        preferencesUtil = PrefsHelper.init(this);
        mAdapter = new DeptMoreAdapter(this);
        initXrecyclerView();
    }

    @Override
    public void prepareContentData() {
        if(getIntent()!=null) {
            cityId = getIntent().getStringExtra("cityId");
            // The stored preference is the fallback when the intent carries no city.
            if(ListUtils.isEmpty(cityId)) {
                cityId = preferencesUtil.getString("cityId");
            }
        }
        getDara162005();
    }


    private void getDara162005() {
        Map<String, String> params = new HashMap<>();
        // An empty or null cityId is left out, so the request then goes without a cityId
        // parameter.
        if(!TextUtils.isEmpty(cityId)){
            params.put("cityId",cityId);
        }
        RequestHelper.getInstance(DeptActivity.this).get(ApiUrls.GET_RCMD_DEPT_BY_MORE_URL, Res162005.class, params, new ResponseCallback<Res162005>(){

            @Override
            public void onSuccess(Res162005 res) {
                DialogUtils.dismissLoading(mLoadingDialog);
                // Only a non-empty list replaces the items. On an empty list the previous items
                // stay on screen.
                if (res.data != null && ListUtils.isNotEmpty(res.data)) {
                    infos = res.data;
                    mAdapter.setItems(infos);
                }
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismissLoading(mLoadingDialog);
                showToast(response.message);
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors close the dialog without any message.
                DialogUtils.dismissLoading(mLoadingDialog);
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView textTitle = (TextView) toolbar.findViewById(R.id.text_title);
        textTitle.setText(R.string.dept_title);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void initXrecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(1);
        mRv_dept = (XRecyclerView) findViewById(R.id.rv_dept);
        mRv_dept.setLayoutManager(linearLayoutManager);
        mRv_dept.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRv_dept.setRefreshProgressStyle(22);
        mRv_dept.setLoadingMoreProgressStyle(7);


        // This adapter replaces the one made in prepareContentView and is the one attached below.
        // That is why setItems in getDara162005 fills the shown list.
        mAdapter = new DeptMoreAdapter(this);
        LinearLayoutManager linearLayoutManager_1 = new LinearLayoutManager(this);
        linearLayoutManager_1.setOrientation(1);
        mRv_dept.setLayoutManager(linearLayoutManager_1);
        mRv_dept.setAdapter(mAdapter);

        mRv_dept.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        // Pull-to-refresh and load-more are off, so the list is filled only by the single request
        // from prepareContentData.
        mRv_dept.setPullRefreshEnabled(false);
        mRv_dept.setLoadingMoreEnabled(false);
    }

}
