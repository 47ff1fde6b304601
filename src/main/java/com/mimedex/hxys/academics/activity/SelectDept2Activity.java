/*
 * Shows the child departments of one department passed in from the previous screen, and turns a
 * tap on a child into a publish request. prepareContentView reads the "data_int" mode and the
 * parent bean, fills the list and installs a click listener. That listener builds either a
 * Req167012 for PublishArticleActivity (mode 1) or a Req167013 for PublishCaseActivity (mode 2),
 * each carrying the parent id as deptId and the child id as dept2Id. The activity adds itself to
 * AppApplication.registeredActivities during setup and removes itself in onDestroy. No request is
 * made here.
 */
package com.mimedex.hxys.academics.activity;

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
import com.mimedex.hxys.bean.request.Req167012;
import com.mimedex.hxys.bean.request.Req167013;
import com.mimedex.hxys.bean.response.Res00038;
import com.mimedex.hxys.util.LogUtil;

import java.util.List;

public class SelectDept2Activity extends ToolBarActivity {
    @BindView(R.id.recyclerView)RecyclerView recyclerView;
    private   SelectDept2Adapter mAdapter;
    /**
     * Holds the parent bean's child list; it stays null when no bean was passed, and the adapter
     * is then given null.
     */
    private List<Res00038.DataBean.ChildBean> mList;
    /**
     * Kept as a field so the click listener can read the parent id for deptId.
     */
    private Res00038.DataBean dataBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_dept;
    }

    @Override
    public void prepareContentView() {
        AppApplication.registeredActivities.add(this);
        // The default of -1 matches neither branch below, so a missing extra makes every tap end
        // in the error toast.
        final int dataType = getIntent().getIntExtra("data_int",-1);
        dataBean = (Res00038.DataBean) getIntent().getSerializableExtra("dataExtra");
        // The child list is read from the same DataBean that SelectDeptActivity put into
        // "dataExtra".
        if(dataBean != null) mList = dataBean.child;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new SelectDept2Adapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItems(mList);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).marginResId(R.dimen.left_right_margin).sizeResId(R.dimen.line_height).colorResId(R.color.color_d9d9d9).build());
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res00038.DataBean.ChildBean>() {
            @Override
            public void onItemClick(View view, int position, Res00038.DataBean.ChildBean data) {
               LogUtil.debug(data.name);
               // Mode 1 opens the article screen and mode 2 the case screen, with the same id pair
               // in both. For example, parent 5 and child 12 give deptId 5 and dept2Id 12.
               if(dataType == 1) {
                   Req167012 req167012 = new Req167012();
                   req167012.deptId = dataBean.id;
                   req167012.dept2Id = data.id;
                   Intent intent = new Intent(SelectDept2Activity.this,PublishArticleActivity.class);
                   intent.putExtra("dataExtra",req167012);
                   startActivity(intent);
               }else if(dataType == 2) {
                   Req167013 req167013 = new Req167013();
                   req167013.deptId = dataBean.id;
                   req167013.dept2Id = data.id;
                   Intent intent = new Intent(SelectDept2Activity.this,PublishCaseActivity.class);
                   intent.putExtra("dataExtra",req167013);
                   startActivity(intent);
               }else  showToast("error");

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the add in prepareContentView, so the registry does not keep this activity
        // after it is destroyed.
        AppApplication.registeredActivities.remove(this);
        super.onDestroy();
    }

    @Override
    public void prepareContentData() {

    }

    @Override
    public void onCreateCustomToolBar(final Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView textView = (TextView) toolbar.findViewById(R.id.text_title);
        textView.setText(R.string.select_dept_title);
        backView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }
        );
    }
}
