/*
 * On click, closes the invite assistant's dialog, then calls ServerRequests.queryVoteResult with
 * the invite's vid and type and the tag "hide_invite".
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.InviteModel;

class InviteHideClickListener implements OnClickListener {
  final InviteAssistantActivity activity;
  final InviteModel model;

  InviteHideClickListener(InviteAssistantActivity activity, InviteModel model) {
    this.activity = activity;
    this.model = model;
  }

  @Override public void onClick(View view) {
    // A failed dismiss is printed and swallowed so the request is still sent.
    try {
      activity.dialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    ServerRequests.queryVoteResult(activity, model.getVid(), model.getType(), activity,
        "hide_invite");
  }
}
