/*
 * Click listener that passes every click, with the clicked view, to its ImagePreviewFragment2's
 * dismissDialog. The constructor is private, so instances come only from create.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class OwnerClickDelegate implements View.OnClickListener {
  private final ImagePreviewFragment2 owner;

  private OwnerClickDelegate(ImagePreviewFragment2 owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(ImagePreviewFragment2 owner) {
    return new OwnerClickDelegate(owner);
  }

  @Override
  public void onClick(View view) {
    owner.dismissDialog(view);
  }
}
