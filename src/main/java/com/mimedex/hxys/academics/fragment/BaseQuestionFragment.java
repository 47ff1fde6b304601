/*
 * Loads a single, unpaged list from ApiUrls.GET_MY_ASK_QUESTION_URL and shows it in an
 * XRecyclerView. A subclass supplies getType, which is sent as questionType, and the fragment
 * arguments supply the user type under data_int. prepareContentView reads the argument, sets up
 * the list and fetches once with the current status filter; setStatus stores a new filter and
 * fetches again. Every success replaces the whole adapter contents, while a failure only dismisses
 * the loading dialog and keeps what was shown.
 */
package com.mimedex.hxys.academics.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.academics.adapter.BaseQuestionAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res165002;
import com.mimedex.hxys.fragment.BaseListFragment;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseQuestionFragment extends BaseListFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private BaseQuestionAdapter mAdapter;
    /**
     * Read from the data_int argument and sent as userType on every request.
     */
    protected int questionUserType;
    /**
     * -1 means no status filter: the status parameter is then left out of the request.
     */
    private int status = -1;

    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void prepareContentView() {
        // Bundle.getInt returns 0 when data_int is absent, so a missing argument is sent as
        // userType 0.
        questionUserType = getArguments().getInt("data_int");
        initXrecyclerView();
        // The initial load uses the status field as it stands, -1 by default.
        getData(status);
    }

    private void initXrecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        xRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多样式
        xRecyclerView.setLoadingListener(loadingListener);
        mAdapter = new BaseQuestionAdapter(getActivity());

        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).visibilityProvider(mAdapter).
                color(getResources().getColor(R.color.color_d9d9d9)).sizeResId(R.dimen.line_height).build());
        xRecyclerView.setAdapter(mAdapter);

        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more are turned off, so the list changes only through
        // prepareContentView and setStatus.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setRefreshing(false);
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            getData(status);
        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * Keeps the value so onRefresh reuses it, then reloads at once; the response is written into
     * mAdapter, so this relies on prepareContentView having run.
     */
    public void setStatus(int status) {
        this.status = status;
        getData(status);
    }

    /**
     * Subclass-specific value sent as questionType.
     */
    protected abstract int getType();

    private void getData(final int status) {
        // Each call shows the loading dialog; all three callbacks dismiss it.
        mLoadingDialog = DialogUtils.showLoading(getActivity(), mLoadingDialog);
        Map<String, String> params = new HashMap<String, String>();
        params.put("questionType", String.valueOf(getType()));
        params.put("userType", String.valueOf(questionUserType));
        LogUtil.debug("status = " + status);
        if (status != -1)
            params.put("status", String.valueOf(status));

        RequestHelper.getInstance(getActivity())
                .get(ApiUrls.GET_MY_ASK_QUESTION_URL,
                        Res165002.class, params, new ResponseCallback<Res165002>() {
                            @Override
                            public void onSuccess(Res165002 res) {
                                // Replaces the whole list with this response, since results are
                                // not paged.
                                mAdapter.setItems(res.data);
                                DialogUtils.dismissLoading(mLoadingDialog);
                            }

                            @Override
                            public void onBusinessError(BaseResponse response) {
                                // On failure the previous items stay on screen.
                                DialogUtils.dismissLoading(mLoadingDialog);
                            }

                            @Override
                            public void onError(VolleyError error) {
                                DialogUtils.dismissLoading(mLoadingDialog);
                            }
                        });
    }

}
