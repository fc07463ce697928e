/*
 * Subclassing TypeToken captures the full generic type List<CompanyModel>, so its getType() lets
 * Gson turn a JSON company array into that list.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.List;

class CompanyListTypeToken extends TypeToken<List<CompanyModel>> {
     final PaperCreditObjectActivity activity;

     CompanyListTypeToken(PaperCreditObjectActivity activity) {
        this.activity = activity;
    }
}
