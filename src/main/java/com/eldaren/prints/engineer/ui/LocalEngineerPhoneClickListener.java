/*
 * Confirms a call to a local engineer: a click closes the activity's confirmation dialog, then
 * dials the phone number of the bound engineer status model.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.models.EngineerStatusModel;
import com.eldaren.prints.engineer.util.PhoneUtils;

class LocalEngineerPhoneClickListener implements OnClickListener {
  final LocalEngineerStatusActivity activity;
  final EngineerStatusModel model;

  LocalEngineerPhoneClickListener(LocalEngineerStatusActivity activity, EngineerStatusModel model) {
    this.activity = activity;
    this.model = model;
  }

  @Override public void onClick(View view) {
    // A failed dismiss is only printed, so the call still goes ahead.
    try {
      activity.confirmDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    PhoneUtils.callPhone(activity, model.getPhone());
  }
}
