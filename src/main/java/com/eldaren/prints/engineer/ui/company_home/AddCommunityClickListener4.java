package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

/**
 * Debounced: a click arriving before the base class re-enables clicks is dropped before onClick.
 */
class AddCommunityClickListener4 extends butterknife.internal.DebouncingOnClickListener {
  final AddCommunityBinding owner;
  final AddCommunityActivity activity;

  AddCommunityClickListener4(AddCommunityBinding owner, AddCommunityActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
