/*
 * Click listener that passes the clicked view to the customer search activity's
 * openDevelopCustomer; the constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class SearchAllCustomerClickListener implements View.OnClickListener {
  private final SearchAllCustomerActivity activity;

  private SearchAllCustomerClickListener(SearchAllCustomerActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchAllCustomerActivity activity) {
    return new SearchAllCustomerClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.openDevelopCustomer(view);
  }
}
