/*
 * Shows the doctor's certification status and offers the next step. prepareContentData fetches the
 * status once, and the success callback derives the ischarity and isIdentified flags, stores
 * whether the user is a normal user in preferences, then calls initView. initView picks the image,
 * messages, button text and toolbar title from auditResult combined with those flags. The same
 * flags later decide in onClick which form the button opens, and until the response arrives both
 * are false.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res168008;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;

import java.util.Map;

/**
 * 认证医生首页
 */
public class IdentDocActivity extends ToolBarActivity implements View.OnClickListener {
	private ImageView iv_ident_bg;
	private TextView tv_ident_msg1;
	private TextView tv_ident_msg2;
	private Button btn_ident_doc_go;
	/**
	 * Both flags come only from the 168008 response; a charity doctor always counts as identified
	 * too.
	 */
	private boolean isIdentified;
	private boolean ischarity;
	/**
	 * Kept for initView, which reads auditResult and auditReason from it.
	 */
	private Res168008 mResponse;
	private PrefsHelper preferencesUtil;
	private TextView title;

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
		ImageView back = (ImageView) toolbar.findViewById(R.id.bar_back);
		title = (TextView) toolbar.findViewById(R.id.text_title);
		title.setText(R.string.ident_doc);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ident_doc_bg;
	}

	@Override
	public void prepareContentView() {
		preferencesUtil = PrefsHelper.init(this);
		iv_ident_bg = (ImageView) findViewById(R.id.iv_ident_bg);
		tv_ident_msg1 = (TextView) findViewById(R.id.tv_ident_msg1);
		tv_ident_msg2 = (TextView) findViewById(R.id.tv_ident_msg2);
		btn_ident_doc_go = (Button) findViewById(R.id.btn_ident_doc_go);
		initListener();
	}

	@Override
	public void prepareContentData() {
		getUserInfos168008();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ident_doc_go:
			// A charity doctor has nothing further to apply for, so the click is ignored. An
			// identified doctor goes on to the charity form, and anyone else goes to the basic
			// certification form.
			if (ischarity) {
				return;
			} else {
				if (isIdentified) {
					Intent intent = new Intent(IdentDocActivity.this,
							IdentCharityDocActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(IdentDocActivity.this,
							IdentDocNormalActivity.class);
					startActivity(intent);
				}
			}
			break;
		}
	}

	/**
	 * 调用168008接口 返回资质验证信息
	 */
	private void getUserInfos168008() {
		mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
		RequestHelper.getInstance().get(
				ApiUrls.GET_APPLY_STATUS_INFO_URL,
				Res168008.class, (Map) null, new ResponseCallback<Res168008>() {
					@Override
					public void onSuccess(Res168008 response) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
						mResponse = response;
						// 判断是否是慈善医生
						if ((1 == response.data.isCharity)) {
							ischarity = true;
							isIdentified = true; // 是慈善医生 也是会诊医生
							preferencesUtil.setBoolean("isNormalUser", false);
						} else {
							// 是否是会诊医生
							if (1 == response.data.isIdentified) {
								ischarity = false;
								isIdentified = true;
								preferencesUtil.setBoolean("isNormalUser",
										false);
							} else {
								ischarity = false;
								isIdentified = false;
								preferencesUtil.setBoolean("isNormalUser", true);
							}
						}
						// Must run after the flags are set, since initView branches on them.
						initView();
					}

					@Override
					public void onError(VolleyError error) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
					}

					@Override
					public void onBusinessError(BaseResponse errorResponse) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
					}
				});
	}

	/**
	 * 根据接口返回数据设置界面UI
	 */
	private void initView() {
		String msg1 = "";
		String msg2 = "";
		String buttonText = "";
		LogUtil.debug("mResponse.data.auditResult: "
				+ mResponse.data.auditResult);
		// auditResult 3 and any value outside 0 to 3 both show the initial start-certification
		// state.
		if (3 == mResponse.data.auditResult) {
			msg1 = getResources().getString(R.string.ident_msg1_normal);
			msg2 = "";
			buttonText = getResources().getString(R.string.ident_doc_go);
			tv_ident_msg2.setVisibility(View.INVISIBLE);
			btn_ident_doc_go.setVisibility(View.VISIBLE);
			iv_ident_bg.setBackgroundResource(R.mipmap.authentication_state);
			title.setText(R.string.ident_doc);
		} else {
			// Rejected: the reason is shown and the button offers to apply again. With isCharity 0
			// and isIdentified 1, the button gets the charity re-apply text and the title switches
			// to charity. A user who is not identified gets the basic re-apply text. For a charity
			// doctor the button stays visible with empty text, and onClick ignores it.
			if (2 == mResponse.data.auditResult) {
				msg1 = getResources().getString(R.string.ident_msg1_err);
				msg2 = "原因:" + mResponse.data.auditReason;
				tv_ident_msg2.setVisibility(View.VISIBLE);
				btn_ident_doc_go.setVisibility(View.VISIBLE);
				iv_ident_bg.setBackgroundResource(R.mipmap.error_state);
				if (ischarity) {
				} else {
					if (isIdentified) {
						buttonText = getResources().getString(
								R.string.ident_charity_doc_rego);
						 title.setText(R.string.ident_charity_doc);
					}
				}
				if (ischarity) {
				} else {
					if (!isIdentified) {
						buttonText = getResources().getString(
								R.string.ident_doc_rego);
						 title.setText(R.string.ident_doc);
					}
				}
			} else {
				// Approved: a charity doctor sees the finished message with the button hidden, and
				// an identified doctor is offered the charity application. If neither flag is set,
				// only the background changes and the texts stay empty.
				if (1 == mResponse.data.auditResult) {
					iv_ident_bg.setBackgroundResource(R.mipmap.success_state);
					if (ischarity) {
						if (isIdentified) {
							msg1 = getResources().getString(
									R.string.ident_msg1_over);
							msg2 = "";
							tv_ident_msg2.setVisibility(View.INVISIBLE);
							btn_ident_doc_go.setVisibility(View.INVISIBLE);
							title.setText(R.string.ident_charity_doc);
						}
					} else {
						if (isIdentified) {
							msg1 = getResources().getString(
									R.string.ident_msg1_ok);
							buttonText = getResources().getString(
									R.string.ident_charity_doc_go);
							tv_ident_msg2.setVisibility(View.INVISIBLE);
							btn_ident_doc_go.setVisibility(View.VISIBLE);
							title.setText(R.string.ident_doc);
						}
					}
				} else if (0 == mResponse.data.auditResult) {
					iv_ident_bg.setBackgroundResource(R.mipmap.upload_state);
					msg1 = getResources().getString(R.string.ident_msg1_wait);
					msg2 = getResources().getString(R.string.ident_msg2_wait);
					tv_ident_msg2.setVisibility(View.VISIBLE);
					btn_ident_doc_go.setVisibility(View.INVISIBLE);
					// Under review: the title is the basic one only when neither flag is set,
					// otherwise it is the charity one.
					if (!ischarity && !isIdentified) {
						title.setText(R.string.ident_doc);
					} else {
						title.setText(R.string.ident_charity_doc);
					}
				} else {
					msg1 = getResources().getString(R.string.ident_msg1_normal);
					msg2 = "";
					buttonText = getResources().getString(R.string.ident_doc_go);
					iv_ident_bg
							.setBackgroundResource(R.mipmap.authentication_state);
					tv_ident_msg2.setVisibility(View.INVISIBLE);
					btn_ident_doc_go.setVisibility(View.VISIBLE);
					title.setText(R.string.ident_doc);
				}
			}
		}

		// Branches that leave a string empty clear any earlier text on these labels and the
		// button.
		tv_ident_msg1.setText(msg1);
		tv_ident_msg2.setText(msg2);
		btn_ident_doc_go.setText(buttonText);
	}

	private void initListener() {
		btn_ident_doc_go.setOnClickListener(this);
	}
}
