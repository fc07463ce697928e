/*
 * Item click listener, built only through create, that passes each tapped row of an adapter view
 * to the customer search activity's onCustomerClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;

final class SearchAllCustomerItemClickListener implements AdapterView.OnItemClickListener {
  private final SearchAllCustomerActivity activity;

  private SearchAllCustomerItemClickListener(SearchAllCustomerActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(SearchAllCustomerActivity activity) {
    return new SearchAllCustomerItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position and row id reach the activity exactly as the adapter view reported them.
    activity.onCustomerClick(parent, view, position, id);
  }
}
