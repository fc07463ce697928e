package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.widget.dialog.ActionSheetDialog;
import com.widget.dialog.RecyclerItemClickListener;
import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.util.List;

/**
 * Fixes list, model and position at creation; itemPosition is the row picked in the sheet.
 */
final class ThemeInfoItemClickListener implements RecyclerItemClickListener {
  private final ThemeInfoActivity activity;

  private final List list;

  private final MessageModel model;

  private final int position;

  private ThemeInfoItemClickListener(ThemeInfoActivity activity, List list, MessageModel model,
      int position) {
    this.activity = activity;
    this.list = list;
    this.model = model;
    this.position = position;
  }

  public static RecyclerItemClickListener create(ThemeInfoActivity activity, List list,
      MessageModel model, int position) {
    return new ThemeInfoItemClickListener(activity, list, model, position);
  }

  @Override
  public void onItemClick(ActionSheetDialog dialog, Object item, View view, int itemPosition) {
    // Captured values go first, then the dialog's own arguments, in the order onMenuItemSelected
    // expects.
    activity.onMenuItemSelected(list, model, position, dialog, item, view, itemPosition);
  }
}
