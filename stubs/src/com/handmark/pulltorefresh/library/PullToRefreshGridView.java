// Stand-in for the pull-to-refresh library's PullToRefreshGridView: a GridView in a frame, where in
// PULL_FROM_END mode scrolling to the last item starts one refresh until it is completed.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;

public class PullToRefreshGridView extends FrameLayout implements AbsListView.OnScrollListener {

    private final GridView gridView;
    private C.a_2 mode = C.a_2.PULL_FROM_END;
    private boolean scrollingWhileRefreshing = true;
    private boolean refreshing;
    private int scrollState = SCROLL_STATE_IDLE;
    private C.OnRefreshListener listener;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid takes the layout's attributes (columns, spacing) but not its id.
        gridView = new GridView(context, attrs);
        gridView.setId(NO_ID);
        gridView.setOnScrollListener(this);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getRefreshableView() {
        return gridView;
    }

    public void setMode(C.a_2 mode) {
        this.mode = mode;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public void setOnRefreshListener(C.OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Refreshing has started. */
    public void a() {
        refreshing = true;
    }

    /** The refresh is complete. */
    public void h() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (refreshing && !scrollingWhileRefreshing) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (refreshing && !scrollingWhileRefreshing) || super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        refreshIfAtEnd();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the user's scrolling counts, not the layout passes that follow new items.
        if (scrollState != SCROLL_STATE_IDLE) {
            refreshIfAtEnd();
        }
    }

    private void refreshIfAtEnd() {
        int count = gridView.getCount();
        if (mode == C.a_2.PULL_FROM_END && !refreshing && listener != null && count > 0
                && gridView.getLastVisiblePosition() == count - 1) {
            refreshing = true;
            listener.onRefresh();
        }
    }
}
