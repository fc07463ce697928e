/*
 * Forwards DatePicker date changes to the activity's onDatePicked. The year, the zero-based month
 * and the day of month are passed in the order Android supplies them, and instances come only from
 * create.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

final class DistributeDateChangedListener implements android.widget.DatePicker.OnDateChangedListener {

    private final DistributeCreditPaperActivity activity;

    private DistributeDateChangedListener(DistributeCreditPaperActivity activity) {
        this.activity = activity;
    }

    public static android.widget.DatePicker.OnDateChangedListener create(DistributeCreditPaperActivity activity) {
        return new DistributeDateChangedListener(activity);
    }

    @Override
    public void onDateChanged(android.widget.DatePicker datePicker, int i, int i1, int i2) {
        activity.onDatePicked(datePicker, i, i1, i2);
    }
}
