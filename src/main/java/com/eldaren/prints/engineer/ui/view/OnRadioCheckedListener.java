/*
 * Reports a check change in a MyRadioGroup. The touch listeners in this package pass a view id as
 * position.
 */
package com.eldaren.prints.engineer.ui.view;

public interface OnRadioCheckedListener {
    void onCheckedChanged(MyRadioGroup radioGroup, int position);
}
