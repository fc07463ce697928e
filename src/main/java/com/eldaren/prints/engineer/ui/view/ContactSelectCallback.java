package com.eldaren.prints.engineer.ui.view;

/**
 * Receives the index letter touched on a SideBar.
 */
public interface ContactSelectCallback {
    void onLetterChanged(String letter);
}
