/*
 * Bridges pager events to MGPViewPagerIndicator. Scroll offsets move the indicator and a selected
 * page marks its tab, in both cases before the event goes on to the indicator's optional
 * pageListener. Scroll-state changes are only passed on.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final MGPViewPagerIndicator indicator;

    IndicatorPageListener(MGPViewPagerIndicator viewPagerIndicator) {
        this.indicator = viewPagerIndicator;
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.scroll(position, positionOffset);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        indicator.selectTab(position);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageSelected(position);
        }
    }
}
