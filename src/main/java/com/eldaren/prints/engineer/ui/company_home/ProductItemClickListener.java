/*
 * Adapts the app's ItemClickListener to ProductDetailActivity.viewImage, passing the tapped view
 * and its position unchanged; the private constructor leaves create() as the only way to build
 * one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.ui.view.ItemClickListener;

final class ProductItemClickListener implements ItemClickListener {
  private final ProductDetailActivity activity;

  private ProductItemClickListener(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.viewImage(view, position);
  }

  public static ItemClickListener create(ProductDetailActivity activity) {
    return new ProductItemClickListener(activity);
  }
}
