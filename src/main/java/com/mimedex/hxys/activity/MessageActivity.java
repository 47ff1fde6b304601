/*
 * Shows a pull-to-refresh, load-more list of system messages fetched page by page from the server,
 * and opens a message's content in BrowserActivity when it is tapped. The loading listener and
 * prepareContentData both go through getSystemMessageList162003, which asks for up to PAGESIZE
 * items, optionally after a lastTime cursor. Its response callback replaces or appends to the
 * adapter depending on pageIndex. Every callback path stops the refresh and load-more spinners and
 * then calls showEmpty, which chooses between the list and the empty placeholder from what the
 * adapter holds.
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

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.MessageAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res162002;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageActivity extends ToolBarActivity {
    /**
     * Items requested per page; a page shorter than this is taken as the last one, so load-more is
     * switched off.
     */
    private static final int PAGESIZE = 20;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;


    @BindView(R.id.tv_msg)
    TextView mTextEmpty;

    private MessageAdapter mAdapter;

    /**
     * Page counter shared by the loading listener and the response callback: 0 means the next
     * response replaces the list, and any higher value means it is appended.
     */
    private int pageIndex = 0;

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // Resetting to 0 before the request makes onSuccess replace the adapter's items
            // instead of appending; an empty lastTime leaves the cursor out so the first page is
            // requested.
            pageIndex = 0;
            getSystemMessageList162003("");
        }

        @Override
        public void onLoadMore() {
            // Load-more bumps the counter so the result is appended, and uses the createTime of
            // the message returned by the adapter's getMessage as the cursor.
            pageIndex++;
            getSystemMessageList162003(mAdapter.getMessage().createTime);
        }
    };

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText(getString(R.string.message));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void prepareContentView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(loadingListener);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        mAdapter = new MessageAdapter(this);
        xRecyclerView.setAdapter(mAdapter);
        // The adapter also serves as the divider visibility provider, so it decides for each row
        // whether a divider line is drawn.
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mAdapter).sizeResId(R.dimen.line_height).color(getResources().getColor(R.color.color_d9d9d9)).build());
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res162002.BltMessage>() {
            @Override
            public void onItemClick(View v, int pos, Res162002.BltMessage item) {
                Intent intent = new Intent(MessageActivity.this, BrowserActivity.class);
                // The message's msgContent is handed to BrowserActivity as its url extra.
                intent.putExtra("url", item.msgContent);
                startActivity(intent);
            }
        });
        xRecyclerView.setRefreshing(true);
    }

    @Override
    public void prepareContentData() {
        getSystemMessageList162003("");
    }

    /**
     * Builds the query map with lastTime only when it is non-empty and pageSize always; for
     * example, the first page sends only pageSize=20, and a later page adds lastTime from the
     * cursor.
     */
    private void getSystemMessageList162003(String lastTime) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("lastTime", lastTime);
        }
        map.put("pageSize", String.valueOf(PAGESIZE));
        RequestHelper.getInstance().get(ApiUrls.GET_SYSTEM_MESSAGE_LIST_URL, Res162002.class, map, new ResponseCallback<Res162002>() {
            @Override
            public void onBusinessError(BaseResponse res) {
                // On a business error the list is left as it is; showEmpty decides visibility from
                // whatever the adapter already holds.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }

            @Override
            public void onSuccess(Res162002 res) {
                // Both completion calls are made whichever gesture started the request, so the
                // spinner that is running gets stopped.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                if (pageIndex == 0) {
                    mAdapter.setItems(res.data);
                } else {
                    mAdapter.addItems(res.data);
                }
                // Null or empty data means there are no more pages; a non-empty page under
                // PAGESIZE items (for example 12 of 20) also marks the end, while a full page of
                // 20 leaves load-more on.
                if (!ListUtils.isNotEmpty(res.data)) {
                    xRecyclerView.setNoMore(true);
                }
                if (ListUtils.isNotEmpty(res.data) && res.data.size() < PAGESIZE) {
                    xRecyclerView.setNoMore(true);
                }
                showEmpty();
            }

            @Override
            public void onError(VolleyError error) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }
        });
    }

    /**
     * 显示暂无消息
     */
    private void showEmpty() {
        // Visibility depends only on the adapter's current items, not on the last response, so a
        // failed load-more keeps the earlier items on screen.
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无消息");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }
}
