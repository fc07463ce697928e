/*
 * Runs on the confirm button of a delete prompt in ProductDetailMoreActivity: it dismisses the
 * prompt, shows a waiting dialog, then calls ServerRequests.updateProduct for the activity's
 * productId, passing the activity and the tag updateOrDelProduct.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

class DeleteConfirmClickListener implements View.OnClickListener {
  final ConfirmDialog dialog;

  final ProductDetailMoreActivity activity;

  DeleteConfirmClickListener(ProductDetailMoreActivity activity,
      ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The prompt is dismissed first so it does not stay on screen over the waiting dialog.
    dialog.dismiss();
    activity.showDialog(activity.getString(R.string.text_dialog_waiting), false);
    ServerRequests.updateProduct(activity.getApplicationContext(), 1, activity.productId, null, null, null, activity, "updateOrDelProduct");
  }
}
