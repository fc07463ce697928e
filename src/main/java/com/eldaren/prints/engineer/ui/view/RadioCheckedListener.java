/*
 * Keeps a MyRadioGroup to a single checked button whenever a child's checked state changes: it
 * unchecks the previously checked id and records the changed button's id.
 */
package com.eldaren.prints.engineer.ui.view;

import android.widget.CompoundButton;

class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MyRadioGroup group;

    RadioCheckedListener(MyRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The checking flag makes the callback caused by unchecking the old button return at once.
        // The id is recorded whether the change was a check or an uncheck.
        if (!group.checking) {
            group.checking = true;
            if (group.checkedId != -1) {
                group.setButtonChecked(group.checkedId, false);
            }

            group.checking = false;
            int id = button.getId();
            group.setCheckedId(id);
        }
    }
}
