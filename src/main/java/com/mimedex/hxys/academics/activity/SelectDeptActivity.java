/*
 * Lists top-level departments fetched from the department tree endpoint and passes the tapped one
 * on to SelectDept2Activity. prepareContentView creates the adapter and click listener, and
 * prepareContentData starts the request whose success fills that adapter. The incoming "data_int"
 * mode is forwarded unchanged together with the chosen department, so the second screen can pick
 * the publish screen. A loading dialog is shown before the request and dismissed in each of the
 * three callbacks.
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

import java.util.Map;

public class SelectDeptActivity extends ToolBarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelectDeptAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_dept;
    }

    @Override
    public void prepareContentView() {
        AppApplication.registeredActivities.add(this);
        // The default here is 0, which the second screen treats as neither mode 1 nor mode 2.
        final int dataType = getIntent().getIntExtra("data_int",0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new SelectDeptAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).marginResId(R.dimen.left_right_margin).sizeResId(R.dimen.line_height).colorResId(R.color.color_d9d9d9).build());
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res00038.DataBean>() {
            @Override
            public void onItemClick(View view, int position, Res00038.DataBean data) {
                Intent intent = new Intent(SelectDeptActivity.this,SelectDept2Activity.class);
                // The whole DataBean, including its child list, travels as "dataExtra";
                // SelectDept2Activity reads the children from it.
                intent.putExtra("dataExtra",data);
                intent.putExtra("data_int",dataType);
                startActivity(intent);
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
        // The result goes into mAdapter, so the adapter created in prepareContentView must exist
        // before this request completes.
        getDeptData();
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

    /**
     * 获取科室数据
     */
    private void getDeptData() {
        // The current dialog is passed in and the returned one stored, so each callback dismisses
        // the same instance.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        // No query parameters are sent; the null map is cast to select the Map overload of get.
        RequestHelper.getInstance(this).get(ApiUrls.DEPT_TREE_URL, Res00038.class, (Map<String, String>) null, new ResponseCallback<Res00038>() {
            @Override
            public void onSuccess(Res00038 res) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // Only the success path fills the list; on a business or network error the dialog
                // closes and the list stays as it was.
                mAdapter.setItems(res.data);
            }
            @Override
            public void onBusinessError(BaseResponse baseResponse) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
            }
            @Override
            public void onError(VolleyError volleyError) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
            }
        });
    }
}
