/*
 * List screen built on BaseHomeTopActivity, which holds mAdapter and the list itself. This class
 * supplies the adapter, the status value 2 through getStatus, the toolbar title and back arrow,
 * and the item click action. A tap opens PatientDetailActivity for the tapped result's id, flagged
 * as coming from this screen.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.SuccessServeAdapter;
import com.mimedex.hxys.bean.response.Res163001;

public class SuccessServeActivity extends BaseHomeTopActivity {

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.text_title);
        toolbarTitle.setText(getString(R.string.success_serve));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new SuccessServeAdapter(this);
    }

    @Override
    protected int getStatus() {
        return 2;
    }

    @Override
    public void prepareContentView() {
        super.prepareContentView();
    }

    @Override
    public void prepareContentData() {

    }

    @Override
    protected void setItemListener() {
        // mAdapter is the adapter returned by getAdapter. The "from_success_serve" extra lets the
        // detail screen tell this entry point from others.
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res163001.Result>() {
            @Override
            public void onItemClick(View view, int position, Res163001.Result result) {
                Intent intent = new Intent(SuccessServeActivity.this, PatientDetailActivity.class);
                intent.putExtra("id", result.id);
                intent.putExtra("from_success_serve", true);
                startActivity(intent);
            }
        });
    }
}
