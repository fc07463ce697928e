/*
 * Editor action listener that hands each keyboard action on a text field to the customer search
 * activity's onEditorAction, built only through create.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchAllCustomerEditorActionListener implements TextView.OnEditorActionListener {
  private final SearchAllCustomerActivity activity;

  private SearchAllCustomerEditorActionListener(SearchAllCustomerActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(SearchAllCustomerActivity activity) {
    return new SearchAllCustomerEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // The activity's result is returned as is: true marks the action handled, false lets the text
    // view run its default behaviour.
    return activity.onEditorAction(view, actionId, event);
  }
}
