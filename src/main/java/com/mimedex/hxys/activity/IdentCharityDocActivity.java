/*
 * Lets a doctor fill in and save the ID card number, bank and bank card number for charity doctor
 * certification. On start it loads any stored values with a GET and prefills both the form and the
 * request object. The toolbar save text posts the current form, and picking a bank goes through
 * BankActivity and comes back through onActivityResult. The request object and bankId are shared
 * state, and prepareContentData must create the request before a save or a loaded response can
 * write into it.
 */
package com.mimedex.hxys.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req166002;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res166004;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;

import java.util.Map;

/**
 * 认证慈善医生
 */
public class IdentCharityDocActivity extends ToolBarActivity implements
		View.OnClickListener {
	private EditText et_ident_charity_id;
	private EditText et_ident_bank_num;
	private TextView tv_ident_bank;
	private RelativeLayout rl_ident_bank;
	/**
	 * Hidden in prepareContentView; saving goes through the toolbar text instead.
	 */
	private Button btn_ident_commit;
	private String bankName;
	/**
	 * Holds the bank chosen in BankActivity or loaded from the server; it is -1 when a returned
	 * result carries no "id" extra.
	 */
	private long bankId;
	/**
	 * Created once in prepareContentData and reused for every save, so a field that is not
	 * overwritten keeps its last value.
	 */
	private Req166002 req166002;
	private TextView mSave;

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
		ImageView back = (ImageView) toolbar.findViewById(R.id.bar_back);
		TextView mTitle = (TextView) toolbar.findViewById(R.id.text_title);
		// Kept as a field because initListener, called from prepareContentView, attaches the click
		// listener to it, so the toolbar has to be built first.
		mSave = (TextView) toolbar
				.findViewById(R.id.bar_right_text);
		mSave.setText(R.string.tv_save);
		mTitle.setText(R.string.ident_charity_doc);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ident_doc_charity;
	}

	@Override
	public void prepareContentView() {
		et_ident_charity_id = (EditText) findViewById(R.id.et_ident_charity_id);
		et_ident_bank_num = (EditText) findViewById(R.id.et_ident_bank_num);
		tv_ident_bank = (TextView) findViewById(R.id.tv_ident_bank);
		rl_ident_bank = (RelativeLayout) findViewById(R.id.rl_ident_bank);
		btn_ident_commit = (Button) findViewById(R.id.btn_ident_commit);
		btn_ident_commit.setVisibility(View.GONE);
		initListener();
	}

	@Override
	public void prepareContentData() {
		req166002 = new Req166002();
		getIdentInfos166004();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_ident_bank:
			Intent intent = new Intent(this, BankActivity.class);
			// Request code 90 must match the check in onActivityResult, otherwise the selected
			// bank is ignored.
			startActivityForResult(intent, 90);
			break;
		case R.id.bar_right_text:
			getData166004();
			break;
		}

	}

	/**
	 * 调用166004接口 查询认证信息
	 */
	private void getIdentInfos166004() {
		// Network failures are ignored and leave the form empty; business errors show a dialog
		// with the server message.
		RequestHelper.getInstance().get(
				ApiUrls.GET_AUDIT_CHARITY_DOCTOR_URL,
				Res166004.class, (Map) null, new ResponseCallback<Res166004>() {
					@Override
					public void onSuccess(Res166004 response) {
						displayUserInfos(response.data);
					}

					@Override
					public void onError(VolleyError error) {

					}

					@Override
					public void onBusinessError(BaseResponse errorResponse) {
						DialogUtils.showErrorDialog(IdentCharityDocActivity.this, errorResponse.message);
					}
				});
	}

	/**
	 * 显示用户信息
	 */
	private void displayUserInfos(Res166004.DataBean data) {
		// A null data block leaves the form and the request untouched, so a user with no saved
		// details starts blank.
		if (data != null) {
			bankId = data.bankId;
			et_ident_charity_id.setText(data.idCard);
			tv_ident_bank.setText(data.originalBank);
			et_ident_bank_num.setText(data.cardNumber);
			req166002.idCard = data.idCard;
			req166002.originalBank = data.originalBank;
			req166002.cardNumber = data.cardNumber;
			req166002.bankId = bankId;
		}
	}

	private void getData166004() {
		// Reads the visible text rather than the values loaded earlier, so edits and a newly
		// chosen bank name win; bankId follows the latest bank selection.
		req166002.idCard = et_ident_charity_id.getText().toString();
		req166002.originalBank = tv_ident_bank.getText().toString();
		req166002.cardNumber = et_ident_bank_num.getText().toString();
		req166002.bankId = bankId;
		// Every callback dismisses this dialog. On success the user goes to the waiting page with
		// the charity title and this screen finishes, so back does not return to the form.
		mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
		RequestHelper.getInstance().post(
				ApiUrls.AUDIT_CHARITY_DOCTOR_URL,
				req166002, BaseResponse.class,
				new ResponseCallback<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
						Intent intent = new Intent(
								IdentCharityDocActivity.this,
								IdentDocBlankActivity.class);
						intent.putExtra("title", "认证慈善医生");
						startActivity(intent);
						finish();
					}

					@Override
					public void onError(VolleyError error) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
					}

					@Override
					public void onBusinessError(BaseResponse errorResponse) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
						IdentCharityDocActivity.this
								.showToast(errorResponse.message);
					}
				});
	}

	private void initListener() {
		rl_ident_bank.setOnClickListener(this);
		mSave.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 90 updates the bank; cancelling keeps the previous
		// name and id.
		if (resultCode == Activity.RESULT_OK && requestCode == 90) {
			bankId = data.getLongExtra("id", -1);
			bankName = data.getStringExtra("name");
			tv_ident_bank.setText(bankName);
		}
	}
}
