/*
 * Connects a letter index bar to the activity: each letter passed to onLetterChanged goes on to
 * scrollColleagueToLetter on the activity given to create.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class AddChatSideBarListener implements ContactSelectCallback {
    private final AddChatContractActivity activity;

    private AddChatSideBarListener(AddChatContractActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so create is the only way to obtain an instance.
     */
    public static ContactSelectCallback create(AddChatContractActivity activity) {
        return new AddChatSideBarListener(activity);
    }

    @Override
    public void onLetterChanged(String s) {
        activity.scrollColleagueToLetter(s);
    }
}
