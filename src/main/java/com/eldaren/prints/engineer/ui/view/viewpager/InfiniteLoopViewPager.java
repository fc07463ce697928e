/*
 * A ViewPager that advances pages on a timer. With an InfinitePagerAdapter, it starts far into a
 * virtually endless page range, so it can be swiped in both directions. Construction swaps in a
 * 200 ms DurationScroller by reflection and creates a LoopHandler. startAutoScroll posts the first
 * delayed message, and the handler keeps re-posting while autoScrollAllowed is true and no touch
 * is active. Touches pause the timer on down or move and resume it on up or cancel. The
 * package-private fields hold the state that LoopHandler reads on each message.
 */
package com.eldaren.prints.engineer.ui.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

public class InfiniteLoopViewPager extends ViewPager {

    /**
     * Delay in milliseconds between automatic page advances.
     */
    int delayMillis = 5000;

    /**
     * Master switch read by LoopHandler and returned by isEnabled. When false, queued messages are
     * ignored and touch interception stops.
     */
    boolean enabled = true;

    private LoopHandler loopHandler;

    private boolean infiniteEnabled = true;
    boolean autoScrollAllowed = true;
    boolean touchActive = false;

    public InfiniteLoopViewPager(Context context) {
        super(context);
        initScroller();
    }

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Starting offset into the adapter's huge count. For example, 3 real pages give 300000, and
     * 300000 % 3 == 0, so the pager opens on the first real page with many pages on either side.
     */
    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            int realCount = ((InfinitePagerAdapter) getAdapter()).getRealCount();
            return realCount * 100000;
        } else {
            return 0;
        }
    }

    /**
     * 初始化属性参数
     */
    private void initScroller() {
        try {

            // Replaces ViewPager's private scroller field. If reflection throws, the trace is
            // printed and the default scroller remains.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");

            scroller.setAccessible(true);

            DurationScroller durationScroller = new DurationScroller(getContext(), new AccelerateInterpolator());

            scroller.set(this, durationScroller);

            durationScroller.setDuration(200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created after the try block so it exists even when the scroller swap fails; every timer
        // and touch method depends on it.
        loopHandler = new LoopHandler(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatchTouchEvent = true;
        // When infinite mode is off, the event is not passed on at all and is reported as
        // consumed.
        if (infiniteEnabled)
            if (enabled) {
                /*获取Touch事件的类型*/
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    autoScrollAllowed = false;
                    touchActive = true;
                    loopHandler.removeCallbacksAndMessages(null);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    touchActive = true;
                    autoScrollAllowed = false;
                    loopHandler.removeCallbacksAndMessages(null);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    autoScrollAllowed = true;
                    touchActive = false;
                    loopHandler.removeCallbacksAndMessages(null);
                    // Message 2 does not change the page; LoopHandler only restarts the cycle from
                    // it, so paging resumes one full delay after the finger lifts.
                    loopHandler.sendEmptyMessage(2);
                }
                dispatchTouchEvent = super.dispatchTouchEvent(event);
            } else {
                dispatchTouchEvent = super.dispatchTouchEvent(event);
            }
        return dispatchTouchEvent;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 开启自动滚动
     */
    public void startAutoScroll() {
        enabled = true;
        autoScrollAllowed = true;
        loopHandler.removeCallbacksAndMessages(null);
        loopHandler.sendEmptyMessageDelayed(1, delayMillis);
    }

    /**
     * 停止滚动
     */
    public void stopAutoScroll() {
        autoScrollAllowed = false;
        loopHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 禁止触摸操作
     */
    public void disableInfinite() {
        infiniteEnabled = false;
        super.setEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return infiniteEnabled && enabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        loopHandler.removeCallbacksAndMessages(null);
        // Goes through the overridden setCurrentItem, so position 0 becomes the offset starting
        // position.
        setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int val) {
        int msgWhat;
        if (getAdapter() != null) {
            // With InfinitePagerAdapter the count is Integer.MAX_VALUE, so small values pass
            // through unchanged before the offset is added. For example, 4 real pages and val 2
            // give 400002.
            msgWhat = val % getAdapter().getCount();
            msgWhat += getOffsetAmount();
        } else {
            msgWhat = val;
        }
        super.setCurrentItem(msgWhat);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the field changes, and the auto-scroll timer is cancelled; the base view's enabled
        // state is left as it was.
        this.enabled = enabled;
        loopHandler.removeCallbacksAndMessages(null);
    }

    public void setInfinateAdapter(PagerAdapter pagerAdapter) {
        setAdapter(pagerAdapter);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(limit);
    }

}
