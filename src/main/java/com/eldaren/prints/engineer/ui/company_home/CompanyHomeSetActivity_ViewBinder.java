/*
 * Hands CompanyHomeSetActivity to ButterKnife's view binding by returning a new
 * CompanyHomeSetBinder built from the target, finder and source it receives.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CompanyHomeSetActivity_ViewBinder implements butterknife.internal.ViewBinder<CompanyHomeSetActivity> {
  @Override public Unbinder bind(Finder finder,
      CompanyHomeSetActivity target, Object source) {
    return new CompanyHomeSetBinder<>(target, finder, source);
  }
}
