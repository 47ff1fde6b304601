/*
 * Shows a fixed waiting-for-review screen after certification data is submitted, with the toolbar
 * title taken from the "title" extra. The layout is the same one the status page uses, so initView
 * hides the action button and sets the waiting image and both messages.
 */
package com.mimedex.hxys.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;

/**
 * 认证资料提交后的等待审核页面
 */
public class IdentDocBlankActivity extends ToolBarActivity {
	private ImageView iv_ident_bg;
	private TextView tv_ident_msg1;
	private TextView tv_ident_msg2;
	private Button btn_ident_doc_go;
	private TextView mTitle;
	private String title;

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
		ImageView back = (ImageView) toolbar.findViewById(R.id.bar_back);
		mTitle = (TextView) toolbar.findViewById(R.id.text_title);
		mTitle.setText(R.string.ident_doc);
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
		// Uses mTitle, which onCreateCustomToolBar sets, so the toolbar must be built before this
		// runs; the extra replaces the default ident_doc title.
		if (getIntent() == null) {
		} else {
			title = getIntent().getStringExtra("title");
			mTitle.setText(title);
		}
		iv_ident_bg = (ImageView) findViewById(R.id.iv_ident_bg);
		tv_ident_msg1 = (TextView) findViewById(R.id.tv_ident_msg1);
		tv_ident_msg2 = (TextView) findViewById(R.id.tv_ident_msg2);
		btn_ident_doc_go = (Button) findViewById(R.id.btn_ident_doc_go);
		initView();
	}

	/**
	 * Nothing is loaded; the page shows only static text.
	 */
	@Override
	public void prepareContentData() {
	}

	private void initView() {
		btn_ident_doc_go.setVisibility(View.INVISIBLE);
		tv_ident_msg1.setText(R.string.ident_msg1_wait);
		tv_ident_msg2.setText(R.string.ident_msg2_wait);
		tv_ident_msg2.setVisibility(View.VISIBLE);
		iv_ident_bg.setBackgroundResource(R.mipmap.upload_state);
	}
}
