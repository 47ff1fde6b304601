/*
 * Shows one of two follow lists, chosen by the pageType intent extra and titled by the pageTitle
 * extra, as a pull-to-refresh, load-more list. freshData maps pageType 1 and 2 to their list URLs.
 * getData168002 requests a page, replacing the adapter's items when lastTime is empty and
 * appending them otherwise; any other pageType just shows the empty placeholder. Tapping an entry
 * opens OtherHomePageActivity with its id unless the entry is not identified. prepareContentView
 * depends on onCreateCustomToolBar having run first, because it writes into the title view that
 * method stores.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.MyAttentionAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res168002;
import com.mimedex.hxys.util.Constants;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class MyAttentionActivity extends ToolBarActivity {

    private XRecyclerView mXRecyclerView;
    private MyAttentionAdapter mAdapter;
    /**
     * Page size sent to the server and the threshold for spotting the last page.
     */
    private int PAGESIZE = 20;
    private int pageIndex = 0;
    /**
     * Selects the list: 1 and 2 each pick a URL in freshData, while the default 0 from a missing
     * extra shows only the empty view.
     */
    private int pageType;
    private TextView mTextEmpty;
    private LinearLayout mRecycler_empty;
    private TextView title;
    private String pageTitle;

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // An empty cursor makes getData168002 request the first page and replace the list.
            freshData("");
        }

        @Override
        public void onLoadMore() {
            // The cursor for the next page is the updateTime of the entry returned by the
            // adapter's getAttentionData.
            String updateTime = mAdapter.getAttentionData().updateTime;
            freshData(updateTime);
        }
    };

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText("关注列表");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void prepareContentView() {
        if (getIntent() != null) {
            pageTitle = getIntent().getStringExtra("pageTitle");
            pageType = getIntent().getIntExtra("pageType", 0);
            // title was found in onCreateCustomToolBar; this replaces the fixed heading set there
            // with the caller's pageTitle.
            title.setText(pageTitle);
        }
        mAdapter = new MyAttentionAdapter(this);
        mRecycler_empty = (LinearLayout) findViewById(R.id.recycler_empty);
        mTextEmpty = (TextView) findViewById(R.id.tv_msg);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(loadingListener);
        mXRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setStatusTextColor(R.color.color_898989);
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mAdapter).
                sizeResId(R.dimen.line_height).
                color(this.getResources().
                        getColor(R.color.color_d9d9d9)).build());
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res168002.DataBean>() {
            @Override
            public void onItemClick(View v, int pos, Res168002.DataBean item) {
                // An isIdentified value of 0 blocks navigation and shows a message instead; any
                // other value opens the profile with the entry's id.
                if(item.isIdentified==0){
                   DialogUtils.showMessage(MyAttentionActivity.this,"当前不是医生,无法查看主页");
                }else {
                    Intent intent = new Intent(MyAttentionActivity.this, OtherHomePageActivity.class);
                    intent.putExtra("id",item.id);
                    startActivity(intent);
                }
            }
        });
        mXRecyclerView.setRefreshing(false);
    }

    @Override
    public void prepareContentData() {
        // The loading dialog is shown only for this first load; every response callback dismisses
        // it.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        // Clearing the shared flag keeps onResume from issuing its own reload, since onResume
        // reloads only while the flag is true.
        Constants.debugMode = false;
        freshData("");
    }

    /**
     * Routes the request by pageType and passes lastTime on unchanged as the paging cursor.
     */
    private void freshData(String lastTime) {
        if (1 == pageType) {
            getData168002(ApiUrls.GET_ATTENTION_TO_ME_LIST_URL, lastTime);
        } else if (2 == pageType) {
            getData168002(ApiUrls.GET_MY_ATTENTION_LIST_URL, lastTime);
        } else {
            // No request is made here; showEmpty then reflects whatever the adapter holds.
            showEmpty();
        }
    }

    /**
     * lastTime is final because the callback reads it to choose the update: empty means a first
     * page and setItems, anything else means addItems.
     */
    private void getData168002(String url, final String lastTime) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("lastTime", lastTime);
        }
        map.put("pageSize", String.valueOf(PAGESIZE));
        RequestHelper.getInstance().get(url, Res168002.class, map, new ResponseCallback<Res168002>() {
            @Override
            public void onBusinessError(BaseResponse res) {
                mXRecyclerView.refreshComplete();
                mXRecyclerView.loadMoreComplete();
                DialogUtils.dismissDialog(mLoadingDialog);
                showEmpty();
            }

            @Override
            public void onSuccess(Res168002 res) {
                DialogUtils.dismissDialog(mLoadingDialog);
                mXRecyclerView.refreshComplete();
                mXRecyclerView.loadMoreComplete();
                // A null response still stops the spinners and dismisses the dialog above, but
                // leaves the list and the empty view untouched.
                if (res != null) {
                    if (TextUtils.isEmpty(lastTime)) {
                        mAdapter.setItems(res.data);
                    } else {
                        mAdapter.addItems(res.data);
                    }
                    // The list ends when data is empty, or when it is non-empty but shorter than
                    // PAGESIZE, for example 7 entries out of 20.
                    if (!ListUtils.isNotEmpty(res.data)) {
                        mXRecyclerView.setNoMore(true);
                    }
                    if (ListUtils.isNotEmpty(res.data) && res.data.size() < PAGESIZE) {
                        mXRecyclerView.setNoMore(true);
                    }
                    showEmpty();
                }
            }

            @Override
            public void onError(VolleyError error) {
                mXRecyclerView.refreshComplete();
                mXRecyclerView.loadMoreComplete();
                DialogUtils.dismissDialog(mLoadingDialog);
                showEmpty();
            }
        });
    }

    /**
     * 显示暂无消息
     */
    private void showEmpty() {
        // Decided from the adapter's items alone, so a failed page keeps previously loaded entries
        // visible.
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            mRecycler_empty.setVisibility(View.GONE);
            mXRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无信息");
            mRecycler_empty.setVisibility(View.VISIBLE);
            mXRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page of the my-attention list (pageType 2) only while
        // Constants.debugMode is true; the other list is never reloaded here.
        if(Constants.debugMode) {
            if (2 == pageType) {
                getData168002(ApiUrls.GET_MY_ATTENTION_LIST_URL, "");
            }
        }
    }
}
