/*
 * On any touch event, checks its RadioButton, unchecks the group's other buttons and reports the
 * button's id to the group's checkedListener. Returning true consumes every event, so the listener
 * is told on down, move and up alike.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioButtonTouchListener implements View.OnTouchListener {
    final MyRadioGroup group;
    final RadioButton button;

    RadioButtonTouchListener(MyRadioGroup group, RadioButton button) {
        this.group = group;
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.button.setChecked(true);
        this.group.uncheckTheOtherButton(this.button);
        if (group.checkedListener != null) {
            group.checkedListener.onCheckedChanged(this.group, this.button.getId());
        }

        return true;
    }
}
