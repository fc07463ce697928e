package com.eldaren.prints.engineer.ui.view;

/**
 * A filter view shown in an ExpandTabView dropdown; told when the dropdown shows or hides it.
 */
public interface SelectorView {
    void onHide();

    void onShow();
}
