/*
 * Shows the detail of one bill: it reads a bill id and a project id from the launching intent,
 * fetches the bill with a GET request, fills the header views with project name, billing period,
 * collection date, pre-tax, after-tax and tax amounts and pay status, and lists the bill's
 * patients. The ToolBarActivity hooks set the order: the toolbar first, then prepareContentView
 * builds the list and its adapter, then prepareContentData starts the request. This way the
 * adapter exists before any response calls setItems on it. The loading dialog is shown before the
 * request and is dismissed in each of the three callbacks.
 */
package com.mimedex.hxys.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BillDetailAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res161002;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 账单详情
 */
public class BillDetailActivity extends ToolBarActivity {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_bill_date)
    TextView mTextBillDate;
    @BindView(R.id.text_collect_date)
    TextView mTextCollectDate;
    @BindView(R.id.text_status)
    TextView mTextStatus;
    @BindView(R.id.text_before_tax)
    TextView mTextPreTax;
    @BindView(R.id.text_after_tax)
    TextView mTextAfterTax;
    @BindView(R.id.text_tax)
    TextView mTextTax;

    /**
     * Bill id from the "id" extra, -1 when the extra is absent. getData treats -1 and 0 alike as
     * "no id" and queries by projectId instead.
     */
    private long id;
    private long projectId;
    private BillDetailAdapter mAdapter;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleText = (TextView) toolbar.findViewById(R.id.text_title);
        titleText.setText(R.string.bill_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void prepareContentView() {
        initXrecyclerView();
    }

    @Override
    public void prepareContentData() {
        // Both extras default to -1, so a caller that passes neither ends up requesting projectId
        // "-1".
        id = getIntent().getLongExtra("id", -1);
        projectId = getIntent().getLongExtra("project_id", -1);
        getData(id, projectId);
    }

    private void initXrecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(mLayoutManager);

        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        mAdapter = new BillDetailAdapter(this);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layout);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Pull-to-refresh and load-more are both off, so the list is filled only once, by getData,
        // and has no paging.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    private void getData(long id, long projectId) {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);

        Map<String, String> params = new HashMap<>();
        // Example: id 42 sends {"id":"42"}. An id of 0 or a missing id (-1) sends {"projectId":
        // value of projectId}, so exactly one of the two keys is ever present.
        if (id != -1 && id != 0) {
            params.put("id", String.valueOf(id));
        } else {
            params.put("projectId", String.valueOf(projectId));
        }
        RequestHelper requestHelper = RequestHelper.getInstance(this);
        requestHelper.get(ApiUrls.GET_BILL_DETAIL_URL, Res161002.class, params, new ResponseCallback<Res161002>() {
            @Override
            public void onSuccess(Res161002 response) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // A null response or null data only shows a failure toast. The header views keep
                // their layout text and updateUI is not called.
                if(response != null && response.data != null) {
                    setData(response.data);
                    // The patient list goes to the adapter before updateUI, because updateUI
                    // chooses between the list and the empty placeholder from the adapter's items.
                    mAdapter.setItems(response.data.patientList);
                    updateUI();
                } else {
                    showToast(R.string.get_data_fail);
                }
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // Business errors show the server's own message rather than a fixed string.
                showToast(response.message);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                showToast(R.string.get_data_fail);
            }
        });
    }

    private void setData(Res161002.BillDetailInfo billDetailInfo) {
        mTextName.setText(billDetailInfo.projectName);

        String startDate = billDetailInfo.billStarTime;
        String endDate = billDetailInfo.billEndTime;
        // Each '-' becomes '.', so a hyphen-separated date is shown dot-separated. Null or empty
        // becomes "" so the format never prints "null".
        startDate = TextUtils.isEmpty(startDate) ? "" : startDate.replace('-', '.');
        endDate = TextUtils.isEmpty(endDate) ? "" : endDate.replace("-", ".");
        mTextBillDate.setText(String.format(getString(R.string.bill_detail_date_format), startDate, endDate));

        String collectTime = billDetailInfo.paymentTime;
        // A missing payment time is shown as "-".
        collectTime = TextUtils.isEmpty(collectTime) ? "-" : collectTime;
        mTextCollectDate.setText(String.format(getString(R.string.bill_detail_collect_format), collectTime));

        mTextPreTax.setText(getTaxsText(billDetailInfo.preTax));
        mTextAfterTax.setText(getTaxsText(billDetailInfo.afterTax));
        mTextTax.setText(getTaxsText(billDetailInfo.tax));
        mTextStatus.setText(getStatus(billDetailInfo.payStatus));
    }


    /**
     * Formats a decimal string with thousands grouping and exactly two decimals. For example
     * "1234567.5" gives "1,234,567.50" and "0" gives "0.00", while null or empty gives "-". A
     * non-numeric string makes Double.parseDouble throw NumberFormatException, which is not caught
     * here.
     */
    private String getTaxsText(String data) {
        if(TextUtils.isEmpty(data)) {
            return "-";
        }
        DecimalFormat formater = new DecimalFormat("###,##0.00");
        double taxes = Double.parseDouble(data);
        return formater.format(taxes);
    }

    /**
     * Maps payStatus 0, 1 and 2 to the labels unsettled, settled and payment received. Any other
     * value returns "", which leaves the status view blank.
     */
    private String getStatus(int type) {
        if(type == 0){
            return "未结算";
        }else if(type == 1){
            return "已结算";
        }else if(type == 2){
            return "已收款";
        }
        return "";
    }


    private void updateUI() {
        DialogUtils.dismissLoadingDialog(mLoadingDialog);
        // Exactly one of the list and the placeholder is visible afterwards. The placeholder shows
        // whenever the adapter holds no patients.
        if (!ListUtils.isNotEmpty(mAdapter.getItems())) {
            xRecyclerView.setVisibility(View.GONE);
            recycler_empty.setVisibility(View.VISIBLE);
        } else {
            xRecyclerView.setVisibility(View.VISIBLE);
            recycler_empty.setVisibility(View.GONE);
        }
    }
}
