/*
 * Debounced handler for the company-home edit view: DebouncingOnClickListener drops rapid repeat
 * clicks, and each accepted one reaches doClick, which calls CompanyHomeActivity.onClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditClickListener extends DebouncingOnClickListener {
  final CompanyHomeBinder binder;

  final CompanyHomeActivity activity;

  EditClickListener(CompanyHomeBinder binder, CompanyHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
