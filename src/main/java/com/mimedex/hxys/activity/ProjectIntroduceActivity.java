/*
 * Shows a three-tab screen for one project: a title strip bound to a ViewPager whose pages are
 * PagerFragment instances, each built from a single string. prepareContentView wires the strip to
 * the pager. prepareContentData reads the project id from the intent and requests the project
 * detail. If the request succeeds with data, the three pages get the description, manual and
 * aid-mode text, and the header image is set. No network, null data, a business error or a network
 * error all lead to setupWithViewPager, which fills every page with an empty string. Both paths
 * write into the shared fragments array and attach a fresh FragmentAdapter.
 */
package com.mimedex.hxys.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res163003;
import com.mimedex.hxys.fragment.PagerFragment;
import com.mimedex.hxys.util.DialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 项目介绍
 */

public class ProjectIntroduceActivity extends ToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_intro;
    }

    /**
     * Read from the "project_id" intent extra, -1 when it is absent, and sent unchanged as the
     * request parameter.
     */
    private long projectId;
    private int status;

    /**
     * String resource ids for the tabs. Their order fixes page indexes 0 to 2 and must match the
     * slots filled in onSuccess: description, manual, aid mode.
     */
    private int titles[] = {R.string.project_intro, R.string.product_intro, R.string.assi_style};
    @BindView(R.id.id_stickynavlayout_indicator) MagicIndicator indicator;
    @BindView(R.id.main_vp_container) ViewPager mViewPager;
    @BindView(R.id.text_title) TextView title;
    @BindView(R.id.bar_right_text) TextView right;
    @BindView(R.id.toolbar_iv_image) SimpleDraweeView draweeView;
    /**
     * Sized from titles so there is one page per tab. Filled either by setupWithViewPager or by
     * onSuccess.
     */
    private PagerFragment[] fragments = new PagerFragment[titles.length];
    private FragmentAdapter mAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics library can time how long this page is
        // shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void prepareContentView() {
        initMagicIndicator();
    }

    @Override
    public void prepareContentData() {
        projectId = getIntent().getLongExtra("project_id",-1L);
        getData(projectId);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back button gets this listener here and another through the @OnClick binding, and
        // both end in finish().
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        title.setText("援助项目");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.bar_back)
    public void onBackPress() {
        finish();
    }

    /**
     * Fallback path that gives every tab a page built from an empty string, so the pager is never
     * left without an adapter. An offscreen limit equal to the page count (3) keeps all pages
     * alive, so switching tabs does not recreate them.
     */
    private void setupWithViewPager(ViewPager mViewPager) {
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = PagerFragment.newInstance("");
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mAdapter.setFragments(fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(fragments.length);
    }

    /**
     * Adjust mode spreads the three titles across the strip's width. Each title is a plain title
     * view wrapped in a badge container.
     */
    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_3e3a39));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_e60012));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the captured tab position, so tapping title 2 moves the pager
                        // to page 2.
                        mViewPager.setCurrentItem(index);
                    }
                });

                badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_e60012));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so this divider only adds 15dp of
        // space. SHOW_DIVIDER_MIDDLE places it between titles and not at either end.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ProjectIntroduceActivity.this, 15);
            }
        });
        // Forwards the pager's scroll and selection events to the strip, so the line indicator and
        // title colors follow swipes.
        ViewPagerHelper.bind(indicator, mViewPager);
    }

    /**
     * Pages come from whatever array setFragments was given. The initial array of three nulls is
     * only a placeholder until then.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private PagerFragment[] fragments = new PagerFragment[3];

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        //在执行notifyDataSetChanged()方法的时候也需要拿到最新页面数据
        public void setFragments(PagerFragment[] fragments) {
            // Keeps a reference to the caller's array rather than a copy, so the adapter and the
            // activity share the same fragments.
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        /**
         * Titles come from the outer titles array, so a position must stay below titles.length as
         * well as fragments.length.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }

    /**
     * Both branches end with an adapter attached: offline at once, online inside whichever
     * callback runs.
     */
    private void getData(long projectId) {
        // 如果网络状态是未连接的，那就不去获取资源，也不显示loading
        if(!DialogUtils.isNetworkConnected(this)) {
            DialogUtils.showToast(this,R.string.net_status_error);
            setupWithViewPager(mViewPager);
        } else {
            // The dialog is stored in the field so that any of the three callbacks can dismiss it.
            mLoadingDialog = DialogUtils.showLoadingDialog(this,mLoadingDialog);
            Map<String,String> map = new HashMap<>();
            // A missing intent extra is sent as "-1".
            map.put("projectId",String.valueOf(projectId));
            RequestHelper.getInstance().get(ApiUrls.GET_CHARITY_PROJECT_DETAIL_URL,
                    Res163003.class,map,new ResponseCallback<Res163003>() {

                        @Override
                        public void onSuccess(Res163003 res) {
                            DialogUtils.dismissLoadingDialog(mLoadingDialog);
                            // With a null data field the pager falls back to empty pages.
                            if(res.data != null) {
                                // The header image is set only on this path, so every failure path
                                // leaves it empty.
                                draweeView.setImageURI(res.data.backgroudImage);
                                // Replaces the slots in the shared array in the same order as
                                // titles. For example, tab 1 (product intro) shows manual.
                                fragments[0] = PagerFragment.newInstance(res.data.projDescription);
                                fragments[1] = PagerFragment.newInstance(res.data.manual);
                                fragments[2] = PagerFragment.newInstance(res.data.projAidMode);
                                // A new adapter is built here rather than reusing mAdapter.
                                mAdapter = new FragmentAdapter(getSupportFragmentManager());
                                mAdapter.setFragments(fragments);
                                mViewPager.setAdapter(mAdapter);
                                // The hard-coded 3 matches titles.length, which keeps all three
                                // pages in memory.
                                mViewPager.setOffscreenPageLimit(3);
                            } else {
                                setupWithViewPager(mViewPager);
                            }
                        }

                        @Override
                        public void onBusinessError(BaseResponse response) {
                            // A business error from the server is shown as empty pages, the same
                            // as a network failure in onError.
                            setupWithViewPager(mViewPager);
                            DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }

                        @Override
                        public void onError(VolleyError e) {
                            setupWithViewPager(mViewPager);
                            DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }
                    });
        }
    }
}
