package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose frame a DragAnimTask grows step by step. The bounds keep every frame inside the
 * area the view was first laid out in.
 */
public class DragImageView extends ImageView {

    int boundLeft;
    int boundTop;
    int boundRight;
    int boundBottom;
    boolean animating = false;

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the laid-out frame as the bounds, unless an animation is moving the frame.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!animating) {
            boundLeft = left;
            boundTop = top;
            boundRight = right;
            boundBottom = bottom;
        }
    }

    /**
     * Applies one animation frame. A layout pass sets the frame here too, so the animation itself
     * marks the view as animating.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }

    /**
     * Called on the UI thread once the growth animation has ended.
     */
    final void onDragAnimEnd() {
        animating = false;
        invalidate();
    }
}
