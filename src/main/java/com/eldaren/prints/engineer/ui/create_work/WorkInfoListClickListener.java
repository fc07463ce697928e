/*
 * Provides one click handler per list entry. It captures the image list and that entry's position
 * at creation, then on click passes both, with the view, to WorkInfoActivity.onImageClick.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

import java.util.List;

final class WorkInfoListClickListener implements View.OnClickListener {

  private final WorkInfoActivity activity;
  /**
   * Holds the caller's list reference rather than a copy, so changes made to that list before the
   * click are visible to onImageClick.
   */
  private final List images;
  private final int position;

  private WorkInfoListClickListener(final WorkInfoActivity activity, final List images, final int position) {
    this.activity = activity;
    this.images = images;
    this.position = position;
  }

  public static View.OnClickListener create(final WorkInfoActivity activity, final List images, final int position) {
    return new WorkInfoListClickListener(activity, images, position);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onImageClick(this.images, this.position, view);
  }
}
