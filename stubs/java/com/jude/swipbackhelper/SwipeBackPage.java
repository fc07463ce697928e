// Stand-in for swipebackhelper's com.jude.swipbackhelper.SwipeBackPage (served by no registry
// reached here). One activity's swipe-back settings, and the layout that moves the activity's
// content with a drag from the left edge and finishes the activity when it is dragged far enough.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {

    final Activity activity;
    private boolean enabled = true;
    private int edgeSize;
    private float sensitivity = 1f;
    private int scrimColor;
    private float closePercent = 0.5f;
    private boolean relateEnabled;
    private int relateOffset;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private SwipeLayout layout;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        this.edgeSize = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enabled = enable;
        return this;
    }

    /**
     * Only a touch that starts within this many pixels of the left edge swipes.
     */
    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        this.edgeSize = swipeEdge;
        return this;
    }

    /**
     * Like setSwipeEdge, as a share (0 to 1) of the screen width.
     */
    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        this.edgeSize = (int) (activity.getResources().getDisplayMetrics().widthPixels * swipeEdgePercent);
        return this;
    }

    /**
     * 0 to 1: the higher, the slower a fling may be and still close the page.
     */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /**
     * Colour drawn over the uncovered strip; it fades as the page moves out.
     */
    public SwipeBackPage setScrimColor(int color) {
        this.scrimColor = color;
        return this;
    }

    /**
     * Share of the width (0 to 1) past which a released page closes.
     */
    public SwipeBackPage setClosePercent(float percent) {
        this.closePercent = percent;
        return this;
    }

    /**
     * Whether the page under this one moves along with the swipe.
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        this.relateEnabled = enable;
        return this;
    }

    /**
     * How far left (pixels) the page under this one starts when the swipe begins.
     */
    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.relateOffset = offset;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Puts the swipe layout between the window's decor view and the content.
     */
    void attach() {
        if (layout != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout = new SwipeLayout(activity, content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The content of this page moved to x pixels from the left.
     */
    private void moveTo(int x) {
        if (layout == null) {
            return;
        }
        layout.content.setTranslationX(x);
        layout.invalidate();
        int width = layout.getWidth();
        float percent = width == 0 ? 0f : (float) x / width;
        SwipeBackPage below = SwipeBackHelper.pageBelow(this);
        if (relateEnabled && below != null && below.layout != null) {
            below.layout.content.setTranslationX(-relateOffset * (1f - percent));
        }
        for (SwipeListener listener : listeners) {
            listener.onScroll(percent, x);
        }
    }

    private void resetBelow() {
        SwipeBackPage below = SwipeBackHelper.pageBelow(this);
        if (below != null && below.layout != null) {
            below.layout.content.setTranslationX(0);
        }
    }

    private class SwipeLayout extends FrameLayout {

        final View content;
        private final int touchSlop;
        private final int minFlingVelocity;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        private boolean tracking;
        private boolean dragging;

        SwipeLayout(Context context, View content) {
            super(context);
            this.content = content;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            addView(content);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    tracking = enabled && event.getX() <= edgeSize;
                    dragging = false;
                    downX = event.getX();
                    downY = event.getY();
                    if (tracking) {
                        for (SwipeListener listener : listeners) {
                            listener.onEdgeTouch();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = Math.abs(event.getY() - downY);
                    if (tracking && dx > touchSlop && dx > dy) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!tracking) {
                return false;
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveTo((int) Math.max(0f, event.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    tracking = false;
                    dragging = false;
                    release(velocity);
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * A page past the close share, or flung right fast enough, slides out and finishes;
         * any other slides back.
         */
        private void release(float velocity) {
            int width = getWidth();
            float moved = content.getTranslationX();
            float neededVelocity = minFlingVelocity * 10f * (1f - sensitivity) + minFlingVelocity;
            boolean close = width > 0
                    && (moved / width >= closePercent || velocity > neededVelocity);
            if (close) {
                for (SwipeListener listener : listeners) {
                    listener.onScrollToClose();
                }
                moveTo(width);
                resetBelow();
                activity.finish();
            } else {
                moveTo(0);
                resetBelow();
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            float moved = content.getTranslationX();
            int width = getWidth();
            if (moved > 0 && width > 0 && Color.alpha(scrimColor) > 0) {
                float remaining = 1f - moved / width;
                int alpha = (int) (Color.alpha(scrimColor) * remaining);
                canvas.save();
                canvas.clipRect(0, 0, moved, getHeight());
                canvas.drawColor((alpha << 24) | (scrimColor & 0x00ffffff));
                canvas.restore();
            }
        }
    }
}
