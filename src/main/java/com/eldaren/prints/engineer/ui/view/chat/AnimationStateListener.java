/*
 * Tracks an animation on a ChatAddButton: the button's enabled flag is cleared while the animation
 * runs and set again when it ends.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {
    final ChatAddButton owner;

    AnimationStateListener(ChatAddButton owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.enabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // At start, openListener, if set, receives the open value as it stands when the animation
        // begins.
        owner.enabled = false;
        if (owner.openListener != null) {
            owner.openListener.onResult(owner.open);
        }
    }
}
