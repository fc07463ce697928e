package com.eldaren.prints.engineer.ui.view;

/**
 * Receives the searches and the dismissal of a SearchView.
 */
public interface SearchListener {
    /**
     * The search box was closed.
     */
    void onSearchDismiss();

    /**
     * isOnlyRequest is true for a search started by typing, while the keyboard stays up; false
     * when the search key was pressed.
     */
    void onSearch(boolean isOnlyRequest, String keyword);
}
