/*
 * Adapts DialogPlus item clicks to the serve detail activity: the dialog, clicked item, view and
 * position go unchanged to onRefuseReasonSelected.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

final class WorkingServeAdapterCallback implements OnItemClickListener {

  private final WorkingServeDetailActivity activity;

  private WorkingServeAdapterCallback(WorkingServeDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Static factory; the constructor is private.
   */
  public static OnItemClickListener create(WorkingServeDetailActivity activity) {
    return new WorkingServeAdapterCallback(activity);
  }

  @Override public void onItemClick(DialogPlus dialog, Object o, View view, int position) {
    activity.onRefuseReasonSelected(dialog, o, view, position);
  }
}
