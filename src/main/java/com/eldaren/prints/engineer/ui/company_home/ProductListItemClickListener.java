/*
 * Passes XListView item clicks unchanged to ProductIntroductionListActivity.onItemClick;
 * ProductIntroductionListBinder creates it with itself and the activity and removes it in
 * unbind().
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {
  final ProductIntroductionListBinder binder;

  final ProductIntroductionListActivity activity;

  ProductListItemClickListener(
      ProductIntroductionListBinder binder,
      ProductIntroductionListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onItemClick(parent, view, position, id);
  }
}
