/*
 * Picker that lists dictionary entries of type 4 from the local database and returns the tapped
 * entry to the caller. prepareContentView builds the list, the adapter and the click handler;
 * prepareContentData then fills that adapter, so the adapter must exist first. A tap returns
 * type_dic, code and name with RESULT_OK and closes the screen. The back arrow closes it without
 * setting a result.
 */
package com.mimedex.hxys.activity;

import android.app.Activity;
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
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.TitleAdapter;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.dictdata.DictDatasModelBean;

import java.util.List;

public class TitleActivity extends ToolBarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TitleAdapter mAdapter;
    private List<DictDatasModelBean> dataBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_dept;
    }

    @Override
    public void prepareContentView() {
        // The activity is added to the shared static list while it is alive and removed in
        // onDestroy, so the list does not keep a destroyed activity.
        AppApplication.registeredActivities.add(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new TitleAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // A thin divider is drawn between rows, inset by the left and right margin.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginResId(R.dimen.left_right_margin)//左边距
                .sizeResId(R.dimen.line_height)//分割线高度
                .colorResId(R.color.color_d9d9d9).build());
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<DictDatasModelBean>() {
            @Override
            public void onItemClick(View view, int position, DictDatasModelBean dept) {
                Intent intent = new Intent();

                // The caller reads these three extras in its result callback.
                intent.putExtra("type_dic", dept.type_dic);
                intent.putExtra("code", dept.code);
                intent.putExtra("name", dept.name);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        AppApplication.registeredActivities.remove(this);
        super.onDestroy();
    }

    @Override
    public void prepareContentData() {
        dataBeans = DictDatasModel.getAllByType(4);
        mAdapter.setItems(dataBeans);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.text_title);
        toolbarTitle.setText(R.string.ident_doc);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
