/*
 * Supplies Gson with the full List<CompanyModel> type, which List.class alone cannot carry, and
 * holds the served-customers activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.List;

class CompanyListType extends TypeToken<List<CompanyModel>> {

  final CustomersHaveServedActivity activity;

  CompanyListType(CustomersHaveServedActivity activity) {
    super();
    this.activity = activity;
  }
}
