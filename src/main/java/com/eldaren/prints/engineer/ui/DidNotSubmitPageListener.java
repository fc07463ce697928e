package com.eldaren.prints.engineer.ui;

import android.support.v4.view.ee;

class DidNotSubmitPageListener implements ee {

  final DidNotSubmitReportActivity activity;

  DidNotSubmitPageListener(DidNotSubmitReportActivity activity) {
    this.activity = activity;
  }

  /**
   * Only this callback does any work: it updates the tabs for the position.
   */
  @Override public void a(int position) {
    activity.updateTabs(position);
  }

  /**
   * Left empty on purpose; only the single-argument a changes the screen.
   */
  @Override public void a(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void b(int state) {
  }
}
