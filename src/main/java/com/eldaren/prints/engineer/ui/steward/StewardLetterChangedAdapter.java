/*
 * Forwards letter changes from the side bar in SetStewardActivity to its scrollToSection, which
 * moves the contact list to that letter's section.
 */
package com.eldaren.prints.engineer.ui.steward;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class StewardLetterChangedAdapter implements ContactSelectCallback {
    private final SetStewardActivity activity;

    private StewardLetterChangedAdapter(SetStewardActivity setStewardActivity) {
        activity = setStewardActivity;
    }

    public static ContactSelectCallback create(SetStewardActivity setStewardActivity) {
        return new StewardLetterChangedAdapter(setStewardActivity);
    }

    @Override
    public void onLetterChanged(String str) {
        // Only the first character of str is used, and a letter with no entries leaves the list in
        // place.
        activity.scrollToSection(str);
    }
}
