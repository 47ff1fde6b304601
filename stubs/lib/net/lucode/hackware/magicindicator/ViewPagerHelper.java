// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from its callers.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/** Connects a ViewPager to a MagicIndicator. */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /** Forwards every page change of the pager to the indicator and selects the current page now. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
