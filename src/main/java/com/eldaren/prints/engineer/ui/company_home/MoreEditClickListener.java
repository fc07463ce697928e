/*
 * Debounced click handler for the edit view of the product-more screen; quick repeat taps are
 * ignored and each accepted one reaches ProductDetailMoreActivity.onClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreEditClickListener extends DebouncingOnClickListener {
  final ProductDetailMoreBinder binder;

  final ProductDetailMoreActivity activity;

  MoreEditClickListener(ProductDetailMoreBinder binder,
      ProductDetailMoreActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
