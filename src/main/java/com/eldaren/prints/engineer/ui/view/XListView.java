/*
 * A ListView with pull-to-refresh and pull-to-load-more. onTouchEvent turns drags at the top into
 * a taller RefreshHeader and drags at the bottom into a larger bottom margin on the
 * LoadMoreFooter, with the finger movement divided by 1.8. On release past a threshold, it starts
 * a refresh or a load through XListViewListener. It then animates the header or footer back with a
 * Scroller that computeScroll drives. The caller ends each operation with stopRefresh or
 * stopLoadMore. The view registers itself as the list's scroll listener and forwards to the one
 * the caller sets.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLL_MODE_HEADER = 0;
    private static final int SCROLL_MODE_FOOTER = 1;
    private Context context;
    /**
     * -1 marks that no gesture is being tracked. It is reset by every event other than down and
     * move.
     */
    private float lastY = -1; // save event y
    private AbsListView.OnScrollListener scrollListener; // user's
    // scroll listener
    // the interface to trigger refresh and load more.
    private XListViewListener listener;
    private boolean pullRefreshEnabled = true;
    // header view content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    protected RelativeLayout headerContent;
    private TextView headerTimeView;
    /**
     * Header height beyond which a release starts a refresh, and at which the header rests while
     * refreshing. It is not assigned within this class itself.
     */
    int refreshThreshold;
    private boolean refreshing = false;
    private Scroller scroller;
    private RefreshHeader headerView;
    private boolean footerAdded = false;
    private LoadMoreFooter footerView;
    private int totalItemCount;
    private boolean loading;
    private boolean pullLoadEnabled;
    /**
     * Tells computeScroll whether the running Scroller drives the header height or the footer
     * margin. Each reset overwrites it.
     */
    private int scrollMode;
    /**
     * Filled in init by reflection on AbsListView's private fling runnable. If the lookup fails,
     * endFlingMethod is null and stopFling does nothing.
     */
    private Field flingRunnableField = null;
    private Method endFlingMethod = null;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void updateHeaderHeight(float delta) {
        // delta has already been divided by 1.8 by the caller, so a 90 px finger move adds 50 px
        // of header. While not refreshing, state 1 is set above the threshold and state 0 at or
        // below it.
        headerView.setVisiableHeight((int) delta
                + headerView.getVisiableHeight());

        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > refreshThreshold) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        setSelection(0); // scroll to top each time
    }

    private void init(Context context) {
        this.context = context;
        try {
            flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            flingRunnableField.setAccessible(true);
            endFlingMethod = flingRunnableField.getType().getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
        } catch (Exception e) {
            endFlingMethod = null;
        }
        scroller = new Scroller(context, new DecelerateInterpolator());
        // super is needed because this class's own setOnScrollListener only stores the caller's
        // listener. This call makes the list report to onScroll here.
        super.setOnScrollListener(this);
        headerView = new RefreshHeader(context);//初始化刷新
        headerContent = (RelativeLayout) headerView
                .findViewById(R.id.xlistview_header_content);
        headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // The header is added at construction, so it is row 0 and counts in positions and
        // totalItemCount. The footer waits for setAdapter.
        addHeaderView(headerView);
        footerView = new LoadMoreFooter(context);

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    private void updateFooterMargin(float delta) {
        // Same scheme as the header, but on the footer's bottom margin with a fixed threshold of
        // 50. For example, a margin of 40 plus a delta of 15 gives 55, which sets state 1.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading) {
            if (height > 50) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
        setSelection(totalItemCount - 1); // scroll to bottom
    }

    private void notifyScroll() {
        if (scrollListener instanceof ScrollCallback) {
            ((ScrollCallback) scrollListener).onScrolling(this);
        }
    }

    private void resetHeader() {
        int height = headerView.getVisiableHeight();
        // There is nothing to animate when the header is hidden, and while refreshing, a header at
        // or below the threshold stays where it is.
        if (height == 0) {
            return;
        }
        if (refreshing && height <= refreshThreshold) {
            return;
        }
        int finalHeight = 0;
        // While refreshing, a taller header shrinks only to the threshold. Otherwise it collapses
        // to 0. For example, a height of 180 with a threshold of 120 scrolls by -60 over 400 ms.
        if (refreshing && height > refreshThreshold) {
            finalHeight = refreshThreshold;
        }
        scrollMode = SCROLL_MODE_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    private void resetFooter() {
        int height = footerView.getBottomMargin();
        // The footer always animates back to a margin of 0, whether or not a load started.
        if (height > 0) {
            scrollMode = SCROLL_MODE_FOOTER;
            scroller.startScroll(0, height, 0, -height, 400);
            invalidate();
        }
    }

    final void startLoadMore() {
        // Setting loading first stops later releases from calling onLoadMore again until
        // stopLoadMore clears it.
        loading = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            // Clearing refreshing before resetHeader lets the header collapse fully to 0 instead
            // of stopping at the threshold.
            refreshing = false;
            resetHeader();
        }
        // The time label is updated on every call, even when no refresh was running, using local
        // time as hours, minutes and seconds.
        String refreshTimeText = new SimpleDateFormat("HH:mm:ss").format(new Date());
        setRefreshTime(refreshTimeText);
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setState(0);
        }
    }

    public void stopFling() {
        if (endFlingMethod != null) {
            try {
                // Calls endFling on the list's current fling runnable. Any reflection error,
                // including one raised when no runnable exists, is swallowed.
                endFlingMethod.invoke(flingRunnableField.get(this));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame writes its current y into the header height or the
        // footer margin and asks for another frame. This is what animates the resets.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == SCROLL_MODE_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScroll();
        }
        super.computeScroll();
    }

    public LoadMoreFooter getFooterView() {
        return this.footerView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Includes the header and footer rows. The footer logic treats position totalItemCount - 1
        // as the last row.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen for a gesture is not a down, lastY is seeded from it, so the
        // first move delta starts at 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header path wins when both ends are visible, as in a short list. A drag up
                // first shrinks an open header and only pulls the footer once the header is
                // closed.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / 1.8f);
                    // Only header drags are reported to a ScrollCallback. Footer drags are not.
                    notifyScroll();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterMargin(-deltaY / 1.8f);
                }
                break;
            // Every other action, up and cancel included, ends the gesture.
            default:
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnabled && headerView.getVisiableHeight() > refreshThreshold) {
                        refreshing = true;
                        // State 2 is set before onRefresh is called. resetHeader then settles the
                        // header at the threshold, because refreshing is already true.
                        headerView.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnabled && !loading
                            && footerView.getBottomMargin() > 50) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure the footer view is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stores the caller's listener. The list keeps reporting to this class, which
        // forwards each call and also calls onScrolling if the listener is a ScrollCallback.
        scrollListener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Disabling hides the footer and removes its click listener. Enabling also clears loading
        // and resets the footer to state 0 with empty text.
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            loading = false;
            footerView.show();
            footerView.setState(0, "");
            footerView.setOnClickListener(new LoadMoreClickListener(this));
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Only the header content is hidden. A drag can still open the header row, but a release
        // never starts a refresh and the header collapses again.
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.GONE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

}
