/*
 * Forwards each click to the product introduction list activity's onClick once the debouncing base
 * class, which drops rapid repeats, lets it through.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

class ProductIntroductionClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ProductIntroductionListBinder owner;
  final ProductIntroductionListActivity activity;

  ProductIntroductionClickListener(ProductIntroductionListBinder owner,
      ProductIntroductionListActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
