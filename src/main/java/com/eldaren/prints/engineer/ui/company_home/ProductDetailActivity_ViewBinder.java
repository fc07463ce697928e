/*
 * Hands ProductDetailActivity to ButterKnife's view binding by returning a new ProductDetailBinder
 * built from the target, finder and source it receives.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ProductDetailActivity_ViewBinder implements butterknife.internal.ViewBinder<ProductDetailActivity> {
  @Override public Unbinder bind(Finder finder,
      ProductDetailActivity target, Object source) {
    return new ProductDetailBinder<>(target, finder, source);
  }
}
