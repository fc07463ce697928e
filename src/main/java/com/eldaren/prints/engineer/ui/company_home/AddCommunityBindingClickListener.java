/*
 * Forwards each click to the activity's onClick once the debouncing base class, which drops rapid
 * repeat clicks, lets it through; the add-community binding wires it to the back layout.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

class AddCommunityBindingClickListener extends butterknife.internal.DebouncingOnClickListener {
  final AddCommunityBinding owner;
  final AddCommunityActivity activity;

  AddCommunityBindingClickListener(AddCommunityBinding owner, AddCommunityActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
