/*
 * Shows the top level of the department tree for a doctor to pick from. prepareContentData calls
 * getDeptData, which shows a loading dialog, sends a GET request to the department tree endpoint,
 * and loads the returned list into the adapter on success. A tap on a row returns that department
 * bean under "dataExtra" with RESULT_OK. While its views exist, the screen registers itself in the
 * application's registeredActivities list and removes itself in onDestroy.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.adapter.SelectDeptAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res00038;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;

public class DeptFirstActivity extends ToolBarActivity {
	
	/**
	 * This field is not private because the binding class assigns it directly.
	 */
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private SelectDeptAdapter mAdapter;

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
		ImageView bar_back = toolbar.findViewById(R.id.bar_back);
		TextView text_title = toolbar.findViewById(R.id.text_title);
		text_title.setText(R.string.ident_doc);
		bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_select_dept;
	}

	@Override
	public void prepareContentView() {
		// Added here and removed in onDestroy, so the shared list only holds this screen while it
		// is alive.
		AppApplication.registeredActivities.add(this);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		// 纵向
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		
		recyclerView.setLayoutManager(llm);
		mAdapter = new SelectDeptAdapter(this);
		recyclerView.setAdapter(mAdapter);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
				.marginResId(R.dimen.left_right_margin)
				.sizeResId(R.dimen.line_height)
				.colorResId(R.color.color_d9d9d9)
				.build());
		
		mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res00038.DataBean>() {
			@Override
			public void onItemClick(View view, int position, Res00038.DataBean item) {

				Intent intent = new Intent();
				// The whole bean goes back under "dataExtra", the same key DeptSecondActivity
				// reads its parent department from.
				intent.putExtra("dataExtra", item);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so the registry no longer lists this screen once its
		// teardown starts.
		AppApplication.registeredActivities.remove(this);
		super.onDestroy();
	}

	@Override
	public void prepareContentData() {
		// 获取科室列表数据
		getDeptData();
	}

	private void getDeptData() {
		// The existing dialog is passed in and the returned one stored back in the inherited
		// field, so the callbacks below dismiss the same dialog.
		mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
		// No query parameters are sent; the endpoint returns the whole tree.
		RequestHelper.getInstance(this).get(
				ApiUrls.DEPT_TREE_URL,
				Res00038.class, null,
				new ResponseCallback<Res00038>() {

					@Override
					public void onSuccess(Res00038 response) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
						mAdapter.setItems(response.data);
					}

					// On a business error or a network error only the dialog is closed, so the
					// list stays empty.
					@Override
					public void onBusinessError(BaseResponse response) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
					}

					@Override
					public void onError(VolleyError error) {
						DialogUtils.dismissLoadingDialog(mLoadingDialog);
					}
				});
	}

}
