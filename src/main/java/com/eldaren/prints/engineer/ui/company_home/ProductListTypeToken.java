/*
 * Captures List<ProductModel> as a generic type through TypeToken, so Gson can build a typed list
 * of products rather than generic maps; it also holds the activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.ProductModel;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<ProductModel>> {
  final ProductIntroductionListActivity activity;

  ProductListTypeToken(
      ProductIntroductionListActivity activity) {
    this.activity = activity;
  }
}
