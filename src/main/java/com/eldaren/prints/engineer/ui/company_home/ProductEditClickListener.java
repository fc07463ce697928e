package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

/**
 * Forwards clicks to ProductDetailActivity.onReloadClick with the clicked view. Instances are
 * built only through create().
 */
final class ProductEditClickListener implements android.view.View.OnClickListener {
  private final ProductDetailActivity activity;

  private ProductEditClickListener(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onReloadClick(view);
  }

  public static android.view.View.OnClickListener create(ProductDetailActivity activity) {
    return new ProductEditClickListener(activity);
  }
}
