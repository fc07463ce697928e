/*
 * Keeps the unsubmitted-report screen's tabs in step with its ViewPager by passing each newly
 * selected page index to the activity's updateTabs.
 */
package com.eldaren.prints.engineer.ui;

import android.support.v4.view.ViewPager;

class DidNotSubmitPageListener implements ViewPager.OnPageChangeListener {

  final DidNotSubmitReportActivity activity;

  DidNotSubmitPageListener(DidNotSubmitReportActivity activity) {
    this.activity = activity;
  }

  /**
   * position is the zero-based index ViewPager reports for the page that became selected.
   */
  @Override public void onPageSelected(int position) {
    activity.updateTabs(position);
  }

  /**
   * Left empty on purpose; only onPageSelected changes the screen.
   */
  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageScrollStateChanged(int state) {
  }
}
