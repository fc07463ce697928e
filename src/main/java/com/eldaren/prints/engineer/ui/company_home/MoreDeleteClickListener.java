/*
 * Debounced click handler for the delete button of the product-more screen; rapid repeat taps are
 * dropped and each accepted one reaches ProductDetailMoreActivity.onClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreDeleteClickListener extends DebouncingOnClickListener {
  final ProductDetailMoreBinder binder;

  final ProductDetailMoreActivity activity;

  MoreDeleteClickListener(ProductDetailMoreBinder binder,
      ProductDetailMoreActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
