/*
 * Draws texts from an ArrayWheelAdapter around currentItem, each row shifted by scrollingOffset.
 * Touch moves add to that offset, and turnByOffset turns every half row of it into a step of
 * currentItem, telling each listener per step. setCurrentItem jumps directly, clamped to the
 * adapter range. Without an adapter only the two centre lines are drawn and touches do nothing, so
 * setViewAdapter must come before the wheel is usable.
 */
package com.eldaren.prints.engineer.ui.view.yh.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows visibleItems rows with the current item in the middle between
 * two lines; dragging turns it row by row, and on release it settles on the nearest row.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> adapter;
    /**
     * onMeasure asks for this many rows of height.
     */
    private int visibleItems = 5;
    /**
     * Index of the row drawn between the lines; setCurrentItem clamps it, and turnByOffset stops
     * at both ends.
     */
    private int currentItem = 0;
    /**
     * Drag distance, in pixels, not yet turned into whole rows.
     */
    private float scrollingOffset = 0;
    /**
     * Y of the previous touch event, so each move adds only its own delta to the offset.
     */
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        linePaint.setStrokeWidth(density);
    }

    private int getItemHeight() {
        // Row height is 2.5 times the text size; at density 2 the text is 32 px, giving 80 px
        // rows.
        return (int) (textPaint.getTextSize() * 2.5f);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A drag offset left from the old adapter would otherwise shift the new rows.
        scrollingOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Only the measured height depends on the count, so a layout pass is needed, not just a
        // redraw.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item, kept within the adapter's range, and tells the listeners when the index
     * changes.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or no items the call is ignored and currentItem keeps its value.
        if (count == 0) {
            return;
        }
        // Example: with 10 items, 15 becomes 9 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onWheelChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize honours an exact or at-most height from the parent; 5 rows of 80 px ask for
        // 400 px.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        // One extra row on each side so rows sliding in during a drag are drawn; 5 visible items
        // give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so the middle of the text sits on y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -half; i <= half; i++) {
            CharSequence text = adapter.getItemText(currentItem + i);
            // Indices before 0 or past the end give null, so the ends of the list show blank rows.
            if (text == null) {
                continue;
            }
            // A positive offset, from a downward drag, pushes every row down.
            float y = centerY + i * itemHeight + scrollingOffset;
            textPaint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            canvas.drawText(text.toString(), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            // Events are still consumed while disabled or without an adapter, so they do not reach
            // views behind.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over a vertical drag that started on the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollingOffset += event.getY() - lastY;
                lastY = event.getY();
                // Turning before the redraw keeps the drawn offset within half a row.
                turnByOffset();
                invalidate();
                break;
            // Up, cancel and any other action land here.
            default:
                // On release the wheel settles on the row nearest to the middle.
                scrollingOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * A drag of more than half a row down shows the previous item, up the next one. At either end
     * the offset is dropped.
     */
    private void turnByOffset() {
        int itemHeight = getItemHeight();
        int count = adapter.getItemsCount();
        // Example with 80 px rows: an offset of 170 steps back twice, 170 to 90 to 10.
        while (scrollingOffset > itemHeight / 2f) {
            if (currentItem <= 0) {
                scrollingOffset = 0;
                return;
            }
            scrollingOffset -= itemHeight;
            // Listeners hear each single step, so one fast move can fire several callbacks.
            setCurrentItemKeepOffset(currentItem - 1);
        }
        while (scrollingOffset < -itemHeight / 2f) {
            if (currentItem >= count - 1) {
                scrollingOffset = 0;
                return;
            }
            scrollingOffset += itemHeight;
            setCurrentItemKeepOffset(currentItem + 1);
        }
    }

    /**
     * Unlike setCurrentItem, it keeps scrollingOffset and skips clamping and redraw; turnByOffset
     * keeps the index in range.
     */
    private void setCurrentItemKeepOffset(int index) {
        int old = currentItem;
        currentItem = index;
        notifyChangingListeners(old, currentItem);
    }
}
