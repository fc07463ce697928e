package com.eldaren.prints.engineer.ui.view;

import android.view.View;

import com.a.a.a;

/**
 * Passes the selected item, its dialog, view and position straight to the owner fragment.
 */
final class OwnerItemClickDelegate implements com.a.a.w {
  private final ImagePreviewFragment2 owner;

  private OwnerItemClickDelegate(ImagePreviewFragment2 owner) {
    this.owner = owner;
  }

  public static com.a.a.w create(ImagePreviewFragment2 owner) {
    return new OwnerItemClickDelegate(owner);
  }

  @Override
  public void a(a dialog, Object item, View view, int position) {
    owner.onMenuItemSelected(dialog, item, view, position);
  }
}
