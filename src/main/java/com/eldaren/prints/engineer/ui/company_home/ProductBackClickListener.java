/*
 * Debounced handler for the product-detail back view: rapid repeat taps are dropped, and each
 * accepted one goes to ProductDetailActivity.onClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductBackClickListener extends DebouncingOnClickListener {
  final ProductDetailBinder binder;

  final ProductDetailActivity activity;

  ProductBackClickListener(ProductDetailBinder binder,
      ProductDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
