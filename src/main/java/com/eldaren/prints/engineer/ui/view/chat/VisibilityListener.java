/*
 * Callback that receives one boolean result; AnimationStateListener passes it the button's open
 * value.
 */
package com.eldaren.prints.engineer.ui.view.chat;

public interface VisibilityListener {

    void onResult(boolean isVisibility);
}
