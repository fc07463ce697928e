/*
 * Adapts the DialogPlus item-click callback to an ImagePreviewFragment2, passing the dialog, item,
 * view and position unchanged to onMenuItemSelected. The constructor is private, so create is the
 * only way to get one.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;

final class OwnerItemClickDelegate implements com.orhanobut.dialogplus.OnItemClickListener {
  private final ImagePreviewFragment2 owner;

  private OwnerItemClickDelegate(ImagePreviewFragment2 owner) {
    this.owner = owner;
  }

  public static com.orhanobut.dialogplus.OnItemClickListener create(ImagePreviewFragment2 owner) {
    return new OwnerItemClickDelegate(owner);
  }

  @Override
  public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
    owner.onMenuItemSelected(dialog, item, view, position);
  }
}
