/*
 * Shows the account balance fetched from the account-info endpoint and lets the user open
 * ApplyCashActivity or BillActivity, with a help page reachable from the toolbar. getData shows a
 * loading dialog, requests the account info, formats the money string into the balance view and
 * keeps the account object in info, which onButtonClick passes to ApplyCashActivity. When that
 * activity returns RESULT_OK the data is fetched again. A failed request disables both items.
 */
package com.mimedex.hxys.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res164001;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.widget.ItemCanPressView;

import java.text.DecimalFormat;

public class MyBalanceActivity extends ToolBarActivity {

    /**
     * Stays null until a response carries a non-empty money value, so ApplyCashActivity can
     * receive a null dataExtra.
     */
    private Res164001.AccountInfo info = null;

    @BindView(R.id.itemApplyCash)
    ItemCanPressView mItemApplyCash;
    @BindView(R.id.itemMyBill)
    ItemCanPressView mItemBill;
    @BindView(R.id.tvAllCash)
    TextView mTextAllCash;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        RelativeLayout layout = (RelativeLayout) toolbar.findViewById(R.id.toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.text_title);
        TextView rightTextView = (TextView) toolbar.findViewById(R.id.bar_right_text);
        View bottomView = toolbar.findViewById(R.id.bottomView);
        // The toolbar's bottom view is hidden, and the bar is recoloured with white text and a
        // white back arrow.
        bottomView.setVisibility(View.GONE);
        rightTextView.setText(getString(R.string.help));
        int textColor = ContextCompat.getColor(this, R.color.white);
        rightTextView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        layout.setBackgroundResource(R.color.color_e65145);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBalanceActivity.this, AboutItemActivity.class);
                // AboutItemActivity receives a subject code along with the title resource to
                // display.
                intent.putExtra("subject", 16);
                intent.putExtra("titleResId", R.string.help);
                startActivity(intent);
            }
        });
        titleView.setText(R.string.my_balance);
        backView.setImageResource(R.mipmap.arrow_back_white);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareContentData() {
        getData();
    }

    @OnClick({R.id.itemApplyCash, R.id.itemMyBill})
    public void onButtonClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.itemApplyCash:
                intent.setClass(this, ApplyCashActivity.class);
                intent.putExtra("dataExtra", getInfo());
                // Started for a result with request code 100 so that onActivityResult can refresh
                // the balance when it returns RESULT_OK.
                startActivityForResult(intent, 100);
                break;
            case R.id.itemMyBill:
                intent.setClass(this, BillActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        // No query parameters are sent, and the helper instance is obtained with this activity as
        // its context.
        RequestHelper.getInstance(this).get(ApiUrls.GET_ACCOUNT_INFO_URL, Res164001.class, null, new ResponseCallback<Res164001>() {
            @Override
            public void onBusinessError(BaseResponse res) {
                DialogUtils.dismissDialog(mLoadingDialog);
                setDisable();
            }

            @Override
            public void onSuccess(Res164001 res) {
                DialogUtils.dismissDialog(mLoadingDialog);
                // A null response, null data or an empty money string shows 0.00 and leaves info
                // unchanged.
                if (res == null || res.data == null || TextUtils.isEmpty(res.data.money)) {
                    mTextAllCash.setText("0.00");
                } else {
                    setInfo(res.data);
                    // The pattern groups thousands and always shows two decimals, so "1234.5"
                    // becomes 1,234.50 and "0.3" becomes 0.30.
                    DecimalFormat dfInt = new DecimalFormat("###,##0.00");
                    Double money = Double.parseDouble(res.data.money);
                    mTextAllCash.setText(dfInt.format(money));
                }
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissDialog(mLoadingDialog);
                setDisable();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted here; the only activity started for a result is
        // ApplyCashActivity, with code 100.
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    /**
     * Called from both failure callbacks of getData.
     */
    public void setDisable() {
        mItemApplyCash.setEnabled(false);
        mItemBill.setEnabled(false);
    }

    public Res164001.AccountInfo getInfo() {
        return info;
    }

    public void setInfo(Res164001.AccountInfo info) {
        this.info = info;
    }
}
