/*
 * Forwards long clicks to ImagePreviewFragment2.onImageLongClick and returns its result, so the
 * fragment decides whether the long click is consumed. Instances come only from create.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class OwnerLongClickDelegate implements View.OnLongClickListener {
  private final ImagePreviewFragment2 owner;

  private OwnerLongClickDelegate(ImagePreviewFragment2 owner) {
    this.owner = owner;
  }

  public static View.OnLongClickListener create(ImagePreviewFragment2 owner) {
    return new OwnerLongClickDelegate(owner);
  }

  @Override
  public boolean onLongClick(View view) {
    return owner.onImageLongClick(view);
  }
}
