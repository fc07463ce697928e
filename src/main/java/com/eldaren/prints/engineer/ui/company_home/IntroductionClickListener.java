/*
 * Forwards each click to ProductIntroductionListActivity.openAddProduct with the clicked view; the
 * private constructor leaves create() as the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class IntroductionClickListener implements android.view.View.OnClickListener {
  private final ProductIntroductionListActivity activity;

  private IntroductionClickListener(ProductIntroductionListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openAddProduct(view);
  }

  public static android.view.View.OnClickListener create(ProductIntroductionListActivity activity) {
    return new IntroductionClickListener(activity);
  }
}
