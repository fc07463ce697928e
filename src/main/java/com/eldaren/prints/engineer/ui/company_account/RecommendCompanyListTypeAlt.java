/*
 * Captures the same List<CompanyModel> type as RecommendCompanyListType, giving Gson the element
 * type for company arrays.
 */
package com.eldaren.prints.engineer.ui.company_account;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.List;

class RecommendCompanyListTypeAlt extends TypeToken<List<CompanyModel>> {
	final RecommendCompanyActivity activity;

	RecommendCompanyListTypeAlt(RecommendCompanyActivity activity) {
		super();
		this.activity = activity;
	}
}
