/*
 * Connects the contact index bar to the activity: each letter passed to onLetterChanged goes on to
 * scrollFriendsToLetter on the activity given to create.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class AddChatLetterListener implements ContactSelectCallback {
    private final AddChatContractActivity activity;

    private AddChatLetterListener(AddChatContractActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so create is the only way to obtain an instance.
     */
    public static ContactSelectCallback create(AddChatContractActivity activity) {
        return new AddChatLetterListener(activity);
    }

    @Override
    public void onLetterChanged(String s) {
        activity.scrollFriendsToLetter(s);
    }
}
