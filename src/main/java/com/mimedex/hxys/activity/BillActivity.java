/*
 * Bill screen with three swipeable tabs for uncollected, collected and to-cash bills, each a
 * BaseBillFragment. The titles array sets both the tab strip's count and labels and the pager's
 * page titles. The fragments array supplies the pages in the same order, so the two arrays must
 * stay index-aligned. An optional "id" extra opens the third tab and passes the id to that
 * fragment. The MagicIndicator strip and the ViewPager are tied together so swipes and title
 * clicks stay in step.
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

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.fragment.BaseBillFragment;
import com.mimedex.hxys.fragment.Bill2CashFragment;
import com.mimedex.hxys.fragment.BillCollectedFragment;
import com.mimedex.hxys.fragment.BillUnCollectedFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class BillActivity extends ToolBarActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Holds -1 when the intent carries no "id" extra; any other value selects the to-cash tab.
     */
    private long id;

    /**
     * An inner class, so it reads the activity's titles both for page titles and for the size of
     * its starting array.
     */
    class BillPagerAdapter extends FragmentPagerAdapter {
        /**
         * This placeholder array is replaced by setFragments before the adapter is attached to the
         * pager.
         */
        private Fragment[] fragments = new Fragment[titles.length];

        public void setFragments(Fragment[] fragments) {
            this.fragments = fragments;
            notifyDataSetChanged(); // 通知整个Adapter进行更新
        }

        public BillPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the same fragment objects that the activity keeps, so setSelectedPosition
            // calls reach the instances the pager shows.
            return fragments[i];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }

    }

    /**
     * Index order matters: position 2 is the to-cash tab opened when an id is passed.
     */
    private int[] titles = new int[]{
            R.string.bill_uncollected,
            R.string.bill_collected,
            R.string.bill_2cash
    };

    /**
     * Created along with the activity, in the same order as titles: uncollected, collected,
     * to-cash.
     */
    private BaseBillFragment[] fragments = new BaseBillFragment[]{
            BillUnCollectedFragment.newInstance(),
            BillCollectedFragment.newInstance(),
            Bill2CashFragment.newInstance()
    };

    BillPagerAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void prepareContentView() {
        // Read before setupWithViewPager, which decides from this value whether to jump to the
        // to-cash tab.
        id = getIntent().getLongExtra("id", -1);
        initMagicIndicator();
        setupWithViewPager();
    }

    private void setupWithViewPager() {
        mAdapter = new BillPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragments(fragments);
        mViewPager.setAdapter(mAdapter);
        // The limit equals the page count (3), so no page is ever outside the kept range and each
        // fragment keeps its state while others are shown.
        mViewPager.setOffscreenPageLimit(fragments.length);
        if (id != -1) {
            // Index 2 is Bill2CashFragment, matching the third title, and it receives the id to
            // select.
            mViewPager.setCurrentItem(2);
            fragments[2].setSelectedPosition(id);
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles over the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_727171));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_e60012));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline uses the same red as the selected title, and the different
                // interpolators make its start and end edges move at different speeds.
                indicator.setColors(getResources().getColor(R.color.color_e60012));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so this divider adds only a 15dp gap
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(BillActivity.this, 15);
            }
        });
        // Links the strip to the pager so page scrolls and selections move the underline and title
        // colours.
        ViewPagerHelper.bind(indicator, mViewPager);
    }

    @Override
    public void prepareContentData() {

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The inflated toolbar layout supplies the back button and the title view used below.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        final ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.text_title);
        mTitle.setText(R.string.bill_title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
