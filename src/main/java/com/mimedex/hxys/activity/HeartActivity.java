/*
 * Shows the doctor's red-heart balance and its log in a RecyclerView, with links to a detail page
 * and to a top-up screen. HeartActivity_ViewBinding fills the annotated fields, prepareContentView
 * attaches a RedHeartAdapter and the click handler, and prepareContentData sends one GET request
 * whose result fills that adapter.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.BuyHeartActivity;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.RedHeartAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res160010;
import com.mimedex.hxys.util.DialogUtils;

/**
 * 红心页面,诊金充值
 */
public class HeartActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * These fields cannot be private because the generated binding class assigns them directly.
     */
    @BindView(R.id.btn_heart_save)
    Button btn_heart_save;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RedHeartAdapter mAdapter;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView bar_back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView text_title = (TextView) toolbar.findViewById(R.id.text_title);
        TextView bar_right_text = (TextView) toolbar.findViewById(R.id.bar_right_text);
        // The right-hand toolbar text opens AboutItemActivity, passing subject 15 and a title
        // resource as extras.
        bar_right_text.setText("详情");
        bar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HeartActivity.this, AboutItemActivity.class);
                intent.putExtra("subject", 15);
                intent.putExtra("titleResId", R.string.red_heart_detail);
                startActivity(intent);
            }
        });
        text_title.setText(R.string.my_heart);
        bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeartActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart;
    }

    @Override
    public void prepareContentView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mAdapter must exist before the request callback runs, because onSuccess writes into it.
        mAdapter = new RedHeartAdapter(this);
        recyclerView.setAdapter(mAdapter);
        btn_heart_save.setOnClickListener(this);
    }

    @Override
    public void prepareContentData() {
        getDoctorLoveDetail160010();
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_heart_save: // 诊金充值
                startActivity(new Intent(HeartActivity.this, BuyHeartActivity.class));
                break;
        }
    }

    /**
     * 获取诊金明细 160010
     */
    private void getDoctorLoveDetail160010() {
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);
        // No query parameters are sent (the map is null), and the response is parsed as Res160010.
        RequestHelper.getInstance().get(ApiUrls.GET_DOCTOR_LOVE_DETAIL_URL,
                Res160010.class, null, new ResponseCallback<Res160010>() {
                    @Override
                    public void onSuccess(Res160010 res) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        // The balance and the log list both come from res.data and are passed to
                        // the adapter separately.
                        mAdapter.setCumulativeLove(res.data.restLove);
                        mAdapter.setItems(res.data.loveLog);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissLoading(mLoadingDialog);
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Transport errors only close the loading dialog; no message is shown and
                        // the list keeps whatever it already held.
                        DialogUtils.dismissLoading(mLoadingDialog);
                    }
                });
    }
}
