/*
 * Shows the sub-departments of the department passed in under "dataExtra" and returns the one
 * picked. prepareContentView takes the child list from that bean, gives it to the adapter and sets
 * a tap handler. The handler returns the chosen child under "dataExtra2" with RESULT_OK. No
 * request is made; prepareContentData is empty.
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
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.adapter.SelectDept2Adapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.bean.response.Res00038;

import java.util.List;

/**
 * Description: 医院科室列表展示
 */

public class DeptSecondActivity extends ToolBarActivity {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private SelectDept2Adapter mAdapter;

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

	/**
	 * This field holds the parent department from the intent. Its child list is the only data the
	 * screen shows.
	 */
	private Res00038.DataBean dataBean;
	private Res00038.DataBean.ChildBean dataChildBean;
	private List<Res00038.DataBean.ChildBean> mList;

	@Override
	public int getLayoutId() {
		return R.layout.activity_select_dept;
	}

	@Override
	public void prepareContentView() {
		AppApplication.registeredActivities.add(this);
		// If the extra is missing, dataBean and mList stay null and the adapter receives null.
		dataBean = (Res00038.DataBean) getIntent().getSerializableExtra("dataExtra");

		if (dataBean != null) {
			mList = dataBean.child;
		}

		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(llm);
		mAdapter = new SelectDept2Adapter(this);
		recyclerView.setAdapter(mAdapter);

		// Items are set directly from the intent data, before the divider and click handler are
		// attached.
		mAdapter.setItems(mList);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
				.marginResId(R.dimen.left_right_margin)
				.sizeResId(R.dimen.line_height)
				.colorResId(R.color.color_d9d9d9)
				.build());

		mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res00038.DataBean.ChildBean>() {

			@Override
			public void onItemClick(View view, int position, Res00038.DataBean.ChildBean item) {

				Intent intent = new Intent();
				// The key "dataExtra2" keeps the child result apart from the "dataExtra" key used
				// for the parent department.
				intent.putExtra("dataExtra2", item);
				setResult(RESULT_OK, intent);
				finish();

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Mirrors the add in prepareContentView, so the registry drops this screen as it is
		// destroyed.
		AppApplication.registeredActivities.remove(this);
		super.onDestroy();
	}

	@Override
	public void prepareContentData() {
	}
}
