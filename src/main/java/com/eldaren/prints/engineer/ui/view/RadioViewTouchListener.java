/*
 * Works like RadioButtonTouchListener, but the stored view, not the touched one, is cast to
 * RadioButton, checked and reported. That stored view must therefore be a RadioButton, or the
 * first touch throws ClassCastException. Every touch event is consumed.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioViewTouchListener implements View.OnTouchListener {
    final MyRadioGroup group;
    final View view;

    RadioViewTouchListener(MyRadioGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ((RadioButton) this.view).setChecked(true);
        this.group.uncheckTheOtherButton((RadioButton) this.view);
        if (group.checkedListener != null) {
            group.checkedListener.onCheckedChanged(this.group, this.view.getId());
        }

        return true;
    }
}
