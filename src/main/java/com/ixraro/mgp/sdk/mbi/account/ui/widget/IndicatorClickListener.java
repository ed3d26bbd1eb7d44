/*
 * Handles clicks on one tab of MGPViewPagerIndicator: each tab's instance holds its position and
 * moves the indicator's pager there, doing nothing while no pager is attached.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {

    final int index;
    final MGPViewPagerIndicator indicator;

    IndicatorClickListener(MGPViewPagerIndicator viewPagerIndicator, int index) {
        this.indicator = viewPagerIndicator;
        this.index = index;
    }

    public void onClick(View v) {
        if (indicator.viewPager != null) {
            indicator.viewPager.setCurrentItem(index);
        }
    }
}
