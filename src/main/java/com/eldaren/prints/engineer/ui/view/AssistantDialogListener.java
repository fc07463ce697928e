package com.eldaren.prints.engineer.ui.view;

/**
 * Receives what was entered in an AssistantDialog when it is confirmed.
 */
public interface AssistantDialogListener {
    void onConfirm(String message, int rating);
}
