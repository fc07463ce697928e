/*
 * Click listener tied to one grid position, fixed at creation, that asks the activity to remove
 * the image at that position and passes the clicked view. The stored index does not follow later
 * shifts in the list.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class AddProductIntroIndexClickListener implements View.OnClickListener {
  private final AddProductIntroductionActivity activity;
  private final int position;

  private AddProductIntroIndexClickListener(AddProductIntroductionActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static View.OnClickListener create(AddProductIntroductionActivity activity, int position) {
    return new AddProductIntroIndexClickListener(activity, position);
  }

  @Override
  public void onClick(View v) {
    activity.removeImage(position, v);
  }
}
