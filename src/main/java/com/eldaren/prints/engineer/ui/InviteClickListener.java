/*
 * Binds one invite and a details flag to a click handler; each click passes that invite, the flag
 * and the clicked view to the main activity's openInviteDetail.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.models.InviteModel;

final class InviteClickListener implements OnClickListener {

  private final MainActivity activity;
  private final InviteModel model;
  private final boolean showDetails;

  private InviteClickListener(MainActivity activity, InviteModel model, boolean showDetails) {
    this.activity = activity;
    this.model = model;
    this.showDetails = showDetails;
  }

  /**
   * Factory in place of the private constructor; the model and flag are fixed here and not re-read
   * when clicked.
   */
  public static OnClickListener create(MainActivity activity, InviteModel model,
      boolean showDetails) {
    return new InviteClickListener(activity, model, showDetails);
  }

  @Override public void onClick(View view) {
    activity.openInviteDetail(model, showDetails, view);
  }
}
