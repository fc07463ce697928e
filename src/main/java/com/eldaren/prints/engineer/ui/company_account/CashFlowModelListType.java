/*
 * Captures List<CashFlowModel> as a generic type so Gson can deserialize a JSON array into typed
 * CashFlowModel elements.
 */
package com.eldaren.prints.engineer.ui.company_account;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_account.CashFlowModel;

import java.util.List;

class CashFlowModelListType extends TypeToken<List<CashFlowModel>> {
	final CashFlowListActivity activity;

	CashFlowModelListType(CashFlowListActivity activity) {
		super();
		this.activity = activity;
	}
}
