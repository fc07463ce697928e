/*
 * Subclassing TypeToken fixes ProductDetailModel as the type that getType() reports for Gson
 * parsing; it also keeps a reference to the activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.ProductDetailModel;

class ProductDetailTypeToken extends TypeToken<ProductDetailModel> {
  final ProductDetailActivity activity;

  ProductDetailTypeToken(ProductDetailActivity activity) {
    this.activity = activity;
  }
}
