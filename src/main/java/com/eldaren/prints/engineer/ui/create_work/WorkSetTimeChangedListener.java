/*
 * Relays TimePicker changes to WorkSetActivity.onTimeChanged. It passes both the picker captured
 * at creation and the picker that fired the event, plus the new hour (0 to 23) and minute.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.widget.TimePicker;

final class WorkSetTimeChangedListener implements TimePicker.OnTimeChangedListener {

  private final WorkSetActivity activity;
  private final TimePicker timePicker;

  private WorkSetTimeChangedListener(final WorkSetActivity activity, final TimePicker timePicker) {
    this.activity = activity;
    this.timePicker = timePicker;
  }

  public static TimePicker.OnTimeChangedListener create(final WorkSetActivity activity,
      final TimePicker timePicker) {
    return new WorkSetTimeChangedListener(activity, timePicker);
  }

  @Override
  public void onTimeChanged(final TimePicker picker, final int hour, final int minute) {
    this.activity.onTimeChanged(this.timePicker, picker, hour, minute);
  }
}
