/*
 * A Gson type token for a list of CustomerCompanyModel; subclassing TypeToken keeps the element
 * type available to Gson at runtime.
 */
package com.eldaren.prints.engineer.ui.steward;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;

import java.util.List;

class CustomerCompanyListToken extends TypeToken<List<CustomerCompanyModel>> {
    final CustomerListActivity activity;

    CustomerCompanyListToken(CustomerListActivity customerListActivity) {
        super();
        activity = customerListActivity;
    }
}
