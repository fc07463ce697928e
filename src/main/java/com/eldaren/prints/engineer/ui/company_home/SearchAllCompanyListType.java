/*
 * Subclassing TypeToken keeps List of CompanyModel in the superclass signature, so getType gives
 * Gson the element type that a raw List would lose.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.List;

class SearchAllCompanyListType extends TypeToken<List<CompanyModel>> {
    final SearchAllCustomerActivity activity;

    SearchAllCompanyListType(SearchAllCustomerActivity activity) {
        this.activity = activity;
    }
}
