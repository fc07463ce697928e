/*
 * Click listener that passes each click, with the clicked view, to the activity's onSaveClick; the
 * constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class AddProductIntroClickListener implements View.OnClickListener {
  private final AddProductIntroductionActivity activity;

  private AddProductIntroClickListener(AddProductIntroductionActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddProductIntroductionActivity activity) {
    return new AddProductIntroClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSaveClick(v);
  }
}
