/*
 * Captures List<InComeFlowModel> as a generic type so Gson can deserialize a JSON array into typed
 * InComeFlowModel elements.
 */
package com.eldaren.prints.engineer.ui.company_account;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_account.InComeFlowModel;

import java.util.List;

class InComeFlowModelListType extends TypeToken<List<InComeFlowModel>> {
	final InComeFlowListActivity activity;

	InComeFlowModelListType(InComeFlowListActivity activity) {
		super();
		this.activity = activity;
	}
}
