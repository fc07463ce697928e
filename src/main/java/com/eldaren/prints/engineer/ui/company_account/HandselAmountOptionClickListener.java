/*
 * Holds one option's values (three ints, a float and a string) and on click passes them, with the
 * clicked view, to InputHandselAmountActivity.onHandselClicked. All are final and set once through
 * create, so each option view needs its own instance.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.view.View;

final class HandselAmountOptionClickListener implements View.OnClickListener {

    private final InputHandselAmountActivity activity;
    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;
    private final float floatValue;
    private final String stringValue;

    private HandselAmountOptionClickListener(InputHandselAmountActivity activity, int firstValue, int secondValue, int thirdValue, float floatValue, String stringValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.floatValue = floatValue;
        this.stringValue = stringValue;
    }

    /**
     * Arguments go to the constructor in the same order; since three are ints, reordering one list
     * without the other still compiles.
     */
    public static View.OnClickListener create(InputHandselAmountActivity activity, int firstValue, int secondValue, int thirdValue, float floatValue, String stringValue) {
        return new HandselAmountOptionClickListener(activity, firstValue, secondValue, thirdValue, floatValue, stringValue);
    }

    @Override
    public void onClick(View v) {
        // The argument order here must match onHandselClicked's parameters, because the three ints
        // share a type and a swap would still compile.
        activity.onHandselClicked(firstValue, secondValue, thirdValue, floatValue, stringValue, v);
    }
}
