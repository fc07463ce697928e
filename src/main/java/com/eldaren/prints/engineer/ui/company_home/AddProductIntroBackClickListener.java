/*
 * Routes clicks on the back view, wired up by AddProductIntroBinder, to the activity's onClick;
 * the Butterknife debouncing base lets only the first of a rapid burst of clicks reach doClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddProductIntroBackClickListener extends DebouncingOnClickListener {
  final AddProductIntroBinder owner;
  final AddProductIntroductionActivity activity;

  AddProductIntroBackClickListener(AddProductIntroBinder binder, AddProductIntroductionActivity activity) {
    owner = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
