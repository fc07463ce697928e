/*
 * Subclassing TypeToken keeps List<CustomerCompanyModel> at runtime, so getType() lets Gson read a
 * JSON array into that list.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;

import java.util.List;

class CustomerCompanyListToken extends TypeToken<List<CustomerCompanyModel>> {

    final CustomerActivity activity;

    CustomerCompanyListToken(CustomerActivity activity) {
        this.activity = activity;
    }
}
