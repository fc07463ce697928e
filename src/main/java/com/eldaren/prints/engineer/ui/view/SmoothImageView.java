/*
 * Animates a full-size ImageView out of, and back into, a smaller rectangle given in screen
 * coordinates by setOriginalInfo, using only scale and translation so the layout itself never
 * changes. setOriginalInfo has to be called before transformIn or transformOut, because both read
 * those four fields. transformIn waits for the next pre-draw, when the view has a size, snaps it
 * onto the original rectangle and animates back to scale 1 with no translation. transformOut
 * animates the other way from wherever the view is. Each animation ends in a TransformEndListener
 * that passes state 1 or 2 to the SwipeStateListener.
 */
package com.eldaren.prints.engineer.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * ImageView that grows out of, and shrinks back into, the rectangle the picture had on the
 * previous screen. transformIn runs once the view is laid out; the listener hears state 1 when
 * it has grown and 2 when it has shrunk back.
 */
public class SmoothImageView extends ImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    /**
     * Length of each transform, in milliseconds.
     */
    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    private SwipeStateListener transformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Size and screen position of the picture on the previous screen.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    public void setOnTransformListener(SwipeStateListener listener) {
        transformListener = listener;
    }

    public void transformIn() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the setup runs on just one pre-draw; left in place, every frame
                // would snap the view back onto the original rectangle.
                getViewTreeObserver().removeOnPreDrawListener(this);
                applyOriginalRect();
                // With no usable original size the view was left as laid out, so this animation
                // changes nothing but still reports state 1 when it ends.
                animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                        .setDuration(DURATION).setListener(new TransformEndListener(STATE_TRANSFORM_IN));
                return true;
            }
        });
    }

    public void transformOut() {
        // With no size on either side there is nothing to shrink into, so the listener hears state
        // 2 at once, without an animation.
        if (getWidth() == 0 || getHeight() == 0 || originalWidth <= 0 || originalHeight <= 0) {
            notifyTransform(STATE_TRANSFORM_OUT);
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The screen location includes the current translation, so it is subtracted to get the
        // laid-out position. Example at scale 1: a 1080 x 1080 view at (0, 420) with a 200 x 200
        // original at (100, 300) gives dx = 200 - 540 = -340 and dy = 400 - 960 = -560.
        float dx = originalLocationX + originalWidth / 2f - (location[0] - getTranslationX() + getWidth() / 2f);
        float dy = originalLocationY + originalHeight / 2f - (location[1] - getTranslationY() + getHeight() / 2f);
        animate().scaleX((float) originalWidth / getWidth()).scaleY((float) originalHeight / getHeight())
                .translationX(dx).translationY(dy).setDuration(DURATION)
                .setListener(new TransformEndListener(STATE_TRANSFORM_OUT));
    }

    /**
     * Scales and moves the laid-out view onto the original rectangle. Without an original size
     * the view stays as laid out.
     */
    private void applyOriginalRect() {
        if (getWidth() == 0 || getHeight() == 0 || originalWidth <= 0 || originalHeight <= 0) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // No pivot is set, so scaling keeps the view's centre fixed; a 1080 px wide view shrinking
        // onto 200 px gets a scale of about 0.185.
        setScaleX((float) originalWidth / getWidth());
        setScaleY((float) originalHeight / getHeight());
        // Moves the view's centre onto the centre of the original rectangle, which together with
        // the centred scale lines up all four edges.
        setTranslationX(originalLocationX + originalWidth / 2f - (location[0] + getWidth() / 2f));
        setTranslationY(originalLocationY + originalHeight / 2f - (location[1] + getHeight() / 2f));
    }

    private void notifyTransform(int state) {
        if (transformListener != null) {
            transformListener.onSwipeStateChanged(state);
        }
    }

    private class TransformEndListener extends AnimatorListenerAdapter {
        private final int state;

        TransformEndListener(int state) {
            this.state = state;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // animate() returns the view's one shared animator, so the listener is cleared to keep
            // it from firing again on later animations.
            animate().setListener(null);
            notifyTransform(state);
        }
    }
}
