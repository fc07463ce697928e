/*
 * Binds an array of names to an AdapterView item-click handler; each click forwards the names plus
 * parent, view, position and row id to the serve detail activity's onReportImageClick.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class WorkingServeItemClickListener implements OnItemClickListener {

  private final WorkingServeDetailActivity activity;
  /**
   * The array reference is stored as given, so later changes to its elements are seen at click
   * time.
   */
  private final String[] names;

  private WorkingServeItemClickListener(WorkingServeDetailActivity activity, String[] names) {
    this.activity = activity;
    this.names = names;
  }

  public static OnItemClickListener create(WorkingServeDetailActivity activity, String[] names) {
    return new WorkingServeItemClickListener(activity, names);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onReportImageClick(names, parent, view, position, id);
  }
}
