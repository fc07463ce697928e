package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.a.a.a;
import com.a.a.w;

/**
 * Passes every argument, unchanged and in the same order, on to onRefuseReasonSelected.
 */
final class WorkingServeAdapterCallback implements w {

  private final WorkingServeDetailActivity activity;

  private WorkingServeAdapterCallback(WorkingServeDetailActivity activity) {
    this.activity = activity;
  }

  public static w create(WorkingServeDetailActivity activity) {
    return new WorkingServeAdapterCallback(activity);
  }

  @Override public void a(a dialog, Object o, View view, int position) {
    activity.onRefuseReasonSelected(dialog, o, view, position);
  }
}
