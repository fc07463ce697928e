package com.eldaren.prints.engineer.ui.view;

/**
 * Told when a SmoothImageView transform has finished: state 1 after transformIn, 2 after
 * transformOut.
 */
public interface SwipeStateListener {
    void onSwipeStateChanged(int state);
}
