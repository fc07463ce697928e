/*
 * Checked change listener, built only through create, that passes the toggled button and its new
 * state to the theme editor activity's onSwitchChanged.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.CompoundButton;

final class ThemeEditorCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final ThemeEditorActivity activity;

  private ThemeEditorCheckedListener(ThemeEditorActivity activity) {
    this.activity = activity;
  }

  public static CompoundButton.OnCheckedChangeListener create(ThemeEditorActivity activity) {
    return new ThemeEditorCheckedListener(activity);
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // This fires for state changes made in code through setChecked as well as for taps.
    activity.onSwitchChanged(button, isChecked);
  }
}
