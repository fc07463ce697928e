package com.eldaren.prints.engineer.ui.view;

/**
 * Receives a letter chosen in an index bar.
 */
public interface OnLetterSelectedListener {
    void onLetterSelected(String letter);
}
