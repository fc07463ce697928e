/*
 * Drives InfiniteLoopViewPager's auto-scroll. Message 1 advances one page and reschedules itself;
 * message 2 only reschedules. Each reschedule waits the pager's delayMillis and happens only while
 * auto-scroll is allowed and no touch is active.
 */
package com.eldaren.prints.engineer.ui.view.viewpager;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoopHandler extends Handler {

    /**
     * Held weakly so that queued delayed messages do not keep a discarded pager alive.
     */
    private WeakReference<InfiniteLoopViewPager> pagerRef;

    public LoopHandler(InfiniteLoopViewPager pager) {
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        if (pagerRef == null) return;
        InfiniteLoopViewPager loopViewPager = pagerRef.get();
        // Messages are dropped once the pager is collected or disabled, which ends the cycle.
        if (loopViewPager == null || !loopViewPager.enabled) {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Calls the two-argument overload, which the pager does not override, so this
                // moves exactly one page forward with smooth scrolling and no offset applied.
                loopViewPager.setCurrentItem(loopViewPager.getCurrentItem() + 1, true);
                if (loopViewPager.autoScrollAllowed && !loopViewPager.touchActive) {
                    sendEmptyMessageDelayed(1, loopViewPager.delayMillis);
                }
                break;
            case 2:
                if (loopViewPager.autoScrollAllowed && !loopViewPager.touchActive) {
                    sendEmptyMessageDelayed(1, loopViewPager.delayMillis);
                }
                break;
        }

    }
}
