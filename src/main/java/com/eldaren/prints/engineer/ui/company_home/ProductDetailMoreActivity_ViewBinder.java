/*
 * Hands ProductDetailMoreActivity to ButterKnife's view binding by returning a new
 * ProductDetailMoreBinder built from the target, finder and source it receives.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ProductDetailMoreActivity_ViewBinder implements butterknife.internal.ViewBinder<ProductDetailMoreActivity> {
  @Override public Unbinder bind(Finder finder,
      ProductDetailMoreActivity target, Object source) {
    return new ProductDetailMoreBinder<>(target, finder, source);
  }
}
