/*
 * Opens ProductDetailMoreActivity for a result with request code 1, passing the detail screen's
 * productId and product as extras, so ProductDetailActivity can react when that screen returns.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.view.View;

class OpenProductMoreClickListener implements View.OnClickListener {
  final ProductDetailActivity activity;

  OpenProductMoreClickListener(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // productId and product are read at click time, so the extras carry the current values, not
    // those at listener creation.
    activity.startActivityForResult(new Intent(activity.getApplicationContext(),
        ProductDetailMoreActivity.class).putExtra("extra_product_id", activity.productId)
        .putExtra("extra_data", activity.product), 1);
  }
}
