/*
 * Shows a searchable, paged list loaded from ApiUrls.SEARCH_ACAD_URL, with buttons that send the
 * user to publish an article or a case. prepareContentView stores the preference helper in util,
 * wires the publish buttons, the search box and the keyboard cover, then sets up the
 * XRecyclerView, whose initial refresh starts the first request. Pull-to-refresh, load-more and
 * search all go through getData. getData shares the page counter with the loading listener and
 * rolls it back when a later page fails. Every response ends both list spinners and calls
 * showEmpty to choose between the list and the empty message.
 */
package com.mimedex.hxys.academics.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.academics.activity.PublishArticleActivity;
import com.mimedex.hxys.academics.activity.PublishCaseActivity;
import com.mimedex.hxys.academics.activity.SelectDeptActivity;
import com.mimedex.hxys.academics.adapter.AcademicsAdapter;
import com.mimedex.hxys.activity.IdentDocNormalActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167001;
import com.mimedex.hxys.fragment.BaseListFragment;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.widget.ClearEditText;
import com.mimedex.hxys.widget.KeyboardHelper;
import com.mimedex.hxys.widget.dialog.OneButtonAndLongDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;
import com.ddz.floatingactionbutton.FloatingActionButton;
import com.ddz.floatingactionbutton.FloatingActionMenu;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * 学术交流
 */
public class AcademicsFragment extends BaseListFragment {

    /**
     * Floating menu holding mButtonArticle and mButtonCase; each of those buttons collapses it
     * around its own publish routing.
     */
    @BindView(R.id.multiple_actions)
    FloatingActionMenu actionsMenu;
    @BindView(R.id.button_article)
    FloatingActionButton mButtonArticle;
    @BindView(R.id.button_case)
    FloatingActionButton mButtonCase;

    /**
     * Keyword box; getData reads its trimmed text on every request, so refresh and load-more keep
     * the last typed filter even when search was never pressed.
     */
    @BindView(R.id.edit_search)
    ClearEditText mEditSearch;

    /**
     * Shown while the soft keyboard is up, so a tap outside the search box dismisses the keyboard.
     */
    @BindView(R.id.cover_view)
    View mViewCover;
    /**
     * Shown while bingli and wenzhang are open; a tap on it closes them.
     */
    @BindView(R.id.cover_all_view)
    View mViewCoverAll;

    /**
     * Interpolators for the animators configured in initButton: overshoot on expand, deceleration
     * with factor 3 on collapse, and plain deceleration for the fade-in.
     */
    private static Interpolator expandInterpolator = new OvershootInterpolator();
    private static Interpolator collapseInterpolator = new DecelerateInterpolator(3f);
    private static Interpolator alphaExpandInterpolator = new DecelerateInterpolator();

    /**
     * Rotation bounds in degrees and the animator duration in milliseconds; EXPANED_DURATION gives
     * both AnimatorSets 300 ms.
     */
    private static float COLLAPSED_ROTATION = 0f;
    private static float EXPANDED_ROTATION = 135f;
    private static int EXPANED_DURATION = 300;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private AcademicsAdapter mAdapter;

    /**
     * Zero-based index of the page last requested; onLoadMore increments it before calling
     * getData, and the error callbacks step it back.
     */
    private int page = 0;
    /**
     * Sent as pageSize and also used as the threshold for ending load-more: a page with fewer than
     * 20 items is taken as the last one.
     */
    private int pageSize = 20;

    @BindView(R.id.recycler_empty)
    LinearLayout recycler_empty;
    @BindView(R.id.tv_msg)
    TextView mTextMsg;
    @BindView(R.id.fabu)
    Button fabu;
    @BindView(R.id.bingli)
    Button bingli;
    @BindView(R.id.wenzhang)
    Button wenzhang;
    /**
     * The alpha animators fade wenzhang in (0 to 1) and bingli out (1 to 0); in initButton the
     * translation animators get only their property and target, no values.
     */
    private ObjectAnimator expandDir = new ObjectAnimator();
    private ObjectAnimator expandAlpha = new ObjectAnimator();
    private ObjectAnimator collapseDir = new ObjectAnimator();
    private ObjectAnimator collapseAlpha = new ObjectAnimator();
    private AnimatorSet expandAnimation;
    private AnimatorSet collapseAnimation;
    /**
     * Assigned in prepareContentView before any click listener can read isIdenType or isDeptType
     * from it.
     */
    private PrefsHelper util;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_academics;
    }

    /**
     * Configures the animators and the three plain buttons: fabu toggles bingli and wenzhang, and
     * those two close the popup before routing to publish a case or an article.
     */
    private void initButton() {
        expandDir.setInterpolator(expandInterpolator);
        expandAlpha.setInterpolator(alphaExpandInterpolator);
        collapseDir.setInterpolator(collapseInterpolator);
        collapseAlpha.setInterpolator(collapseInterpolator);
        expandAlpha.setProperty(View.ALPHA);
        expandAlpha.setFloatValues(0, 1);
        collapseAlpha.setProperty(View.ALPHA);
        collapseAlpha.setFloatValues(1, 0);

        collapseDir.setProperty(View.TRANSLATION_Y);
        expandDir.setProperty(View.TRANSLATION_Y);
        collapseAlpha.setTarget(bingli);
        collapseDir.setTarget(bingli);
        expandAlpha.setTarget(wenzhang);
        expandDir.setTarget(wenzhang);

        expandAnimation = new AnimatorSet().setDuration(EXPANED_DURATION);
        collapseAnimation = new AnimatorSet().setDuration(EXPANED_DURATION);

        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button flips on its own state, so the pair stays in step only because this
                // toggle and hideAll always change both together; the cover then follows bingli's
                // new state, e.g. GONE becomes VISIBLE and the cover appears.
                bingli.setVisibility(bingli.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                wenzhang.setVisibility(wenzhang.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                mViewCoverAll.setVisibility(bingli.getVisibility() != View.GONE ? View.VISIBLE : View.GONE);
            }
        });
        mViewCoverAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the open buttons without routing anywhere.
                hideAll();
            }
        });
        bingli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup first so it is not left open behind the dialog or the next
                // screen.
                hideAll();
                // When isIdenType is false, a dialog offers IdentDocNormalActivity; when true,
                // isDeptType chooses between SelectDeptActivity with data_int 2 and opening
                // PublishCaseActivity directly.
                if (util.isIdenType()) {
                    if (util.isDeptType()) {
                        Intent i = new Intent(getActivity(), SelectDeptActivity.class);
                        i.putExtra("data_int", 2);
                        getActivity().startActivity(i);
                    } else {
                        DialogUtils.openActivity(getActivity(), PublishCaseActivity.class);
                    }
                } else {
                    OneButtonAndLongDialog permitDialog = new OneButtonAndLongDialog(getActivity());
                    permitDialog.setMessage(R.string.dialog_ident_tips);
                    permitDialog.setButtonText(R.string.dialog_go_ident);
                    permitDialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            Intent i = new Intent(getActivity(), IdentDocNormalActivity.class);
                            startActivity(i);
                        }
                    });
                    permitDialog.show();
                }
            }
        });
        wenzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                // Same routing as bingli, but data_int 1 and PublishArticleActivity mark the
                // article path.
                if (util.isIdenType()) {
                    if (util.isDeptType()) {
                        Intent i = new Intent(getActivity(), SelectDeptActivity.class);
                        i.putExtra("data_int", 1);
                        getActivity().startActivity(i);
                    } else {
                        DialogUtils.openActivity(getActivity(), PublishArticleActivity.class);
                    }
                } else {
                    OneButtonAndLongDialog permitDialog = new OneButtonAndLongDialog(getActivity());
                    permitDialog.setMessage(R.string.dialog_ident_tips);
                    permitDialog.setButtonText(R.string.dialog_go_ident);
                    permitDialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            Intent i = new Intent(getActivity(), IdentDocNormalActivity.class);
                            startActivity(i);
                        }
                    });
                    permitDialog.show();
                }
            }
        });
    }

    @Override
    protected void prepareContentView() {
        // util must be set before initButton and the listeners below, because they read it on each
        // click.
        util = PrefsHelper.init(getActivity());
        initButton();
        mButtonArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (util.isIdenType()) {
                    if (util.isDeptType()) {
                        Intent i = new Intent(getActivity(), SelectDeptActivity.class);
                        i.putExtra("data_int", 1);
                        getActivity().startActivity(i);
                    } else {
                        DialogUtils.openActivity(getActivity(), PublishArticleActivity.class);
                    }
                } else {
                    OneButtonAndLongDialog permitDialog = new OneButtonAndLongDialog(getActivity());
                    permitDialog.setMessage(R.string.dialog_ident_tips);
                    permitDialog.setButtonText(R.string.dialog_go_ident);
                    permitDialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            Intent i = new Intent(getActivity(), IdentDocNormalActivity.class);
                            startActivity(i);
                        }
                    });
                    permitDialog.show();
                }
                // Collapses with animation after the routing decision; mButtonCase instead
                // collapses immediately, before it.
                actionsMenu.collapse();
            }
        });
        mButtonCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsMenu.collapseImmediately();
                if (util.isIdenType()) {
                    if (util.isDeptType()) {
                        Intent i = new Intent(getActivity(), SelectDeptActivity.class);
                        i.putExtra("data_int", 2);
                        getActivity().startActivity(i);
                    } else {
                        DialogUtils.openActivity(getActivity(), PublishCaseActivity.class);
                    }
                } else {
                    OneButtonAndLongDialog permitDialog = new OneButtonAndLongDialog(getActivity());
                    permitDialog.setMessage(R.string.dialog_ident_tips);
                    permitDialog.setButtonText(R.string.dialog_go_ident);
                    permitDialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            Intent i = new Intent(getActivity(), IdentDocNormalActivity.class);
                            startActivity(i);
                        }
                    });
                    permitDialog.show();
                }
            }
        });
        initEditSearch();
        initXrecyclerView();
    }

    /**
     * Resets the fabu popup: both option buttons and the full-screen cover go GONE together.
     */
    private void hideAll() {
        bingli.setVisibility(View.GONE);
        wenzhang.setVisibility(View.GONE);
        mViewCoverAll.setVisibility(View.GONE);
    }

    private void initEditSearch() {

        mEditSearch.setOnEditorActionListener(new ClearEditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads; page returns to 0 so onSuccess replaces the list
                // instead of appending, and the cover and keyboard are dismissed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The dialog field is reassigned with what showLoading returns; every getData
                    // callback dismisses it.
                    mLoadingDialog = DialogUtils.showLoading(getActivity(), mLoadingDialog);
                    page = 0;
                    getData(page);
                    mViewCover.setVisibility(View.GONE);
                    mEditSearch.clearFocus();
                    DialogUtils.hideKeyboard(getActivity(), mEditSearch);
                }
                return false;
            }
        });
        mViewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideKeyboard(getActivity(), mEditSearch);
                mEditSearch.clearFocus();
            }
        });
        // Attached here and detached in onDetach; the listener below ties mViewCover to the
        // keyboard.
        boardHelper = new KeyboardHelper(getActivity());
        boardHelper.attach();
        boardHelper.setKeyboardStatusListener(onKeyBoardStatusChangeListener);
    }

    /**
     * Keeps mViewCover visible exactly while the keyboard is shown; on hide it also takes focus
     * off the search box.
     */
    private KeyboardHelper.KeyboardStatusListener onKeyBoardStatusChangeListener = new KeyboardHelper.KeyboardStatusListener() {
        @Override
        public void onKeyboardShown(int height) {
            mViewCover.setVisibility(View.VISIBLE);
        }

        @Override
        public void onKeyboardHidden(int height) {
            mViewCover.setVisibility(View.GONE);
            mEditSearch.clearFocus();
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the helper attached in initEditSearch.
        boardHelper.detach();
    }

    /**
     * Sets up the list: layout, refresh and load-more styles, the loading listener, and a divider
     * whose visibility mAdapter decides row by row.
     */
    private void initXrecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        xRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多样式
        xRecyclerView.setLoadingListener(loadingListener);
        mAdapter = new AcademicsAdapter(getActivity());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager1);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).visibilityProvider(mAdapter).
                color(getResources().getColor(R.color.color_f0)).sizeResId(R.dimen.margin_10).build());
        xRecyclerView.setAdapter(mAdapter);

        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // No other code in prepareContentView calls getData, so the first page is requested
        // through this refresh, which is why loadingListener is set before it.
        xRecyclerView.setRefreshing(true);
    }

    /**
     * Refresh restarts at page 0 and replaces the list; load-more advances page first, so page 0
     * becoming 1 requests the second page.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            page = 0;
            getData(page);
        }

        @Override
        public void onLoadMore() {

            page++;
            getData(page);
        }
    };

    /**
     * Requests one page with the current keyword; pageIndex is captured so each callback knows
     * whether it answers a refresh (0) or a load-more, and whether page has moved on since.
     */
    private void getData(final int pageIndex) {
        Map<String, String> params = new HashMap<String, String>();
        String keyword = mEditSearch.getText().toString().trim();
        // A blank or whitespace-only keyword is left out of the request rather than sent empty.
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        RequestHelper.getInstance(getActivity())
                .get(ApiUrls.SEARCH_ACAD_URL,
                        Res167001.class, params, new ResponseCallback<Res167001>() {
                            @Override
                            public void onSuccess(Res167001 res) {
                                // Stops both spinners first, whichever of refresh or load-more
                                // started this request.
                                loadComplete();
                                DialogUtils.dismissLoading(mLoadingDialog);
                                if (ListUtils.isNotEmpty(res.data.data)) {
                                    // Page 0 replaces the items and any later page appends, so a
                                    // new search never mixes with the previous list.
                                    if (pageIndex == 0) {
                                        mAdapter.setItems(res.data.data);
                                    } else {
                                        mAdapter.addItems(res.data.data);
                                    }
                                    // A short page ends paging: with pageSize 20, a page of 12
                                    // sets no-more, while exactly 20 leaves load-more on, and the
                                    // next page may come back empty.
                                    if (res.data.data.size() < pageSize) {
                                        xRecyclerView.setNoMore(true);
                                    }
                                } else {
                                    // An empty page also ends load-more; an empty page 0 clears
                                    // the list.
                                    if (pageIndex == 0) mAdapter.setItems(res.data.data);
                                    xRecyclerView.setNoMore(true);
                                }
                                showEmpty();
                            }

                            @Override
                            public void onBusinessError(BaseResponse response) {
                                DialogUtils.dismissLoading(mLoadingDialog);
                                // Undoes the increment from onLoadMore so the failed page is
                                // retried: if page 3 fails, page goes back to 2 and the next
                                // load-more asks for 3 again; this is skipped for page 0 or when a
                                // refresh has already reset page.
                                if (pageIndex > 0 && page == pageIndex) page--;
                                loadComplete();
                                // showEmpty still runs, so a failed first load with no earlier
                                // items shows the empty message.
                                showEmpty();
                                LogUtil.debug(response.message);
                            }

                            @Override
                            public void onError(VolleyError error) {
                                DialogUtils.dismissLoading(mLoadingDialog);
                                // Same rollback and cleanup as a business error; only the logged
                                // message differs.
                                if (pageIndex > 0 && page == pageIndex) page--;
                                loadComplete();
                                showEmpty();
                                LogUtil.debug(error.getMessage());
                            }
                        });
    }

    /**
     * Ends both the refresh and the load-more indicator, since a response does not record which
     * one is active.
     */
    private void loadComplete() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    /**
     * Switches between the list and the empty message based on the adapter's current items, after
     * every response.
     */
    private void showEmpty() {
        if (ListUtils.isNotEmpty(mAdapter.getItems())) {
            recycler_empty.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTextMsg.setText("暂无相关数据");
            recycler_empty.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Created in initEditSearch and released in onDetach.
     */
    private KeyboardHelper boardHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("result--------------------------");
    }
}
