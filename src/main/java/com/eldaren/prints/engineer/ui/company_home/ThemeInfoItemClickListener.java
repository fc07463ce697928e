/*
 * Menu item listener for a DialogPlus dialog. It remembers the list, message and position it was
 * created for, then passes them on with the dialog, tapped item, its view and its index to the
 * theme info activity's onMenuItemSelected.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.util.List;

final class ThemeInfoItemClickListener implements OnItemClickListener {
  private final ThemeInfoActivity activity;

  private final List list;

  private final MessageModel model;

  /**
   * The position given at creation, separate from itemPosition, which indexes the tapped entry
   * within the dialog.
   */
  private final int position;

  private ThemeInfoItemClickListener(ThemeInfoActivity activity, List list, MessageModel model,
      int position) {
    this.activity = activity;
    this.list = list;
    this.model = model;
    this.position = position;
  }

  public static OnItemClickListener create(ThemeInfoActivity activity, List list,
      MessageModel model, int position) {
    return new ThemeInfoItemClickListener(activity, list, model, position);
  }

  @Override
  public void onItemClick(DialogPlus dialog, Object item, View view, int itemPosition) {
    activity.onMenuItemSelected(list, model, position, dialog, item, view, itemPosition);
  }
}
