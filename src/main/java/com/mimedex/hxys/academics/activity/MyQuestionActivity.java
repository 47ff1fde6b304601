/*
 * Shows a two-page screen for a user's questions or answers: the first page holds a
 * QuestionFragment filtered by a status menu, the second a DetailedInquiryFragment, and both are
 * built with the same questionUserType from the intent extra "data_int". prepareContentView picks
 * the tab titles and fills the fragments array. prepareContentData then wires the status menu,
 * builds the tab strip from titles, and hands fragments to a FragmentTabAdapter on the ViewPager,
 * so titles and fragments must already be filled when it runs. onCreateCustomToolBar reads the
 * same extra itself to set the toolbar title, and adds a back button that finishes the activity.
 * The tab strip and pager are bound together, and the status menu is hidden on every page except
 * the first.
 */
package com.mimedex.hxys.academics.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.fragment.DetailedInquiryFragment;
import com.mimedex.hxys.academics.fragment.QuestionFragment;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.widget.ScaleTransitionPagerTitleView;
import com.mimedex.hxys.widget.popup.MenuPopwindow;

import java.util.Arrays;
import java.util.List;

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

public class MyQuestionActivity extends ToolBarActivity {

    @BindView(R.id.text_all)
    TextView mTextAll;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    FragmentTabAdapter mAdapter;

    private int questionUserType;

    /**
     * String resource ids for the two tab labels, indexed in step with fragments; the tab strip's
     * getCount and the adapter's getPageTitle both read it.
     */
    private int[] titles;

    /**
     * Index 0 must be a QuestionFragment, because the status menu casts it; index 1 holds the
     * detailed inquiry page.
     */
    private Fragment[] fragments = new Fragment[2];

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_question;
    }

    @Override
    public void prepareContentView() {
        // 0 selects the question titles; any other value selects the answer titles, including the
        // default -1 when the extra is absent.
        questionUserType = getIntent().getIntExtra("data_int", -1);
        if (questionUserType == 0) {
            titles = new int[]{R.string.question, R.string.detailed_inquiry};
        } else {
            titles = new int[]{R.string.my_answer_title, R.string.detailed_inquiry};
        }
        // Both fragments receive the same user type, so they show data for the same role as the
        // titles.
        QuestionFragment questionFragment = QuestionFragment.newInstance(questionUserType);
        DetailedInquiryFragment detailedFragment = new DetailedInquiryFragment();
        detailedFragment = DetailedInquiryFragment.newInstance(questionUserType);
        fragments[0] = questionFragment;
        fragments[1] = detailedFragment;
    }

    @Override
    public void prepareContentData() {
        // All three steps need mTextAll, indicator and mViewPager bound, and titles and fragments
        // already filled by prepareContentView.
        initMenuData();
        initMagicIndicator();
        setupWithViewPager();
    }

    @Override
    public void onCreateCustomToolBar(final Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView iv_back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView mTextTitle = (TextView) toolbar.findViewById(R.id.text_title);

        // Read from the intent here as well, so the toolbar title does not depend on
        // prepareContentView having run first.
        questionUserType = getIntent().getIntExtra("data_int", -1);
        if (questionUserType == 0) {
            mTextTitle.setText(R.string.question_title);
        } else {
            mTextTitle.setText(R.string.answer_title);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 菜单数据
     */
    private void initMenuData() {
        // Each tap builds a fresh popup from the menu_question string array and flips the arrow to
        // point up while the popup is open.
        mTextAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_up);
                //设置图标大小
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTextAll.setCompoundDrawables(null, null, nav_up, null);
                //绘制菜单数据
                final String[] strs = getResources().getStringArray(R.array.menu_question);
                List<String> stringList = Arrays.asList(strs);
                final MenuPopwindow menuPopup = new MenuPopwindow(MyQuestionActivity.this, stringList);
                menuPopup.setOnItemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                        menuPopup.dismiss();
                        // Status is the menu position minus one: position 0 sends -1 and position
                        // 3 sends 2. A position above 4 changes no status but still updates the
                        // label.
                        if (position == 0) {
                            ((QuestionFragment) fragments[0]).setStatus(-1);
                        } else if (position == 1) {
                            ((QuestionFragment) fragments[0]).setStatus(0);
                        } else if (position == 2) {
                            ((QuestionFragment) fragments[0]).setStatus(1);
                        } else if (position == 3) {
                            ((QuestionFragment) fragments[0]).setStatus(2);
                        } else if (position == 4) {
                            ((QuestionFragment) fragments[0]).setStatus(3);
                        }
                        // The label text comes from the same array the popup was built from, so
                        // the index and text match.
                        mTextAll.setText(strs[position]);
                    }
                });
                menuPopup.showPopupWindow(mTextAll);
                // The dismiss listener undoes the open state: it turns the arrow back down and
                // sets the window alpha back to 1.0, fully opaque.
                menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_down);
                        //设置图标大小
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mTextAll.setCompoundDrawables(null, null, nav_up, null);
                        WindowManager.LayoutParams attributes = MyQuestionActivity.this.getWindow().getAttributes();
                        attributes.alpha = 1.0f;
                        MyQuestionActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                        MyQuestionActivity.this.getWindow().setAttributes(attributes);
                    }
                });
            }
        });
    }

    private void setupWithViewPager() {
        mAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        mAdapter.setFragments(fragments);
        mViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count (2), so both fragments stay attached when the
        // user swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The status filter only affects the QuestionFragment on page 0, so the menu label
                // is hidden on the other page.
                if (position == 0) {
                    mTextAll.setVisibility(View.VISIBLE);
                } else {
                    mTextAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    /**
     * 初始化头部导航
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The returned view is the badge wrapper with the scaling title inside it; the
                // title switches between the normal and selected colors as pages change.
                BadgePagerTitleView badgeView = new BadgePagerTitleView(context);
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(16);
                titleView.setNormalColor(ContextCompat.getColor(MyQuestionActivity.this, R.color.color_3e3a39));
                titleView.setSelectedColor(ContextCompat.getColor(MyQuestionActivity.this, R.color.color_e60012));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Tapping a title only moves the pager; the binding made below then
                        // updates the tab strip from the pager.
                        mViewPager.setCurrentItem(index);
                    }
                });
                // 设置内部
                badgeView.setInnerPagerTitleView(titleView);

                return badgeView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //设置指示器颜色
                indicator.setColors(ContextCompat.getColor(MyQuestionActivity.this, R.color.color_e60012));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Middle dividers put a 14dp gap only between titles, not at the edges; the ColorDrawable
        // has no color set and only supplies that width.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(MyQuestionActivity.this, 14);
            }
        });
        // After binding, the indicator follows the pager's scrolling and page selection.
        ViewPagerHelper.bind(indicator, mViewPager);
    }

    /**
     * Pager adapter over a fixed array of fragments supplied through setFragments; the page count
     * comes from that array and the page titles from the activity's titles.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {

        /**
         * Sized from the activity's titles, which must be set before the adapter is constructed;
         * setFragments replaces this array.
         */
        private Fragment[] fragments = new Fragment[titles.length];

        public FragmentTabAdapter(final FragmentManager fm) {
            super(fm);
        }

        public void setFragments(final Fragment[] fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        /**
         * Returning null means the adapter adds no state of its own when the pager saves its
         * state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        /**
         * POSITION_NONE tells the pager that every item has changed, so notifyDataSetChanged in
         * setFragments makes it re-create the pages.
         */
        @Override
        public int getItemPosition(final Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Resolves the string resource at the same index as the page.
            return getString(titles[position]);
        }
    }

}
