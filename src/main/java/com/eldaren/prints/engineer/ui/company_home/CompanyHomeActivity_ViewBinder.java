/*
 * Hands CompanyHomeActivity to ButterKnife's view binding by returning a new CompanyHomeBinder
 * built from the target, finder and source it receives.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CompanyHomeActivity_ViewBinder implements butterknife.internal.ViewBinder<CompanyHomeActivity> {
  @Override public Unbinder bind(Finder finder,
      CompanyHomeActivity target, Object source) {
    return new CompanyHomeBinder<>(target, finder, source);
  }
}
