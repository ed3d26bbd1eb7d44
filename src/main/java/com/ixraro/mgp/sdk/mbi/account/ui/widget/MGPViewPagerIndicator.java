/*
 * Tab strip above a ViewPager: one title per page, the selected one in the accent colour with a
 * line under it that follows the pager's scrolling. A tap on a title turns the pager to that page.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.List;

/**
 * Tabs are the TextView children added by setTabItemTitles; selectTab and dispatchDraw both treat
 * every child as one of those tabs, of equal width.
 */
public class MGPViewPagerIndicator extends LinearLayout {

    /**
     * Null until setViewPager is called.
     */
    ViewPager viewPager;
    /**
     * An optional listener that IndicatorPageListener passes the pager's events on to.
     */
    ViewPager.OnPageChangeListener pageListener;
    private final Paint linePaint = new Paint();
    /**
     * Position in tab units: the page index plus the scroll fraction, so 1.5 puts the line halfway
     * between tabs 1 and 2.
     */
    private float lineOffset;

    public MGPViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(ResourcesUtil.getColor("mgp_acc_ui_accent")));
    }

    public void setTabItemTitles(List<String> titles) {
        // Earlier tabs are removed, so each call replaces the strip; every click listener keeps
        // its own index i.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new IndicatorClickListener(this, i));
            // Width 0 with weight 1 gives each tab an equal share: three titles in a 300 px strip
            // get 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Only the colours change here; the line stays where lineOffset already is.
        selectTab(0);
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        // The listener is added rather than set, so each call adds another listener to the pager.
        viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
        viewPager.setCurrentItem(position);
        selectTab(position);
        // An offset of 0 puts the line exactly under the starting tab.
        scroll(position, 0f);
    }

    void scroll(int position, float offset) {
        lineOffset = position + offset;
        invalidate();
    }

    void selectTab(int position) {
        int normal = getResources().getColor(ResourcesUtil.getColor("mgp_acc_ui_text"));
        int selected = getResources().getColor(ResourcesUtil.getColor("mgp_acc_ui_accent"));
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selected : normal);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs there is no tab width, so no line is drawn.
        if (getChildCount() == 0) return;
        // Example: width 300, three tabs and lineOffset 1.5 give tabWidth 100 and left 150, so the
        // line spans 150 to 250, drawn after the children along the bottom edge and 2 dp high.
        float tabWidth = (float) getWidth() / getChildCount();
        float left = lineOffset * tabWidth;
        float height = getResources().getDisplayMetrics().density * 2;
        canvas.drawRect(left, getHeight() - height, left + tabWidth, getHeight(), linePaint);
    }
}
