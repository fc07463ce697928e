/*
 * Click handler bound to one row position; each click asks the enterprise-join check activity to
 * submitCheck for that position, with the clicked view.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class JoinEnterpriseCheckClickListener implements OnClickListener {

  private final JoinEnterpriseCheckActivity activity;
  private final int position;

  private JoinEnterpriseCheckClickListener(JoinEnterpriseCheckActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  /**
   * The position is fixed when the listener is built and is not re-read at click time.
   */
  public static OnClickListener create(JoinEnterpriseCheckActivity activity, int position) {
    return new JoinEnterpriseCheckClickListener(activity, position);
  }

  @Override public void onClick(View view) {
    activity.submitCheck(position, view);
  }
}
