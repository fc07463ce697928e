/*
 * Forwards editor actions from a text field to CommunitySearchActivity.onEditorAction and returns
 * its result unchanged. Under the TextView contract, true marks the action as consumed and false
 * lets the default handling run.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.KeyEvent;
import android.widget.TextView;

final class CommunitySearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
  private final CommunitySearchActivity activity;

  private CommunitySearchEditorActionListener(CommunitySearchActivity activity) {
    this.activity = activity;
  }

  public static android.widget.TextView.OnEditorActionListener create(
      CommunitySearchActivity activity) {
    return new CommunitySearchEditorActionListener(activity);
  }

  @java.lang.Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return activity.onEditorAction(view,actionId,event);
  }
}
