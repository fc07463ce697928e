/*
 * Click listener that closes the order history screen by finishing its activity on any click.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

class OrderHistoryCloseClickListener implements View.OnClickListener {
   final OrderHistoryActivity activity;

   OrderHistoryCloseClickListener(OrderHistoryActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
