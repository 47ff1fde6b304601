/*
 * Shows a paged list of learners or contributors for one item, with pull-to-refresh and load-more.
 * startStudyListActivity packs the id, academic type and list type into the intent.
 * prepareContentView reads the id and academic type and builds the list, and onCreateCustomToolBar
 * reads the list type, which picks the title and the request URL. Refresh asks without lastTime
 * and replaces the items; load-more sends the last item's updateTime and appends. After every
 * response, success or error, both loading indicators are stopped and the empty view is updated.
 */
package com.mimedex.hxys.academics.activity;

import android.content.Context;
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
import com.mimedex.hxys.academics.adapter.StudyAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167009;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 学习者 ,贡献者,列表页面
 */
public class StudyListActivity extends ToolBarActivity {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextEmpty;//没有数据时的文字
    private StudyAdapter mAdapter;
    /**
     * TYPE_STUDY or TYPE_CONTRIBUTOR. Any other value leaves the title unset and uses the learner
     * URL.
     */
    private int type;
    private long id;
    private int acadType;
    /**
     * Sent as pageSize; a returned page shorter than this marks the end of the list.
     */
    private int pageSize = 20;
    public static final int TYPE_STUDY = 100;
    public static final int TYPE_CONTRIBUTOR = 101;
    // 下拉刷新从头加载，上拉以最后一条的时间加载更多
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            getData("", acadType, id);
        }

        @Override
        public void onLoadMore() {
            // The cursor comes from whichever item is last in the adapter when the user scrolls to
            // the end.
            getData(mAdapter.getLastItem().updateTime, acadType, id);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_list;
    }

    @Override
    public void prepareContentView() {
        // Defaults to -1 when the extra is missing; getData always sends the id, so -1 would go
        // out as "-1".
        id = getIntent().getLongExtra("id", -1);
        acadType = getIntent().getIntExtra("data_int", -1);
        initXrecyclerView();
    }

    @Override
    public void prepareContentData() {
    }

    @Override
    public void onCreateCustomToolBar(final Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        type = getIntent().getIntExtra("type", -1);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView textView = (TextView) toolbar.findViewById(R.id.text_title);
        if (type == TYPE_STUDY) {
            textView.setText(R.string.learner_title);
        } else if (type == TYPE_CONTRIBUTOR) {
            textView.setText(R.string.contribution_title);
        }
        backView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }
        );

    }

    /**
     * 初始化 xRecyclerView
     */
    private void initXrecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        mAdapter = new StudyAdapter(this, type);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(llm);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        // The adapter acts as the divider visibility provider, so it decides row by row whether a
        // line is drawn.
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(mAdapter).color(getResources().getColor(R.color.color_d9d9d9)).sizeResId(R.dimen.line_height).build());
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(loadingListener);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // Starting in the refreshing state makes XRecyclerView call onRefresh, which issues the
        // first request; prepareContentData loads nothing itself.
        xRecyclerView.setRefreshing(true);
    }

    /**
     * 获取数据
     */
    private void getData(final String lastTime, int acadType, long id) {
        Map<String, String> map = new HashMap<>();
        // An empty or null lastTime leaves the parameter out; the callback tests the same value to
        // choose between replacing and appending.
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("lastTime", lastTime);
        }
        String url;
        if (type == TYPE_CONTRIBUTOR) {
            url = ApiUrls.GET_REWARD_ACAD_LIST_URL;
        } else {
            url = ApiUrls.GET_DOCTOR_STUDY_LIST_URL;
        }
        // For example, acadType 2, id 35 and pageSize 20 go out as "2", "35" and "20", with
        // lastTime added only when paging.
        map.put("acadType", String.valueOf(acadType));
        map.put("id", String.valueOf(id));
        map.put("pageSize", String.valueOf(pageSize));
        RequestHelper.getInstance(this).get(url, Res167009.class, map, new ResponseCallback<Res167009>() {
            @Override
            public void onSuccess(Res167009 res) {
                // Both are called whichever gesture started the request, so the active indicator
                // always stops.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                if (TextUtils.isEmpty(lastTime)) {
                    mAdapter.setItems(res.data);
                } else {
                    mAdapter.addItems(res.data);
                }
                // With pageSize 20, a page of 20 keeps load-more on, while a page of 7 or null
                // data turns it off.
                if (res.data == null || res.data.size() < pageSize) {
                    xRecyclerView.setNoMore(true);
                }
                showEmpty();
            }

            @Override
            public void onBusinessError(BaseResponse baseResponse) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }

            @Override
            public void onError(VolleyError volleyError) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                showEmpty();
            }
        });
    }

    /**
     * 显示空视图
     */
    private void showEmpty() {
        // Checks the adapter's whole list, not the last page, so an empty load-more page keeps the
        // list visible.
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setText("暂无学习者");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到学习者或贡献者列表页面
     */
    public static void startStudyListActivity(Context context, long id, int acadtype, int type) {
        // These keys must match the ones read in prepareContentView and onCreateCustomToolBar:
        // "id", "data_int" and "type".
        Intent intent = new Intent(context, StudyListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("data_int", acadtype);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
