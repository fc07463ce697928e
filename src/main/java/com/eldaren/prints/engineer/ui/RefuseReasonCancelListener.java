/*
 * Cancel handler that ends SubmitRefuseReasonActivity; setResult runs before finish so that
 * RESULT_OK, rather than RESULT_CANCELED, reaches the caller.
 */
package com.eldaren.prints.engineer.ui;

import android.app.Activity;
import android.view.View;

class RefuseReasonCancelListener implements View.OnClickListener {

    final SubmitRefuseReasonActivity activity;

    RefuseReasonCancelListener(SubmitRefuseReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
