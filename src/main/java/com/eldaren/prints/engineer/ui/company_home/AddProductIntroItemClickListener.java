/*
 * Passes grid item clicks from the view wired by AddProductIntroBinder to the activity's
 * onItemClick, with parent, view, position and id unchanged.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;

class AddProductIntroItemClickListener implements AdapterView.OnItemClickListener {
  final AddProductIntroBinder owner;
  final AddProductIntroductionActivity activity;

  AddProductIntroItemClickListener(AddProductIntroBinder binder, AddProductIntroductionActivity activity) {
    owner = binder;
    this.activity = activity;
  }

  @Override
  public void onItemClick(
      AdapterView<?> parent,
      View view,
      int position,
      long id) {
    activity.onItemClick(parent, view, position, id);
  }
}
