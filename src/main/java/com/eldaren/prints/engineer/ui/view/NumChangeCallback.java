package com.eldaren.prints.engineer.ui.view;

/**
 * Receives the quantity of an UpDwonNumView.
 */
public interface NumChangeCallback {
    /**
     * The quantity was stepped with a button, set, or confirmed on the keyboard.
     */
    void onNumberChanged(int num);

    /**
     * The field text changed to this number, typed or set.
     */
    void onNumberInput(int num);
}
