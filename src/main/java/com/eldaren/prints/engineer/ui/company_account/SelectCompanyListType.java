/*
 * Captures List<CompanyModel> as a generic type so Gson can deserialize company suggestion replies
 * into typed elements.
 */
package com.eldaren.prints.engineer.ui.company_account;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.List;

class SelectCompanyListType extends TypeToken<List<CompanyModel>> {
	final SelectCompanyToHandselActivity activity;

	SelectCompanyListType(SelectCompanyToHandselActivity activity) {
		super();
		this.activity = activity;
	}
}
