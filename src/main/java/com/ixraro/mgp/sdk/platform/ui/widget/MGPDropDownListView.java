/*
 * Extends ListView with a pull-down header that refreshes and a footer that loads the next page.
 * Touch handling drives the header. A drag that starts at the top while idle stretches the header,
 * and on release the list either starts a refresh through OnDropDownListener or closes the header.
 * Loading more starts from the footer button or from scrolling to the end; it calls
 * OnBottomListener and then waits for onBottomComplete to report the page that arrived. The
 * loadingMore, hasMore and lastPage flags, set in onBottomComplete, decide whether another load
 * may start.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import java.util.List;

/**
 * A list with pull-to-refresh (the MGPDropDownListHeaderView on top) and load-more at the bottom
 * (a footer button, pressed or reached by scrolling).
 */
public class MGPDropDownListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
    private final MGPDropDownListHeaderView headerView;
    private final View footerView;
    private final Button footerButton;
    private final ProgressBar footerProgress;
    private OnDropDownListener onDropDownListener;
    private OnBottomListener onBottomListener;
    private int state;
    private boolean loadingMore;
    /**
     * hasMore gates only the automatic load in onScroll, while lastPage blocks every load, the
     * button included.
     */
    private boolean hasMore = true;
    private boolean lastPage;
    /**
     * Y of the touch-down that may start a pull, or -1 when the current gesture cannot pull the
     * header.
     */
    private float downY = -1;

    public MGPDropDownListView(Context context) {
        this(context, null);
    }

    public MGPDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = new MGPDropDownListHeaderView(context, this);
        headerView.addView(inflater.inflate(ResourcesUtil.getLayout("mgp_pull_fresh_head"), this, false));
        if (context instanceof Activity) {
            headerView.setActivity((Activity) context);
        }
        // Added as a non-selectable header, so it counts in the getHeaderViewsCount that onScroll
        // subtracts.
        addHeaderView(headerView, null, false);
        footerView = inflater.inflate(ResourcesUtil.getLayout("mgp_drop_down_list_footer"), this, false);
        footerButton = footerView.findViewById(ResourcesUtil.getId("drop_down_list_footer_button"));
        footerProgress = footerView.findViewById(ResourcesUtil.getId("drop_down_list_footer_pb"));
        footerButton.setOnClickListener(this);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        this.onDropDownListener = listener;
    }

    public void setOnBottomListener(OnBottomListener listener) {
        this.onBottomListener = listener;
    }

    /**
     * 0 idle, 1 refreshing; the header sets it back when its close animation ends.
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull may start only when the first row is showing and no refresh is running;
                // otherwise the gesture scrolls the list as usual.
                downY = getFirstVisiblePosition() == 0 && state == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && ev.getY() > downY) {
                    // The header grows by half the finger's travel; e.g. a 300px drag down gives a
                    // 150px header. Returning true keeps the list from scrolling meanwhile.
                    headerView.setHeaderHeight((int) ((ev.getY() - downY) / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that ends below its start counts as a pull. It is consumed, and
                // downY is reset before deciding what to do.
                if (downY >= 0 && ev.getY() > downY) {
                    downY = -1;
                    // Without a listener a pull never enters the refreshing state; the header just
                    // closes.
                    if (headerView.isNeedUpdate() && onDropDownListener != null) {
                        // Set before the callback, so a touch that arrives during the refresh
                        // cannot start another pull.
                        state = 1;
                        headerView.startUpdate();
                        onDropDownListener.onDropDown();
                    } else {
                        headerView.close(0);
                    }
                    return true;
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void onDropDownComplete() {
        headerView.close(0);
    }

    @Override
    public void onClick(View v) {
        onBottom();
    }

    private void onBottom() {
        // Prevents overlapping loads, loads after the last page, and calls when no listener is
        // set.
        if (loadingMore || lastPage || onBottomListener == null) {
            return;
        }
        loadingMore = true;
        footerButton.setText(ResourcesUtil.getString("mgp_drop_down_list_footer_loading_text"));
        footerProgress.setVisibility(View.VISIBLE);
        onBottomListener.onBottomLoad();
    }

    /**
     * The page that loaded, null when the load failed: an empty page is the last.
     */
    public void onBottomComplete(List<?> page) {
        onBottomComplete(page, 1);
    }

    /**
     * The page that loaded, null when the load failed: a page shorter than the page size is the
     * last, after which nothing loads; a failure ends only the automatic loading at the bottom.
     */
    public void onBottomComplete(List<?> page, int pageSize) {
        loadingMore = false;
        // With pageSize 20, a page of 20 rows keeps hasMore true. A page of 7 sets hasMore false
        // and lastPage true. A null page sets both false, so the button can retry while scrolling
        // no longer loads.
        hasMore = page != null && page.size() >= pageSize;
        lastPage = page != null && !hasMore;
        footerProgress.setVisibility(View.GONE);
    }

    public void removeFootView() {
        removeFooterView(footerView);
    }

    public void setFooterBtnText(int resId) {
        footerButton.setText(resId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The count test skips a list that holds only the header and footer, so an empty list does
        // not load by itself. The second test is true once the last row, the footer, is on screen.
        if (hasMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onBottom();
        }
    }

    public interface OnDropDownListener {
        void onDropDown();
    }

    public interface OnBottomListener {
        void onBottomLoad();
    }
}
