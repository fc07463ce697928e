/*
 * Supplies ButterKnife's binder for AddCommunityActivity by building an AddCommunityBinding over
 * the given target, finder and source.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCommunityActivity_ViewBinder implements ViewBinder<AddCommunityActivity> {
  @Override
  public Unbinder bind(Finder finder, final AddCommunityActivity target, Object source) {
    return new AddCommunityBinding<AddCommunityActivity>(target, finder, source);
  }
}
