/*
 * Supplies ButterKnife's binder for AddProductIntroductionActivity: bind builds an
 * AddProductIntroBinder over the given target, finder and source and returns it as the Unbinder.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddProductIntroductionActivity_ViewBinder implements ViewBinder<AddProductIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, final AddProductIntroductionActivity target, Object source) {
    return new AddProductIntroBinder<AddProductIntroductionActivity>(target, finder, source);
  }
}
