/*
 * Passes work-grid item clicks straight to CompanyHomeActivity.onItemClick with parent, view,
 * position and id; CompanyHomeBinder attaches it in its constructor and removes it in unbind().
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;

class WorkListItemClickListener implements AdapterView.OnItemClickListener {
  final CompanyHomeBinder binder;

  final CompanyHomeActivity activity;

  WorkListItemClickListener(CompanyHomeBinder binder,
      CompanyHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onItemClick(parent, view, position, id);
  }
}
